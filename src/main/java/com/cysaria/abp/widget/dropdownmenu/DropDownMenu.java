/*
 * Vertical layout made of a tab row, a one-pixel underline and a weighted FrameLayout. The frame
 * holds the XML children as content, then a dimming mask, then the popup frame, and later children
 * draw on top. setDropDownMenu builds tabs and popups paired by index. A tab click goes to
 * switchMenu, which opens, swaps or closes popups and records the open tab in
 * current_tab_position. closeMenu, a mask click and cleanAllView all return that state to -1.
 */
package com.cysaria.abp.widget.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaria.abp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单：顶部一排标签，点击标签在内容上方展开对应的菜单视图。
 * 布局中写在 DropDownMenu 里面的子控件就是内容，显示在标签下方、菜单和遮罩的下面。
 */
public class DropDownMenu extends LinearLayout {
    //顶部标签
    private LinearLayout tabMenuView;
    /**
     * Holds only the tab TextViews, not the dividers, so list index equals tab position.
     */
    private List<TextView> tabs = new ArrayList<>();
    //内容、遮罩和菜单
    private FrameLayout containerView;
    private View maskView;
    private FrameLayout popupMenuViews;
    //当前展开的标签，-1 表示没有展开
    private int current_tab_position = -1;
    private OnClickmenuItenmViewListener onClickmenuItenmViewListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(0xFFDDDDDD);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        // Zero height with weight 1 lets the content frame fill whatever the tab row and underline
        // leave.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        maskView = new View(context);
        maskView.setBackgroundColor(ContextCompat.getColor(context, R.color.mask_color));
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu(true);
            }
        });
        // Added before popupMenuViews, so the popup draws above the mask and taps on the popup
        // never reach it.
        containerView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setBackgroundColor(Color.WHITE);
        popupMenuViews.setVisibility(GONE);
        // Wrap-content height makes the popup only as tall as its shown child, leaving the rest of
        // the mask visible.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 把布局中的子控件移到内容区，放在遮罩和菜单下面
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The constructor already added three children (tab row, underline, container), so
        // anything from index 3 on came from XML.
        while (getChildCount() > 3) {
            View child = getChildAt(3);
            // Children of this LinearLayout carry LinearLayout params; the FrameLayout copy keeps
            // size and margins, and gravity is copied by hand.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            removeViewAt(3);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lp);
            params.gravity = lp.gravity;
            // Inserting just before the mask and popup keeps content underneath and in XML order.
            // Example: the first child goes to index 0, giving [c1, mask, popup], and the second
            // to index 1, giving [c1, c2, mask, popup].
            containerView.addView(child, containerView.getChildCount() - 2, params);
        }
    }

    /**
     * 设置标签和每个标签对应的菜单视图（一一对应）
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        // Clearing first makes repeated calls replace tabs and popups instead of appending.
        cleanAllView();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        for (View popupView : popupViews) {
            // A view can have only one parent, so it is detached before being added here.
            if (popupView.getParent() != null) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            }
            // Popups start hidden; switchMenu shows only the one whose child index matches the
            // tab.
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(String text, final int position) {
        // Dividers go before every tab except the first, so tabMenuView alternates tab and
        // divider.
        if (position > 0) {
            View divider = new View(getContext());
            divider.setBackgroundColor(0xFFDDDDDD);
            LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
            params.topMargin = params.bottomMargin = dp(10);
            tabMenuView.addView(divider, params);
        }
        TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(dp(5), 0, dp(5), 0);
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the menu opens or closes.
                if (onClickmenuItenmViewListener != null) {
                    onClickmenuItenmViewListener.onClick();
                }
                switchMenu(position);
            }
        });
        tabs.add(tab);
        showTabState(position, false);
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * 点击标签：已展开则收起，否则展开它的菜单
     */
    private void switchMenu(int position) {
        // Tapping the open tab again closes it, with animation.
        if (position == current_tab_position) {
            closeMenu(true);
            return;
        }
        // Only opening from a closed state animates; switching from one open tab to another just
        // swaps the visible child.
        if (current_tab_position == -1) {
            popupMenuViews.setVisibility(VISIBLE);
            popupMenuViews.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
            maskView.setVisibility(VISIBLE);
            maskView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
        } else {
            showTabState(current_tab_position, false);
        }
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        // Stored before highlighting so the highlight and the open child always refer to the same
        // tab.
        current_tab_position = position;
        showTabState(position, true);
    }

    private void showTabState(int position, boolean selected) {
        TextView tab = tabs.get(position);
        tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.drop_down_selected : R.color.drop_down_unselected));
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                selected ? R.drawable.drop_down_selected_icon : R.drawable.drop_down_unselected_icon, 0);
    }

    /**
     * 改变当前展开的标签的文字
     */
    public void setTabText(String text) {
        // Does nothing while closed, so it must be called before closeMenu to rename the chosen
        // tab.
        if (current_tab_position != -1) {
            tabs.get(current_tab_position).setText(text);
        }
    }

    /**
     * 收起菜单，没有展开时不做任何事
     */
    public void closeMenu(boolean animate) {
        if (current_tab_position == -1) {
            return;
        }
        showTabState(current_tab_position, false);
        // Reset before the animations start, so isShowing is false right away.
        current_tab_position = -1;
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        // With animate false the popup and mask simply vanish.
        if (animate) {
            popupMenuViews.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
        }
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }

    /**
     * 清除所有标签和菜单视图
     */
    public void cleanAllView() {
        // Content children in containerView are left alone; only tabs, dividers and popups are
        // removed, and no listener is called.
        current_tab_position = -1;
        tabs.clear();
        tabMenuView.removeAllViews();
        popupMenuViews.removeAllViews();
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
    }

    public void setOnClickmenuItenmViewListener(OnClickmenuItenmViewListener onClickmenuItenmViewListener) {
        this.onClickmenuItenmViewListener = onClickmenuItenmViewListener;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding down, for the 44dp tab row, 10dp divider margins and 5dp
        // tab padding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 点击标签的监听
     */
    public interface OnClickmenuItenmViewListener {
        void onClick();
    }
}

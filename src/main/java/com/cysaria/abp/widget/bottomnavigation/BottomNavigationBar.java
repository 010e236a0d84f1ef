/*
 * Builds a row of equal-width tabs from BottomNavigationItem objects and highlights one tab at a
 * time. Callers set the mode, background style and colour, add items, and then call initialise.
 * initialise inflates one tab view per item and quietly selects tab 0. After that, clicks go
 * through selectTab, which repaints every tab with showTab and then notifies the
 * OnTabSelectedListener. mItems and mTabs are parallel lists indexed by tab position, and
 * mSelectedPosition holds the only selection state. Mode and style are read again on every
 * repaint, but the tab layout is chosen only inside initialise.
 */
package com.cysaria.abp.widget.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaria.abp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：一排带图标和标题的按钮，同一时间选中一个
 */
public class BottomNavigationBar extends FrameLayout {
    /** 模式：默认、固定、切换（未选中的按钮不显示标题） */
    private static final int MODE_SHIFTING = 2;
    /** 背景：默认、静态（白底，选中按钮着色）、波纹（底色跟随选中按钮的颜色） */
    private static final int BACKGROUND_STYLE_RIPPLE = 2;
    /**
     * Tint for unselected icons and titles in every style except ripple.
     */
    private static final int INACTIVE_COLOR = 0xFF9E9E9E;

    /**
     * Only MODE_SHIFTING changes behaviour; any other value gives the fixed layout with titles
     * always shown.
     */
    private int mMode = 0;
    /**
     * Only BACKGROUND_STYLE_RIPPLE changes behaviour; any other value gives a white bar with
     * tinted selected tabs.
     */
    private int mBackgroundStyle = 0;
    /**
     * Holds a resolved ARGB colour, not a resource id; setActiveColor resolves ids into it.
     */
    private int mActiveColor = 0xFFF57C00;
    private List<BottomNavigationItem> mItems = new ArrayList<>();
    private List<View> mTabs = new ArrayList<>();
    /**
     * -1 means nothing is selected yet, so selectTab skips onTabUnselected on the first real
     * change.
     */
    private int mSelectedPosition = -1;
    private OnTabSelectedListener mTabSelectedListener;

    private View mContainer;
    private LinearLayout mItemContainer;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bottom_navigation_bar_container, this, true);
        mContainer = findViewById(R.id.bottom_navigation_bar_container);
        mItemContainer = (LinearLayout) findViewById(R.id.bottom_navigation_bar_item_container);
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }

    public void setBackgroundStyle(int backgroundStyle) {
        this.mBackgroundStyle = backgroundStyle;
    }

    /**
     * @param activeColorResource 选中按钮的颜色资源id
     */
    public void setActiveColor(int activeColorResource) {
        // The colour is resolved here once. Tabs already on screen keep their old tint until the
        // next selectTab repaints them.
        this.mActiveColor = ContextCompat.getColor(getContext(), activeColorResource);
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        // Items show up only after the next initialise; returning this allows chained addItem
        // calls.
        mItems.add(item);
        return this;
    }

    /**
     * 按已添加的按钮生成导航栏，默认选中第一个（不回调监听）
     */
    public void initialise() {
        mItemContainer.removeAllViews();
        mTabs.clear();
        // With an empty item list nothing is selected and the position stays -1.
        mSelectedPosition = -1;
        // The layout is picked only here, so a later setMode needs another initialise to change
        // tab views.
        int layout = mMode == MODE_SHIFTING ? R.layout.shifting_bottom_navigation_item : R.layout.fixed_bottom_navigation_item;
        for (int i = 0; i < mItems.size(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(layout, mItemContainer, false);
            BottomNavigationItem item = mItems.get(i);
            iconOf(tab).setImageResource(item.mIconResource);
            titleOf(tab).setText(item.mTitle);
            // Copy captured by the click listener so each tab reports its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position, true);
                }
            });
            // Zero width with weight 1 splits the bar width equally among the tabs.
            mItemContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
        if (!mTabs.isEmpty()) {
            // Passing false sets the initial highlight without firing any listener callback.
            selectTab(0, false);
        }
    }

    /**
     * 选中某个按钮
     *
     * @param callListener false 时只改变显示，不回调 OnTabSelectedListener
     */
    public void selectTab(int newPosition, boolean callListener) {
        // The old position is kept so the listener can tell a reselect from a change.
        int oldPosition = mSelectedPosition;
        mSelectedPosition = newPosition;
        // Every tab is repainted, not just the old and new ones, so colour or style changes made
        // since the last call reach all tabs.
        for (int i = 0; i < mTabs.size(); i++) {
            showTab(i, i == newPosition);
        }
        if (callListener && mTabSelectedListener != null) {
            // Moving from tab 0 to tab 2 calls onTabSelected(2) and then onTabUnselected(0).
            // Tapping tab 2 again calls only onTabReselected(2).
            if (oldPosition == newPosition) {
                mTabSelectedListener.onTabReselected(newPosition);
            } else {
                mTabSelectedListener.onTabSelected(newPosition);
                if (oldPosition != -1) {
                    mTabSelectedListener.onTabUnselected(oldPosition);
                }
            }
        }
    }

    public void setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.mTabSelectedListener = tabSelectedListener;
    }

    private void showTab(int position, boolean selected) {
        View tab = mTabs.get(position);
        BottomNavigationItem item = mItems.get(position);
        // A non-zero per-item colour resource wins; 0 falls back to the bar's colour.
        int activeColor = item.mActiveColorResource != 0
                ? ContextCompat.getColor(getContext(), item.mActiveColorResource) : mActiveColor;
        int color;
        if (mBackgroundStyle == BACKGROUND_STYLE_RIPPLE) {
            //底色为选中按钮的颜色，按钮为白色
            color = selected ? Color.WHITE : 0xB3FFFFFF;
            // Only the selected tab sets the background, so after the loop the container carries
            // that tab's colour.
            if (selected) {
                mContainer.setBackgroundColor(activeColor);
            }
        } else {
            color = selected ? activeColor : INACTIVE_COLOR;
            // Each non-ripple repaint resets the container to white.
            mContainer.setBackgroundColor(Color.WHITE);
        }
        tab.setSelected(selected);
        // SRC_IN keeps the icon's alpha shape and fills it with the chosen colour.
        iconOf(tab).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        TextView title = titleOf(tab);
        title.setTextColor(color);
        // In fixed mode title visibility is never changed here.
        if (mMode == MODE_SHIFTING) {
            title.setVisibility(selected ? VISIBLE : GONE);
        }
    }

    /**
     * The fixed-layout id is tried first, then the shifting-layout id, so either tab layout works.
     */
    private ImageView iconOf(View tab) {
        View icon = tab.findViewById(R.id.fixed_bottom_navigation_icon);
        return (ImageView) (icon != null ? icon : tab.findViewById(R.id.shifting_bottom_navigation_icon));
    }

    private TextView titleOf(View tab) {
        View title = tab.findViewById(R.id.fixed_bottom_navigation_title);
        return (TextView) (title != null ? title : tab.findViewById(R.id.shifting_bottom_navigation_title));
    }

    /**
     * 按钮选中监听
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}

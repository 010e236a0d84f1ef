/*
 * Shows a drop-down list under an anchor view. The chained setters record size, icon visibility,
 * dimming, animation and the click listener, and addMenuList adds to the shared menuItemList.
 * showAsDropDown then wraps the single content view, inflated once in the constructor, in a new
 * PopupWindow. The inner adapter reads menuItemList and showIcon whenever rows are drawn, so
 * settings take effect at the next show or redraw. A row click dismisses the popup and then passes
 * the row position to the listener. While dimming is on, the activity window's alpha is lowered at
 * show and reset to 1 on dismiss.
 */
package com.cysaria.abp.widget.top_right_menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysaria.abp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右上角弹出的菜单：锚点下方的PopupWindow，每行图标加文字，点击后关闭并回调位置
 */
public class TopRightMenu {
    // 背景变暗时窗口的透明度
    private static final float DIM_ALPHA = 0.7f;

    private Activity mContext;
    private PopupWindow mPopupWindow;
    private View content;
    private ListView mListView;
    private MenuAdapter mAdapter;
    private List<MenuItem> menuItemList = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;

    private int popHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    private int animationStyle = R.style.TRM_ANIM_STYLE;

    /**
     * 菜单项点击回调
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    /**
     * The content view and list are built once here and reused by every showAsDropDown call.
     */
    public TopRightMenu(Activity context) {
        this.mContext = context;
        content = LayoutInflater.from(context).inflate(R.layout.trm_popup_menu, null);
        mListView = (ListView) content.findViewById(R.id.trm_recyclerview);
        mAdapter = new MenuAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only showAsDropDown assigns mPopupWindow, so a click can only come from a shown
                // popup. The popup is dismissed before the listener is called, and position
                // indexes menuItemList in the order items were added.
                mPopupWindow.dismiss();
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(position);
                }
            }
        });
    }

    /**
     * 高度，不大于0时按内容
     */
    public TopRightMenu setHeight(int height) {
        // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are not positive, so setHeight(MATCH_PARENT)
        // also ends up as WRAP_CONTENT. The same holds for 0.
        popHeight = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        return this;
    }

    /**
     * 宽度（px），不大于0时按内容
     */
    public TopRightMenu setWidth(int width) {
        popWidth = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        return this;
    }

    public TopRightMenu showIcon(boolean show) {
        this.showIcon = show;
        return this;
    }

    public TopRightMenu dimBackground(boolean dim) {
        this.dimBackground = dim;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean need) {
        this.needAnimationStyle = need;
        return this;
    }

    public TopRightMenu setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }

    /**
     * Appends and never replaces, so adding the same list twice shows each item twice. A null list
     * throws NullPointerException.
     */
    public TopRightMenu addMenuList(List<MenuItem> list) {
        menuItemList.addAll(list);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    /**
     * 在anchor下方弹出，偏移xoff、yoff
     */
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Redraws the rows so that items added since the last show, and the current showIcon
        // value, are picked up.
        mAdapter.notifyDataSetChanged();
        // A new window is created on every call, so size, animation and dimming are read now;
        // changes made later apply only at the next show. Passing true makes the popup focusable.
        mPopupWindow = new PopupWindow(content, popWidth, popHeight, true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable, even an empty one, lets outside touches dismiss the popup on
        // platforms that require one for that.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // A style of 0 turns the window animation off when needAnimationStyle is false.
        mPopupWindow.setAnimationStyle(needAnimationStyle ? animationStyle : 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reverses the dim applied below. dimBackground is read again at dismiss time.
                if (dimBackground) {
                    setBackgroundAlpha(1f);
                }
            }
        });
        if (dimBackground) {
            setBackgroundAlpha(DIM_ALPHA);
        }
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    // 设置activity窗口的透明度
    private void setBackgroundAlpha(float alpha) {
        // Changes the whole activity window, so everything behind the popup fades. The popup has
        // its own window and is not affected.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 菜单列表的适配器
     */
    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuItemList.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return menuItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, but its icon visibility, image and text are all
            // reset below, so it keeps nothing from its previous item.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.trm_item_popup_menu_list, parent, false);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.trm_menu_item_icon);
            TextView text = (TextView) convertView.findViewById(R.id.trm_menu_item_text);
            MenuItem item = getItem(position);
            // showIcon applies to every row, and GONE also removes the space the icon takes.
            icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
            icon.setImageResource(item.getIcon());
            text.setText(item.getText());
            return convertView;
        }
    }
}

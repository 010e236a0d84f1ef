/*
 * Plain data for one tab; BottomNavigationBar reads the package-private fields directly when it
 * builds and repaints tabs.
 */
package com.cysaria.abp.widget.bottomnavigation;

/**
 * 底部导航栏的一个按钮：图标和标题，可单独设置选中颜色
 */
public class BottomNavigationItem {
    int mIconResource;
    String mTitle;
    /** 选中颜色的资源id，0 表示用导航栏的选中颜色 */
    int mActiveColorResource;

    public BottomNavigationItem(int iconResource, String title) {
        this.mIconResource = iconResource;
        this.mTitle = title;
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public BottomNavigationItem setActiveColorResource(int colorResource) {
        this.mActiveColorResource = colorResource;
        return this;
    }
}

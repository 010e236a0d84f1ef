/*
 * Holds an icon resource id and a text label for one row of the popup menu; the menu's adapter
 * reads both when drawing that row.
 */
package com.cysaria.abp.widget.top_right_menu;

/**
 * TopRightMenu的菜单项：图标和文字
 */
public class MenuItem {
    private int icon;
    private String text;

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}

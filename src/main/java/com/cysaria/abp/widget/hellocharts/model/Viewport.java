/*
 * Public bounds in chart units. setMaximumViewport uses the copy constructor to keep an object
 * separate from the caller's.
 */
package com.cysaria.abp.widget.hellocharts.model;

/**
 * 图表显示的坐标范围：left~right为X，bottom~top为Y（top大于bottom）
 */
public class Viewport {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Viewport() {
    }

    public Viewport(Viewport v) {
        left = v.left;
        top = v.top;
        right = v.right;
        bottom = v.bottom;
    }
}

/*
 * Immutable data point in chart units; LineChartView converts both coordinates to pixels on each
 * draw.
 */
package com.cysaria.abp.widget.hellocharts.model;

/**
 * 折线上的一个数据点（x, y为图表坐标）
 */
public class PointValue {
    private float x;
    private float y;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

/*
 * Bundles the lines and two optional axes that LineChartView draws; a null axis is skipped and
 * reserves no space.
 */
package com.cysaria.abp.widget.hellocharts.model;

import java.util.List;

/**
 * 折线图的数据：若干折线、底部X轴、左侧Y轴，以及填充到的基准值
 */
public class LineChartData {
    private List<Line> lines;
    private Axis axisXBottom;
    private Axis axisYLeft;
    /**
     * Default 0. Before filling, LineChartView clamps it into the viewport's Y range, so 0 with a
     * viewport of 40 to 180 fills down to 40.
     */
    private float baseValue = 0;

    public LineChartData(List<Line> lines) {
        this.lines = lines;
    }

    public void setAxisXBottom(Axis axisXBottom) {
        this.axisXBottom = axisXBottom;
    }

    public void setAxisYLeft(Axis axisYLeft) {
        this.axisYLeft = axisYLeft;
    }

    /**
     * 填充区域的下边界（图表坐标），低于视口时填到视口底部
     */
    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public List<Line> getLines() {
        return lines;
    }

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    public Axis getAxisYLeft() {
        return axisYLeft;
    }

    public float getBaseValue() {
        return baseValue;
    }
}

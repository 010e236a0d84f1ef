/*
 * Mutable settings for one chart axis, set through chained setters that each return the same
 * instance. LineChartView reads them while measuring and drawing, so a change shows on the next
 * redraw.
 */
package com.cysaria.abp.widget.hellocharts.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标轴：刻度、名称、文字样式，以及是否在刻度处画网格线
 */
public class Axis {
    /**
     * Each value yields a tick label and, when hasLines is set, a grid line; setValues stores the
     * given list itself.
     */
    private List<AxisValue> values = new ArrayList<>();
    private String name;
    private boolean hasLines = false;
    // 文字大小 sp
    private int textSize = 12;
    private int textColor = Color.LTGRAY;
    /**
     * When set, LineChartView rotates the labels by 45 degrees and reserves a taller band below
     * the bottom axis.
     */
    private boolean hasTiltedLabels = false;

    public Axis setValues(List<AxisValue> values) {
        this.values = values;
        return this;
    }

    public Axis setName(String name) {
        this.name = name;
        return this;
    }

    public Axis setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public Axis setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public Axis setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public Axis setHasTiltedLabels(boolean hasTiltedLabels) {
        this.hasTiltedLabels = hasTiltedLabels;
        return this;
    }

    public List<AxisValue> getValues() {
        return values;
    }

    public String getName() {
        return name;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean hasTiltedLabels() {
        return hasTiltedLabels;
    }
}

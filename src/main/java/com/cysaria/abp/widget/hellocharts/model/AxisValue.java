/*
 * One tick: a position in chart units plus optional text, with setLabel chaining for builder-style
 * construction.
 */
package com.cysaria.abp.widget.hellocharts.model;

/**
 * 坐标轴上的一个刻度：位置（图表坐标）和显示的文字
 */
public class AxisValue {
    private float value;
    private String label;

    public AxisValue(float value) {
        this.value = value;
    }

    public AxisValue setLabel(String label) {
        this.label = label;
        return this;
    }

    public float getValue() {
        return value;
    }

    /**
     * 未设置文字时显示数值
     */
    public String getLabel() {
        // For example, the value 120.0f with no label gives "120.0", because String.valueOf keeps
        // the decimal part.
        return label != null ? label : String.valueOf(value);
    }
}

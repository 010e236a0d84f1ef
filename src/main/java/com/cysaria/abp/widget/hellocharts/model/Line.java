/*
 * Holds one data series and the flags that decide which parts LineChartView draws for it: the
 * stroke, the fill, the points and the value labels. The setters chain by returning this. The
 * defaults give a straight stroked line in the first palette colour with circle points, no fill
 * and no labels.
 */
package com.cysaria.abp.widget.hellocharts.model;

import com.cysaria.abp.widget.hellocharts.util.ChartUtils;

import java.util.List;

/**
 * 一条折线：数据点及其画法（颜色、点的形状、是否连线/画点/填充/标注数值）
 */
public class Line {
    /**
     * Stored by reference, so edits to the list after construction are picked up on the next draw.
     */
    private List<PointValue> values;
    private int color = ChartUtils.COLORS[0];
    // 0表示与折线同色
    private int pointColor = 0;
    private ValueShape shape = ValueShape.CIRCLE;
    /**
     * In buildPath each segment becomes a cubic whose two control points lie at the horizontal
     * midpoint.
     */
    private boolean cubic = false;
    /**
     * The fill reaches down to LineChartData's base value and is clipped to the chart's content
     * area.
     */
    private boolean filled = false;
    private boolean hasLabels = false;
    private boolean hasLabelsOnlyForSelected = false;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private boolean hasGradientToTransparent = false;

    public Line(List<PointValue> values) {
        this.values = values;
    }

    public Line setColor(int color) {
        this.color = color;
        return this;
    }

    public Line setPointColor(int pointColor) {
        this.pointColor = pointColor;
        return this;
    }

    public Line setShape(ValueShape shape) {
        this.shape = shape;
        return this;
    }

    public Line setCubic(boolean cubic) {
        this.cubic = cubic;
        return this;
    }

    public Line setFilled(boolean filled) {
        this.filled = filled;
        return this;
    }

    public Line setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        return this;
    }

    /**
     * 只标注选中的点；本图表没有选中操作，设为true后不标注
     */
    public Line setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        return this;
    }

    public Line setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public Line setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
        return this;
    }

    /**
     * 填充时由折线颜色渐变到透明
     */
    public Line setHasGradientToTransparent(boolean hasGradientToTransparent) {
        this.hasGradientToTransparent = hasGradientToTransparent;
        return this;
    }

    public List<PointValue> getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }

    public int getPointColor() {
        // For example, a red line with pointColor 0 gets red points; with pointColor blue, both
        // the points and the value labels turn blue.
        return pointColor == 0 ? color : pointColor;
    }

    public ValueShape getShape() {
        return shape;
    }

    public boolean isCubic() {
        return cubic;
    }

    public boolean isFilled() {
        return filled;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public boolean hasPoints() {
        return hasPoints;
    }

    public boolean hasGradientToTransparent() {
        return hasGradientToTransparent;
    }
}

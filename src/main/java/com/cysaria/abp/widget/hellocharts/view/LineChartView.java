/*
 * Custom view that draws LineChartData. Each onDraw first derives the content rectangle from the
 * axis label sizes, then draws the axes and grid, then fills and strokes every line clipped to
 * that rectangle, and last draws points and value labels unclipped on top. All chart-to-pixel
 * conversion goes through computeRawX and computeRawY, which map maxViewport linearly onto the
 * content rectangle. One shared Path and one text Paint are reused by every step, so each step
 * resets or reconfigures them first.
 */
package com.cysaria.abp.widget.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cysaria.abp.widget.hellocharts.model.Axis;
import com.cysaria.abp.widget.hellocharts.model.AxisValue;
import com.cysaria.abp.widget.hellocharts.model.Line;
import com.cysaria.abp.widget.hellocharts.model.LineChartData;
import com.cysaria.abp.widget.hellocharts.model.PointValue;
import com.cysaria.abp.widget.hellocharts.model.ValueShape;
import com.cysaria.abp.widget.hellocharts.model.Viewport;

import java.util.List;

/**
 * 折线图：在视口（Viewport）范围内画出各折线及其数据点，左侧Y轴、底部X轴画刻度文字和网格线。
 * 视口之外的部分不画。
 */
public class LineChartView extends View {
    private static final int COLOR_GRID = 0xFFDDDDDD;
    private static final int COLOR_AXIS = 0xFFBDBDBD;
    // 填充区域的不透明度
    private static final int FILL_ALPHA = 64;

    private LineChartData data;
    /**
     * Both the visible range and the base of every coordinate conversion.
     */
    private Viewport maxViewport = new Viewport();
    /**
     * When true, each setLineChartData overwrites maxViewport with the data's bounds; turn it off
     * before setting data to keep a viewport that was supplied earlier.
     */
    private boolean viewportCalculationEnabled = true;

    // 画数据的区域（去掉坐标轴文字所占的边）
    private RectF contentRect = new RectF();

    private Paint linePaint;
    private Paint pointPaint;
    private Paint fillPaint;
    private Paint gridPaint;
    private Paint textPaint;
    /**
     * Shared by drawPath and drawArea; buildPath resets it, so it holds only the outline of the
     * current line.
     */
    private Path path = new Path();

    private float lineWidth;
    private float pointRadius;
    private float labelMargin;
    private float valueLabelTextSize;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineWidth = dp(2);
        pointRadius = dp(4);
        labelMargin = dp(4);
        // Value labels use a fixed 12sp that does not depend on the axes' text sizes.
        valueLabelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint();
        gridPaint.setStrokeWidth(1);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 设置数据；允许自动计算视口时，视口取所有数据点的范围
     */
    public void setLineChartData(LineChartData data) {
        this.data = data;
        if (viewportCalculationEnabled) {
            // With no points at all, calculateViewport writes nothing and the previous bounds
            // stay.
            calculateViewport();
        }
        invalidate();
    }

    public void setViewportCalculationEnabled(boolean enabled) {
        this.viewportCalculationEnabled = enabled;
    }

    public Viewport getMaximumViewport() {
        return maxViewport;
    }

    /**
     * 设置视口（本图表不缩放，显示的就是这个范围）
     */
    public void setMaximumViewport(Viewport viewport) {
        // getMaximumViewport returns this internal object itself, not a copy.
        maxViewport = new Viewport(viewport);
        invalidate();
    }

    /**
     * Takes the bounding box of every point across every line, and data and its line list must be
     * non-null. The first point seeds all four bounds, so no sentinel values are needed. For
     * example, points (0,120) and (6,80) give left 0, right 6, bottom 80 and top 120. No padding
     * is added, so the extreme points sit exactly on the content edges.
     */
    private void calculateViewport() {
        boolean first = true;
        for (Line line : data.getLines()) {
            for (PointValue p : line.getValues()) {
                if (first) {
                    maxViewport.left = maxViewport.right = p.getX();
                    maxViewport.bottom = maxViewport.top = p.getY();
                    first = false;
                } else {
                    maxViewport.left = Math.min(maxViewport.left, p.getX());
                    maxViewport.right = Math.max(maxViewport.right, p.getX());
                    maxViewport.bottom = Math.min(maxViewport.bottom, p.getY());
                    maxViewport.top = Math.max(maxViewport.top, p.getY());
                }
            }
        }
    }

    /********************************* 坐标换算 *********************************/

    // 图表X坐标 -> 像素
    float computeRawX(float valueX) {
        // Linear map: with left 0, right 6 and content from 50 to 650 px, x = 3 maps to 50 +
        // 3*600/6 = 350.
        return contentRect.left + (valueX - maxViewport.left) * contentRect.width() / (maxViewport.right - maxViewport.left);
    }

    // 图表Y坐标 -> 像素（向上为正）
    float computeRawY(float valueY) {
        // Subtracts from the bottom because canvas Y grows downward: with bottom 80, top 120 and
        // content from 10 to 410 px, y = 100 maps to 410 - 20*400/40 = 210.
        return contentRect.bottom - (valueY - maxViewport.bottom) * contentRect.height() / (maxViewport.top - maxViewport.bottom);
    }

    private boolean isInViewportX(float x) {
        // Both ends are inclusive, so ticks and points lying exactly on a bound are drawn.
        return x >= maxViewport.left && x <= maxViewport.right;
    }

    private boolean isInViewportY(float y) {
        return y >= maxViewport.bottom && y <= maxViewport.top;
    }

    /**
     * 按坐标轴文字所占的空间算出画数据的区域
     */
    void computeContentRect() {
        Axis axisX = data.getAxisXBottom();
        Axis axisY = data.getAxisYLeft();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // 最上面的点和Y轴文字不被截掉
        float topInset = pointRadius;
        // The right edge also keeps room for a point circle, and later for half of a centred X
        // label.
        float rightInset = pointRadius;
        if (axisY != null) {
            setAxisTextPaint(axisY);
            float maxWidth = 0;
            for (AxisValue v : axisY.getValues()) {
                maxWidth = Math.max(maxWidth, textPaint.measureText(v.getLabel()));
            }
            // Leaves room for the widest Y label plus a margin on each side; a 30 px label with a
            // 4 px margin moves left in by 38 px.
            left += maxWidth + labelMargin * 2;
            if (axisY.getName() != null) {
                // The name is turned 90 degrees in drawAxisY, so its width here is one text
                // height.
                left += textHeight() + labelMargin;
            }
            // Y labels are centred on their ticks, so the top label reaches half a text height
            // above the content top.
            topInset = Math.max(topInset, textHeight() / 2);
        }
        if (axisX != null) {
            setAxisTextPaint(axisX);
            float labelSpace = textHeight();
            float maxWidth = 0;
            for (AxisValue v : axisX.getValues()) {
                maxWidth = Math.max(maxWidth, textPaint.measureText(v.getLabel()));
            }
            if (axisX.hasTiltedLabels()) {
                // A label rotated 45 degrees needs about (width + height) times sin 45°, taken as
                // 0.71; a label 60 px wide and 20 px tall needs 0.71*80 = 56.8 px.
                labelSpace = (maxWidth + textHeight()) * 0.71f;
            } else {
                // Unrotated labels are centred on their ticks, so the last label can overhang the
                // right edge by half its width.
                rightInset = Math.max(rightInset, maxWidth / 2);
            }
            bottom -= labelSpace + labelMargin * 2;
            if (axisX.getName() != null) {
                bottom -= textHeight() + labelMargin;
            }
        }
        contentRect.set(left, top + topInset, right - rightInset, bottom);
    }

    /********************************* 绘制 *********************************/

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        // Must come before everything else in onDraw, because the axes, the clipping and every
        // coordinate conversion read contentRect; recomputing each frame picks up size and padding
        // changes.
        computeContentRect();
        drawAxisX(canvas, data.getAxisXBottom());
        drawAxisY(canvas, data.getAxisYLeft());

        // 折线和填充只画在视口内
        canvas.save();
        // The clip stops fills and strokes of data outside the viewport from spilling over the
        // axes.
        canvas.clipRect(contentRect);
        for (Line line : data.getLines()) {
            if (line.isFilled()) {
                drawArea(canvas, line);
            }
            if (line.hasLines()) {
                drawPath(canvas, line);
            }
        }
        canvas.restore();
        // Runs after restore, so points and labels sit above every line and may extend past the
        // content edges.
        for (Line line : data.getLines()) {
            drawPointsAndLabels(canvas, line);
        }
    }

    private void drawAxisX(Canvas canvas, Axis axis) {
        if (axis == null) {
            return;
        }
        setAxisTextPaint(axis);
        textPaint.setTextAlign(axis.hasTiltedLabels() ? Paint.Align.RIGHT : Paint.Align.CENTER);
        float baseline = contentRect.bottom + labelMargin + textHeight();
        // 上一个已画文字的右边界，重叠的文字跳过
        float lastRight = -Float.MAX_VALUE;
        for (AxisValue v : axis.getValues()) {
            // Ticks outside the viewport are skipped before anything is drawn, so they add no grid
            // line and do not change lastRight.
            if (!isInViewportX(v.getValue())) {
                continue;
            }
            float x = computeRawX(v.getValue());
            if (axis.hasLines()) {
                gridPaint.setColor(COLOR_GRID);
                canvas.drawLine(x, contentRect.top, x, contentRect.bottom, gridPaint);
            }
            String label = v.getLabel();
            if (axis.hasTiltedLabels()) {
                // Rotated labels only need one text height between tick positions, and lastRight
                // then stores the tick x itself.
                if (x - textHeight() < lastRight) {
                    continue;
                }
                lastRight = x;
                canvas.save();
                // The pivot is just below the axis at the tick; with right alignment the text ends
                // at the tick and slants away from it at 45 degrees.
                canvas.rotate(-45, x, contentRect.bottom + labelMargin);
                canvas.drawText(label, x, contentRect.bottom + labelMargin + textHeight() / 2, textPaint);
                canvas.restore();
            } else {
                float half = textPaint.measureText(label) / 2;
                // Unrotated labels need a gap of labelMargin after the previous one: with a 4 px
                // margin, a previous label ending at 100 px and this one starting at 102 px is
                // skipped.
                if (x - half < lastRight + labelMargin) {
                    continue;
                }
                lastRight = x + half;
                canvas.drawText(label, x, baseline, textPaint);
            }
        }
        // Drawn after the grid lines, so the axis line lies on top of them.
        gridPaint.setColor(COLOR_AXIS);
        canvas.drawLine(contentRect.left, contentRect.bottom, contentRect.right, contentRect.bottom, gridPaint);
        if (axis.getName() != null) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The name sits at the bottom of the padded area, lifted by its descent so the
            // descenders stay above the padding.
            canvas.drawText(axis.getName(), contentRect.centerX(), getHeight() - getPaddingBottom() - textPaint.descent(), textPaint);
        }
    }

    private void drawAxisY(Canvas canvas, Axis axis) {
        if (axis == null) {
            return;
        }
        setAxisTextPaint(axis);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The offset from the tick to a baseline that centres the text vertically; ascent is
        // negative, so ascent -28 and descent 7 give 10.5 px.
        float centerOffset = -(textPaint.ascent() + textPaint.descent()) / 2;
        for (AxisValue v : axis.getValues()) {
            if (!isInViewportY(v.getValue())) {
                continue;
            }
            float y = computeRawY(v.getValue());
            if (axis.hasLines()) {
                gridPaint.setColor(COLOR_GRID);
                canvas.drawLine(contentRect.left, y, contentRect.right, y, gridPaint);
            }
            if (axis.hasTiltedLabels()) {
                canvas.save();
                canvas.rotate(-45, contentRect.left - labelMargin, y);
                canvas.drawText(v.getLabel(), contentRect.left - labelMargin, y + centerOffset, textPaint);
                canvas.restore();
            } else {
                canvas.drawText(v.getLabel(), contentRect.left - labelMargin, y + centerOffset, textPaint);
            }
        }
        gridPaint.setColor(COLOR_AXIS);
        canvas.drawLine(contentRect.left, contentRect.top, contentRect.left, contentRect.bottom, gridPaint);
        if (axis.getName() != null) {
            // 名称竖排在最左侧
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Subtracting the negative ascent moves x right, so after the -90 degree turn the
            // glyphs, now facing left, reach exactly to the left padding.
            float x = getPaddingLeft() - textPaint.ascent();
            canvas.save();
            canvas.rotate(-90, x, contentRect.centerY());
            canvas.drawText(axis.getName(), x, contentRect.centerY(), textPaint);
            canvas.restore();
        }
    }

    // 依次连接各点，cubic时为平滑曲线
    private void buildPath(Line line) {
        path.reset();
        List<PointValue> values = line.getValues();
        // Points are joined in list order, not sorted by x.
        for (int i = 0; i < values.size(); i++) {
            float x = computeRawX(values.get(i).getX());
            float y = computeRawY(values.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (line.isCubic()) {
                float prevX = computeRawX(values.get(i - 1).getX());
                float prevY = computeRawY(values.get(i - 1).getY());
                float midX = (prevX + x) / 2;
                // The control points sit at the previous and current heights, which gives flat
                // tangents at each point; from (100,300) to (200,200) the controls are (150,300)
                // and (150,200).
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
    }

    private void drawPath(Canvas canvas, Line line) {
        buildPath(line);
        linePaint.setColor(line.getColor());
        canvas.drawPath(path, linePaint);
    }

    // 折线与基准值之间的区域
    private void drawArea(Canvas canvas, Line line) {
        List<PointValue> values = line.getValues();
        // An empty line has no first or last point to close the area against.
        if (values.isEmpty()) {
            return;
        }
        // Clamps the base into [bottom, top]: with a viewport of 80 to 120, a base of 0 becomes 80
        // and a base of 200 becomes 120.
        float base = Math.min(Math.max(data.getBaseValue(), maxViewport.bottom), maxViewport.top);
        float baseY = computeRawY(base);
        buildPath(line);
        // Drops from the last point to the base, runs along the base to the first point's x, then
        // closes back to the start, which encloses the area under the line.
        path.lineTo(computeRawX(values.get(values.size() - 1).getX()), baseY);
        path.lineTo(computeRawX(values.get(0).getX()), baseY);
        path.close();
        // Keeps the line's RGB and replaces only its alpha.
        int color = Color.argb(FILL_ALPHA, Color.red(line.getColor()), Color.green(line.getColor()), Color.blue(line.getColor()));
        fillPaint.setColor(color);
        if (line.hasGradientToTransparent()) {
            // The gradient runs vertically from the content top to the base and is clamped beyond
            // it; the else branch clears the shader because fillPaint is shared by every line.
            fillPaint.setShader(new LinearGradient(0, contentRect.top, 0, baseY, color, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        } else {
            fillPaint.setShader(null);
        }
        canvas.drawPath(path, fillPaint);
    }

    // 视口内的点及数值标注
    private void drawPointsAndLabels(Canvas canvas, Line line) {
        // hasLabelsOnlyForSelected overrides hasLabels here.
        boolean drawLabels = line.hasLabels() && !line.hasLabelsOnlyForSelected();
        if (!line.hasPoints() && !drawLabels) {
            return;
        }
        pointPaint.setColor(line.getPointColor());
        // textPaint still holds the last axis's settings, so its size, colour and alignment are
        // all reset for value labels.
        textPaint.setTextSize(valueLabelTextSize);
        textPaint.setColor(line.getPointColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (PointValue p : line.getValues()) {
            // Both coordinates must be inside; a point on the edge is still drawn and can overhang
            // the content area by its radius, which the insets in computeContentRect make room
            // for.
            if (!isInViewportX(p.getX()) || !isInViewportY(p.getY())) {
                continue;
            }
            float x = computeRawX(p.getX());
            float y = computeRawY(p.getY());
            if (line.hasPoints() && line.getShape() == ValueShape.CIRCLE) {
                canvas.drawCircle(x, y, pointRadius, pointPaint);
            }
            if (drawLabels) {
                // The baseline sits one margin above the top of the circle.
                canvas.drawText(formatValue(p.getY()), x, y - pointRadius - labelMargin, textPaint);
            }
        }
    }

    /********************************* 工具 *********************************/

    private void setAxisTextPaint(Axis axis) {
        // Converted from sp on each call, so a changed axis text size applies on the next draw.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, axis.getTextSize(), getResources().getDisplayMetrics()));
        textPaint.setColor(axis.getTextColor());
    }

    private float textHeight() {
        // Full line height from the negative ascent to the descent: ascent -28 and descent 7 give
        // 35 px.
        return textPaint.descent() - textPaint.ascent();
    }

    // 整数不带小数点
    private String formatValue(float value) {
        // For example, 120.0f prints "120" and 98.46f prints "98.5"; String.format uses the
        // default locale, so the decimal separator follows it.
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

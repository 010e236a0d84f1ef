/*
 * Draws a LineChartView with native graphics into a bitmap and checks the pixel color at each data
 * point. The data and viewport follow the calls of a chart fragment: four series with halved
 * values, a fixed viewport of 0 to 13 by 0 to 100, and a top padding. Points inside the viewport
 * must carry their series color, and the one above its top must not be drawn in it.
 */
package com.cysaria.abp.widget.hellocharts.view;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.cysaria.abp.widget.hellocharts.model.Axis;
import com.cysaria.abp.widget.hellocharts.model.AxisValue;
import com.cysaria.abp.widget.hellocharts.model.Line;
import com.cysaria.abp.widget.hellocharts.model.LineChartData;
import com.cysaria.abp.widget.hellocharts.model.PointValue;
import com.cysaria.abp.widget.hellocharts.model.ValueShape;
import com.cysaria.abp.widget.hellocharts.model.Viewport;
import com.cysaria.abp.widget.hellocharts.util.ChartUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineChartViewTest {
    private static final int W = 1300;
    private static final int H = 1200;
    /**
     * The padding pushes the plot area down, so the viewport's top edge must fall below y = 150.
     */
    private static final int PADDING_TOP = 150;

    // X：距第一个整点的2小时数；每行一个序列（收缩压、舒张压、平均压、脉搏），第一行的210超出视口上边
    private static final float[] X = {0.2f, 1.5f, 3f, 6f, 9.5f, 12.4f};
    /**
     * Values are halved when plotted, so 210 becomes 105 and lies above the viewport top of 100;
     * every entry is even, so halving loses nothing.
     */
    private static final int[][] VALUES = {
            {130, 142, 150, 210, 128, 136},
            {80, 84, 90, 86, 82, 88},
            {96, 104, 110, 100, 98, 106},
            {60, 66, 70, 64, 62, 68}};

    @Test
    public void fragmentDataIsDrawnInsideItsViewport() {
        LineChartView chart = new LineChartView(RuntimeEnvironment.getApplication());
        chart.setPadding(0, PADDING_TOP, 0, 0);
        // 与BloodLineHelloChartFragment的generateData、resetViewport相同的调用
        chart.setLineChartData(fragmentData());
        // With automatic calculation off, the viewport is expected to stay at the bounds set
        // below.
        chart.setViewportCalculationEnabled(false);
        // x runs 0 to 13 to cover the last point at 12.4 and the axis labels up to 13; y runs 0 to
        // 100, which is 0 to 200 on the label scale.
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = 100;
        v.left = 0;
        v.right = 13;
        chart.setMaximumViewport(v);

        chart.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, W, H);
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        // 视口落在控件内，且在上边距之下
        assertTrue(chart.computeRawX(0) > 0 && chart.computeRawX(13) <= W);
        assertTrue(chart.computeRawY(100) > PADDING_TOP && chart.computeRawY(0) < H);
        for (int i = 0; i < VALUES.length; i++) {
            for (int j = 0; j < X.length; j++) {
                // Same integer halving as fragmentData, so y matches the plotted value exactly,
                // e.g. 142 / 2 = 71.
                float y = VALUES[i][j] / 2;
                int px = Math.round(chart.computeRawX(X[j]));
                int py = Math.round(chart.computeRawY(y));
                if (y <= 100) {
                    // Each point lies on its series' line, or on its marker for the fourth series,
                    // so the pixel there must carry the series color.
                    assertEquals("line " + i + " point " + j, ChartUtils.COLORS[i], bitmap.getPixel(px, py));
                } else {
                    // 视口之外的部分不画
                    assertTrue(py > 0 && py < chart.computeRawY(100));
                    assertNotEquals(ChartUtils.COLORS[i], bitmap.getPixel(px, py));
                }
            }
        }
    }

    private static LineChartData fragmentData() {
        List<Line> lines = new ArrayList<>();
        for (int i = 0; i < VALUES.length; i++) {
            List<PointValue> values = new ArrayList<>();
            for (int j = 0; j < X.length; j++) {
                values.add(new PointValue(X[j], VALUES[i][j] / 2));
            }
            Line line = new Line(values);
            line.setColor(ChartUtils.COLORS[i]);
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(false);
            // 第四条只画点
            line.setHasLines(i != 3);
            // The first three series are lines without markers, and the fourth is markers only.
            line.setHasPoints(i == 3);
            line.setHasGradientToTransparent(false);
            lines.add(line);
        }
        List<AxisValue> axisX = new ArrayList<>();
        for (int i = 0; i < 27; i++) {
            // 27 labels at steps of 0.5 from 0 to 13, one hour apart starting at 8:00 and wrapping
            // at 24, so i = 16 sits at x = 8 with the label 0:00.
            axisX.add(new AxisValue(i / 2f).setLabel((8 + i) % 24 + ":00"));
        }
        List<AxisValue> axisY = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Labels show the unhalved values every 30 while the positions are halved: i = 7 sits
            // at 105 with the label 210.
            axisY.add(new AxisValue(i * 30 / 2).setLabel(i * 30 + ""));
        }
        LineChartData data = new LineChartData(lines);
        Axis x = new Axis();
        Axis y = new Axis().setHasLines(true);
        x.setName("HH:MM");
        y.setName("mmHg/BPM");
        x.setTextSize(8);
        x.setHasTiltedLabels(false);
        x.setTextColor(Color.GRAY);
        x.setHasLines(true);
        x.setValues(axisX);
        y.setTextSize(10);
        y.setHasTiltedLabels(false);
        y.setTextColor(Color.GRAY);
        y.setValues(axisY);
        data.setAxisXBottom(x);
        data.setAxisYLeft(y);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        return data;
    }
}

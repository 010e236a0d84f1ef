/*
 * Draws a line chart of four mmHg/BPM series against clock-hour labels. Nothing is plotted when
 * the view is created; onViewCreated only finds the chart and asks the presenter to load data.
 * loadDefaultData then stores the start hour, the hour count, the x positions and the four value
 * lists, resizes the value table to the number of x positions, and builds the chart.
 * generateValues turns the stored lists into the table and the axis labels, generateData turns the
 * table into chart lines, and resetViewport fixes the visible range.
 */
package com.cysaria.abp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.presenter.BloodLineHelloChartFragmentPresenter;
import com.cysaria.abp.mvp.view.BloodLineHelloChartFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.widget.hellocharts.model.Axis;
import com.cysaria.abp.widget.hellocharts.model.AxisValue;
import com.cysaria.abp.widget.hellocharts.model.Line;
import com.cysaria.abp.widget.hellocharts.model.LineChartData;
import com.cysaria.abp.widget.hellocharts.model.PointValue;
import com.cysaria.abp.widget.hellocharts.model.ValueShape;
import com.cysaria.abp.widget.hellocharts.model.Viewport;
import com.cysaria.abp.widget.hellocharts.util.ChartUtils;
import com.cysaria.abp.widget.hellocharts.view.LineChartView;

import java.util.ArrayList;
import java.util.List;

public class BloodLineHelloChartFragment extends BaseFragment<BloodLineHelloChartFragmentView, BloodLineHelloChartFragmentPresenter> implements BloodLineHelloChartFragmentView {

    private LineChartView chart;
    private LineChartData data;
    /**
     * numberOfLines sets how many table rows are drawn and must not exceed maxNumberOfLines, which
     * sets the number of rows in the table.
     */
    private int numberOfLines = 4;
    private int maxNumberOfLines = 4;
    private List<Float> mDistanceList = new ArrayList<>();
    private List<List<Integer>> mAllList = new ArrayList<>();
    private String[] times = new String[10];
    private int mClockNumberLength;

    /**
     * Rows are series and columns are x positions; initNumber replaces this table so that its
     * column count equals the size of mDistanceList.
     */
    float[][] randomNumbersTab = new float[maxNumberOfLines][times.length];

    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    private boolean pointsHaveDifferentColor;
    private boolean hasGradientToTransparent = false;

    private List<AxisValue> mAxisXValues = new ArrayList<>();
    private List<AxisValue> mAxisYValues = new ArrayList<>();

    /**
     * Hour shown on the first x label. generateValues advances it while labelling, so it has to be
     * set again before each rebuild, as loadDefaultData does.
     */
    private int startClock = 8;

    @Override
    protected BloodLineHelloChartFragmentPresenter initPresenter() {
        return new BloodLineHelloChartFragmentPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_line_hellochart, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mPresenter.loadData();
    }

    private void initView(View view) {
        chart = (LineChartView) view.findViewById(R.id.chart);
    }

    private void initData() {
        generateValues();

        generateData();

        // Disable viewport recalculations.
        chart.setViewportCalculationEnabled(false);

        // The maximum viewport is set after the data. With automatic calculation off, it stays at
        // 0 to 13 across and 0 to 100 up instead of being refitted to the points.
        resetViewport();
    }

    private void resetViewport() {
        // Reset viewport height range to (0,100)
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = 100;
        v.left = 0;
        // At half a unit per hour, a width of 13 covers 26 hour labels.
        v.right = 13;
        chart.setMaximumViewport(v);
    }

    private void generateValues() {
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < times.length; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 100f;
            }
        }

        // Each of the four rows comes from the matching list in mAllList, which must hold at least
        // four lists, each with at least times.length entries.
        for (int j = 0; j < times.length; ++j) {
            // Values are halved to match the Y axis scale, keeping the half, so 121 becomes 60.5.
            randomNumbersTab[0][j] = mAllList.get(0).get(j) / 2f;
            randomNumbersTab[1][j] = mAllList.get(1).get(j) / 2f;
            randomNumbersTab[2][j] = mAllList.get(2).get(j) / 2f;
            randomNumbersTab[3][j] = mAllList.get(3).get(j) / 2f;
        }

        mAxisXValues.clear();
        // There is one label per hour plus a closing label, each half a unit apart, and the hour
        // wraps after 23. For example, start 22 with length 3 gives 22:00, 23:00, 0:00 and 1:00 at
        // 0, 0.5, 1 and 1.5.
        for (int i = 0; i < mClockNumberLength + 1; i++) {
            mAxisXValues.add(new AxisValue(i / 2f).setLabel(startClock + ":00"));
            ++startClock;
            if (startClock >= 24) {
                startClock = 0;
            }
        }

        mAxisYValues.clear();
        // The eight y labels read 0 to 210 in steps of 30 but sit at half those values (0, 15 up
        // to 105). A reading of 120, halved to 60, therefore plots beside the 120 label.
        for (int i = 0; i < 8; i++) {
            int lengthY = i * 30;
            mAxisYValues.add(new AxisValue(lengthY / 2).setLabel(lengthY + ""));
        }
    }

    private void generateData() {

        List<Line> lines = new ArrayList<Line>();
        // Each point takes its x from mDistanceList and its y from the table, so mDistanceList
        // decides where each column falls against the hour labels.
        for (int i = 0; i < numberOfLines; ++i) {

            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < times.length; ++j) {
                values.add(new PointValue(mDistanceList.get(j), randomNumbersTab[i][j]));
            }

            // The fourth series is drawn as points only, the others as lines only.
            if (i == 3) {
                hasLines = false;
                hasPoints = true;
            } else {
                hasLines = true;
                hasPoints = false;
            }

            Line line = new Line(values);

            line.setColor(ChartUtils.COLORS[i]);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            line.setHasGradientToTransparent(hasGradientToTransparent);
            if (pointsHaveDifferentColor) {
                line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
            }
            lines.add(line);
        }

        data = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("HH:MM");
                axisY.setName("mmHg/BPM");
            }
            axisX.setTextSize(8);
            axisX.setHasTiltedLabels(false);
            axisX.setTextColor(Color.GRAY);
            axisX.setHasLines(true);
            axisX.setValues(mAxisXValues);
            axisY.setTextSize(10);
            axisY.setHasTiltedLabels(false);
            axisY.setTextColor(Color.GRAY);
            axisY.setValues(mAxisYValues);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(data);

    }

    @Override
    public void loadNewData(List<String> listHiddenItem) {
        // This only passes the hidden item names to the presenter; the chart itself changes only
        // through loadDefaultData.
        mPresenter.loadNewData(listHiddenItem);
    }

    @Override
    public void loadDefaultData(int clockNumber, int clockNumberLength, List<Float> distanceList, List<List<Integer>> allList) {
        // The incoming lists are copied into this fragment's own lists. The table is then resized
        // before initData reads it, because generateValues indexes up to times.length.
        startClock = clockNumber;
        mClockNumberLength = clockNumberLength;
        mDistanceList.clear();
        mDistanceList.addAll(distanceList);
        mAllList.clear();
        mAllList.addAll(allList);
        initNumber();
        initData();
    }

    private void initNumber() {
        // times is used only for its length, so only the size of this array matters.
        times = new String[mDistanceList.size()];
        randomNumbersTab = new float[maxNumberOfLines][times.length];
    }

}

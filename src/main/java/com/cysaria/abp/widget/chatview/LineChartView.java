/*
 * Draws one or more integer series as line charts over a 24-hour window on a black canvas.
 * setDatas copies the series, their colors and timestamp strings and schedules a redraw. onDraw
 * then paints the background, each series with its title, a bottom hour axis and a left value
 * axis. Values map 0..255 onto the view height, and x comes from each point's timestamp measured
 * from the first entry of listAllTime. One Paint is shared, so color and text size carry over from
 * step to step.
 */
package com.cysaria.abp.widget.chatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.abp.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {

    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Needs an entry for every value index of the longest series; entry i places value i on x.
     */
    private List<String> listTime = new ArrayList<>();
    private List<String> listAllTime = new ArrayList<>();

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private List<List<Integer>> mDatas = new ArrayList<List<Integer>>();
    private List<Integer> paintColors = new ArrayList<>();

    /**
     * Null or empty datas keeps the previous data and schedules no redraw; colors needs an entry
     * for each series.
     */
    public void setDatas(List<List<Integer>> datas, List<Integer> colors, List<String> listTime, List<String> listAllTime) {
        if (datas == null || datas.size() == 0)
            return;

        mDatas.clear();
        mDatas.addAll(datas);
        paintColors.clear();
        paintColors.addAll(colors);
        this.listTime.clear();
        this.listTime.addAll(listTime);
        this.listAllTime.clear();
        this.listAllTime.addAll(listAllTime);

        postInvalidateDelayed(100l);
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(2f);//数据曲线的宽度
        mPaint.setColor(Color.WHITE);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the bottom axis computes startClockLenght before the left axis uses it.
        // Both axes are stroked in the color left on the shared paint, which after any series is
        // the last series' color.
        super.onDraw(canvas);
        CommonUtils.e("onDraw重绘试图---LineChartView");
        //绘制背景
        drawBackGroudLines(canvas);

        //绘制曲线和标题
        drawTextTop(canvas);

        //绘制底部线和刻度
        drawLineAndTextButtom(canvas);

        //绘制左侧线
        DrawLineLeft(canvas);

    }


    /**
     * With no timestamps only the axis line is drawn, and startClockLenght keeps its last value,
     * which is 50 before any data.
     */
    private void drawLineAndTextButtom(Canvas canvas) {
        //底部线
        canvas.drawLine(0, mHeight - 50, mWidth, mHeight - 50, mPaint);

        //绘制底部文本和线
        if(listTime.size()>=1) {
            String time = listAllTime.get(0);

            int clockNumber = TimeUtil.getTimeInt(time, "HH");

            int minutesNumber = TimeUtil.getTimeInt(time, "mm");

            // The first tick is shifted by the minutes left until the hour after the first sample.
            // For example, with a width of 480 and a time of 10:15, the shift is 20 * 0.75 = 15 px.
            startClockLenght = mWidth / 24.0f * ((60 - minutesNumber) / 60.0f);

            for (int i = 0; i < 24; i++) {
                // The hour advances before labelling, so from 10:15 the labels read 11:00 … 23:00,
                // 0:00 … 10:00.
                clockNumber = (++clockNumber) % 24;
                String textString = "" + clockNumber + ":00";
                mPaint.setTextSize(10);//底部刻度字体
                //24个小时
                canvas.drawText(textString, startClockLenght + mWidth / 24.0f * i - 10, mHeight - 30, mPaint);
                canvas.drawLine(startClockLenght + (mWidth / 24.0f) * i, mHeight - 50, startClockLenght + (mWidth / 24.0f) * i, mHeight - 70, mPaint);
            }
        }
    }


    /**
     * Shared by both axis methods: it is set to the first hour tick's x, and the vertical axis is
     * then drawn there.
     */
    float startClockLenght = 50.0f;

    private void DrawLineLeft(Canvas canvas) {
        //左线
        canvas.drawLine(startClockLenght, 0, startClockLenght, mHeight, mPaint);
        //绘制左侧文本
        for (int i = 0; i < 7; i++) {
            // Labels run 0 to 180; at a height of 510 they are 60 px apart.
            String textString = i * 30 + "";
            mPaint.setTextSize(20);//左侧刻度字体大小
            // The labels follow the values' scale in drawLineChart, 0..255 onto the view height.
            canvas.drawText(textString, 10, mHeight - i * 30 * (mHeight / 255f), mPaint);
        }
    }

    private void drawTextTop(Canvas canvas) {
        String[] text = {"收缩压", "舒张压", "平均脉压", "脉搏"};
        // Each title is drawn in its series' color, cycling through four fixed labels stacked 50
        // px apart from y = 50.
        for (int i = 0; i < mDatas.size(); i++) {
            mPaint.setColor(paintColors.get(i));
            drawLineChart(canvas, mDatas.get(i));
            mPaint.setTextSize(30);
            canvas.drawText(text[i % 4], 50, i * 50 + 50, mPaint);

        }
    }


    private void drawLineChart(Canvas canvas, List<Integer> datas) {
        if(datas.size()>=1) {


            int size = datas.size();
            // if size<=1，不会进入循环
            if (size == 0 || size == 1) return;

            // One segment per value: index 0 runs flat from x = 0 to the first point, and each
            // later one joins the previous point to the current one.
            float array[] = new float[size * 4];
            // At a height of 510, a value of 120 lands at y = 510 − 240 = 270.
            float pointHeight = mHeight / 255f;

            float startY = mHeight - datas.get(0) * pointHeight;
            float stopY;

            long time0 = TimeUtil.getTimeLong("yyyy-MM-dd HH:mm:ss", listAllTime.get(0));
            // X positions count from the first entry of listAllTime over the 24 hours of the
            // bottom axis, so each point sits at its hour tick.
            long timeLength = 24 * 60 * 60 * 1000L;

            float startX = 0;
            float stopX = 0;

            CommonUtils.e(" datas.size():" + datas.size());
            for (int i = 0; i < datas.size(); i++) {

                stopX = getTimeLength(time0, timeLength, i);
                stopY = mHeight - datas.get(i) * pointHeight;
                addPoint(array, i, startX, startY, stopX, stopY);
                startX = stopX;
                startY = stopY;
            }

            canvas.drawLines(array, mPaint);
        }
    }

    /**
     * The cast covers the time difference, so the scaling runs in float. Timestamps before the
     * origin give a negative x, and ones more than 24 h later fall past the right edge.
     */
    private float getTimeLength(long time0, long timeLength, int i) {

        // The long multiplication by mWidth happens before the division. Example: a time 12 h
        // into the 24 h span on a width of 480 gives x = 240.
        return (float) (TimeUtil.getTimeLong("yyyy-MM-dd HH:mm:ss", listTime.get(i)) - time0) * mWidth / timeLength;
    }

    /**
     * Segment i fills slots 4i to 4i+3 as start x, start y, stop x, stop y.
     */
    private void addPoint(float[] array, int i, float startX, float startY, float stopX, float stopY) {
        array[i * 4] = startX;
        array[i * 4 + 1] = startY;
        array[i * 4 + 2] = stopX;
        array[i * 4 + 3] = stopY;
    }


    /**
     * 绘制背景线条
     *
     * @param canvas
     */
    private void drawBackGroudLines(Canvas canvas) {

        //画背景
        mPaint.setColor(Color.BLACK);
        // Leaves the paint white for the next step.
        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawLine(0, 0, mWidth, 0, mPaint);
        canvas.drawLine(0, mHeight, mWidth, mHeight, mPaint);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHeight = getHeight();
    }


}

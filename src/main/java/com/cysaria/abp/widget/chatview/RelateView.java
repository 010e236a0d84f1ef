/*
 * Draws a blood-pressure correlation chart. Each onDraw paints a white panel, orange axes with
 * tick labels and a two-line legend. Once setData has supplied readings, it adds two least-squares
 * lines and one dot per reading. The blue line fits diastolic on systolic. The red line fits
 * systolic on diastolic and has its coordinates swapped, so both lines share the systolic-x,
 * diastolic-y axes. Every step draws with one shared Paint, and pixel scales come from the view
 * size recorded in onSizeChanged.
 */
package com.cysaria.abp.widget.chatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cysaria.abp.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Scatter chart that relates systolic and diastolic pressure with two least-squares lines; x spans
 * 0-250 and y spans 0-200 mmHg at the scales of the axis ticks.
 */
public class RelateView extends View {

    /**
     * View size in pixels, copied in onSizeChanged; every axis, tick and data coordinate is scaled
     * from these.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Shared by all draw steps; each step sets the color, style or text size it needs, so the call
     * order in onDraw decides what carries over.
     */
    private Paint mPaint;
    private int paintColors;

    private int mWidthSize = 25;
    private int mHeightSize = 20;
    /**
     * Pixel offset of the chart origin from the left and bottom edges; axes, ticks and plotted
     * points all add or subtract these.
     */
    private int marginLeft = 50;
    private int marginBottom = 50;

    /**
     * A reading whose hour is at least minDayHour and below maxDayHour counts as daytime, so 7 and
     * 23 make 07:00 to 22:59 daytime.
     */
    private Integer maxDayHour = 23;

    private Integer minDayHour = 7;

    protected String keyWord;
    protected Integer[] pulses;
    private List<Integer> listRange = new ArrayList<Integer>();
    private List<Integer> listDegree = new ArrayList<Integer>();
    protected Integer[] maxpress;
    protected Integer[] minpress;
    protected String[] times;
    protected Integer[] dayMaxpress;
    protected Integer[] dayMinpress;
    protected Integer[] dayPulses;
    protected Integer[] nightMaxpress;
    protected Integer[] nightMinpress;
    protected Integer[] nightPulses;
    protected Integer[] arterysArray;

    /**
     * The shorter constructors chain here, so init runs on every construction path.
     */
    public RelateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RelateView(Context context) {
        this(context, null);
    }

    public RelateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.WHITE);
        // The white rectangle drawn first in every onDraw covers this black background.
        setBackgroundColor(Color.BLACK);
    }


    /**
     * Stores the array references and schedules a redraw; drawing reads times, maxpress and
     * minpress, and maxpress and times need at least as many entries as minpress.
     */
    public void setData(String keyWord, String[] times, Integer[] maxpress, Integer[] minpress, Integer[] pulses,
                        Integer[] daymaxpress, Integer[] dayminpress, Integer[] daypulses,
                        Integer[] nightmaxpress,Integer[] nightminpress,Integer[] nightpulses) {
        this.keyWord = keyWord;
        this.pulses = pulses;
        this.maxpress = maxpress;
        this.minpress = minpress;
        this.times = times;
        this.dayMaxpress = daymaxpress;
        this.dayMinpress= dayminpress;
        this.dayPulses= daypulses;
        this.nightPulses = nightpulses;
        this.nightMaxpress= nightmaxpress;
        this.nightMinpress= nightminpress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        drawBackGroudLines(canvas);
        mPaint.setColor(0xffec6f1a);
        //绘制底部轴线
        drawLineAndTextButtom(canvas);
        // 绘制左侧轴线
        drawLineLeft(canvas);
        //绘制文本信息
        drawText(canvas);
        // Without times the chart shows only axes and legend.
        if (times == null || times.length < 1) {
            return;
        }
        drawLines(canvas);
    }


    private void drawLines(Canvas canvas) {

        Integer[] xInteger = maxpress;
        Integer[] yInteger = minpress;
        // Pixels per mmHg, taken from the axis ticks: mWidth / 24 and mHeight / 20 px per 10 mmHg.
        float xWidth = mWidth / 24 / 10f;
        // With mHeight 800 this gives 800 / 20 = 40 px per tick, or 4.0 px per mmHg; the integer
        // division drops any remainder before the float divide.
        float hWidth = mHeight / 20 / 10f;

        //xInteger maxpress  yInteger minpress


        int size = yInteger.length;
        double b, r, a; //slope intercept correlation
        // Sums are kept as int, so each product and total must fit in int range.
        int totalx = 0, totaly = 0, totalxy = 0, totalyy = 0, totalxx = 0;
        // Extremes start at element 0 and skip zero readings; the line endpoints below replace
        // minX and maxX with the fit's intercept and 250.
        int minX = xInteger[0];
        int minY = yInteger[0];
        int maxX = xInteger[0];
        int maxY = yInteger[0];
        int i;
        for (i = 0; i < size; i++) {
            totalxy += (xInteger[i] * yInteger[i]);
            totalyy += (yInteger[i] * yInteger[i]);
            totalxx += (xInteger[i] * xInteger[i]);
            totalx += xInteger[i];
            totaly += yInteger[i];
            if(xInteger[i] !=0 && minX > xInteger[i]){
                minX = xInteger[i];
            }
            if(yInteger[i] !=0 && minY > yInteger[i]){
                minY = yInteger[i];
            }
            if(xInteger[i] !=0 && maxX < xInteger[i]){
                maxX = xInteger[i];
            }
            if(yInteger[i] != 0 && maxY < yInteger[i]){
                maxY= yInteger[i];
            }

        }
        // sxy and sxx are centered sums of cross products and squares, so b is the least-squares
        // slope of diastolic on systolic and a is its value at systolic 0.
        double avgx = (double) totalx / size, avgy = (double) totaly / size;
        double sxy = totalxy - ((double) totalx * totaly) / size, sxx = totalxx - ((double) totalx * totalx) / size;
        double yyCoff = totalyy - ((double) totaly * totaly) / size;
        // 斜率  截距
        b = sxy / sxx;
        a = avgy - b * avgx;
        int h = mHeight;
        // With a single reading, sxy and sxx are both 0, so b and a are NaN and nothing is drawn,
        // not even the dots, which are drawn inside this branch.
        if (!Double.isNaN(b) && !Double.isNaN(a)) {
            b = new BigDecimal(b).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            a = new BigDecimal(a).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // For example, b 0.5 and a -10 give minX round(10 / 0.5) = 20 and lineymin 0, so the
            // blue line starts on the systolic axis.
            if(a > 0 ){
                minX =0;
            }else {
                minX = new Double(Math.round(Math.abs(a) / b)).intValue(); //计算x轴交点
            }
            // The blue line ends at systolic 250; b 0.6 and a 5 put that end at diastolic
            // round(150 + 5) = 155.
            maxX =250;
            //求y轴上 y=x*b+a
            int lineymin = new Long(Math.round(minX * b + a)).intValue();
            int lineymax = new Long(Math.round(maxX * b + a)).intValue();

            //画线
            mPaint.setColor(Color.BLUE);
            // Values map to pixels as marginLeft + value * xWidth across and h - marginBottom -
            // value * hWidth up, because canvas y grows downward.
            canvas.drawLine(marginLeft + minX * xWidth, h - marginBottom - lineymin * hWidth, marginLeft + maxX * xWidth, h - marginBottom - lineymax * hWidth , mPaint);
            // Roles swap for the second fit: diastolic predicts systolic.
            Integer[] xSecond = minpress;
            Integer[] ySecond = maxpress;

            //画收缩压和舒张压对应关系的线段
            totalxy = 0;
            totalyy = 0;
            totalxx = 0;
            totalx = 0;
            totaly = 0;
            for (i = 0; i < size; i++) {
                totalxy += (xSecond[i] * ySecond[i]);
                totalyy += (ySecond[i] * ySecond[i]);
                totalxx += (xSecond[i] * xSecond[i]);
                totalx += xSecond[i];
                totaly += ySecond[i];
            }
            avgx = (double) totalx / size;
            avgy = (double) totaly / size;
            sxy = totalxy - ((double) totalx * totaly) / size;
            sxx = totalxx - ((double) totalx * totalx) / size;
            yyCoff = totalyy - ((double) totaly * totaly) / size;
            // 斜率  截距
            double b2 = sxy / sxx;
            double a2 = avgy - b2 * avgx;

            // 线性相关系数
            r = sxy / Math.sqrt(sxx * yyCoff);
            // BigDecimal rejects NaN, so the rounding runs only after the NaN check; equal
            // diastolic values give a NaN b2, a2 and r and skip the red line.
            if (!Double.isNaN(b2) && !Double.isNaN(a2) && !Double.isNaN(r)) {
                b2 = new BigDecimal(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                a2 = new BigDecimal(a2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                r = new BigDecimal(r).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                // As with the blue line, the fit starts at diastolic 0 when a2 is positive, and
                // otherwise at the diastolic value where systolic is 0.
                if(a2 > 0 ){
                    minX =0;
                }else {
                    minX = new Double(Math.round(Math.abs(a2) / b2)).intValue(); //计算x轴交点
                }
                int lineyminSecond = new Long(Math.round(minX * b2 + a2)).intValue();
                maxY =200;
                //求y轴上 y=x*b+a
                int lineymaxSecond = new Long(Math.round((maxY - a2) / b2)).intValue();
                //画线
                mPaint.setColor(Color.RED);
                // The red line runs from systolic lineyminSecond at diastolic minX to systolic maxY
                // at diastolic lineymaxSecond.
                canvas.drawLine(marginLeft + lineyminSecond * xWidth, h - marginBottom - minX * hWidth, marginLeft +  maxY  * xWidth , h - marginBottom - lineymaxSecond * hWidth, mPaint);
            }

            //画点
            mPaint.setColor(Color.BLACK);
            // Dots sit 2 px above each reading's position; times[i] must begin with an integer
            // hour before the first colon, or parseInt throws NumberFormatException.
            for (i = 0; i < size; i++) {
                float x = marginLeft + xInteger[i] * xWidth;
                float y2 = h - marginBottom - yInteger[i] * hWidth;
                Integer hour = Integer.parseInt(times[i].split(":")[0]);
                // Hour 23 falls in the smaller night dot because the upper bound is exclusive.
                if(hour >=minDayHour && hour <maxDayHour){
                    canvas.drawCircle(x, y2 - 2, 4, mPaint);
                }else{
                    canvas.drawCircle(x, y2 - 2, 3, mPaint);
                }
            }
        }
    }



    /**
     *绘制文本
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // The legend labels the blue line as diastolic against systolic and the red line as
        // systolic against diastolic, each in its line's color.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(30);
        mPaint.setColor(Color.BLUE);
        canvas.drawText("舒张压对收缩压", marginLeft + 30, 50, mPaint);
        mPaint.setColor(Color.RED);
        canvas.drawText("收缩压对舒张压", marginLeft + 30, 100, mPaint);
    }

    /**
     *绘制底部轴线
     */
    private void drawLineAndTextButtom(Canvas canvas) {
        //底部的轴线
        canvas.drawLine(marginLeft, mHeight - marginBottom, mWidth, mHeight - marginBottom, mPaint);
        mPaint.setTextSize(15);
        //底部轴线上的文字
        for (int i = 0; i < 25; i++) {
            // There are 25 ticks, mWidth / 24 px apart, labeled 0 to 240 in steps of 10; each
            // label is shifted 10 px left of its tick.
            String textString = i * 10 + "";
            canvas.drawText(textString, marginLeft + (mWidth / 24) * i - 10, mHeight - marginBottom + 30, mPaint);
            canvas.drawLine(marginLeft + (mWidth / 24 ) * i, mHeight - marginBottom, marginLeft + (mWidth / 24 ) * i, mHeight - marginBottom + 10, mPaint);
        }
        // The axis name sits above the axis at the 180 tick.
        canvas.drawText("Sys", marginLeft + (mWidth / 24) * 18  - 10, mHeight - marginBottom - 40, mPaint);
        canvas.drawText("mmHg", marginLeft + (mWidth / 24) * 18  - 10, mHeight - marginBottom - 20, mPaint);

    }


    /**
     *绘制左侧轴线
     */
    private void drawLineLeft(Canvas canvas) {
        //左侧的轴线
        canvas.drawLine(marginLeft, 0, marginLeft, mHeight - marginBottom, mPaint);

        // There are 20 ticks, mHeight / 20 px apart going up from the axis, labeled 0 to 190 at x
        // 10 to the left of the axis.
        for (int i = 0; i < 20; i++) {
            String textString = i * 10 + "";
            mPaint.setTextSize(15);
            canvas.drawText(textString, 10, mHeight - (mHeight / 20) * i - marginBottom, mPaint);
            canvas.drawLine(marginLeft, mHeight - (mHeight / 20) * i - marginBottom, marginLeft - 10, mHeight - (mHeight / 20) * i - marginBottom, mPaint);
        }
        // The axis name sits to the right of the axis near the 150 tick.
        canvas.drawText("Dia ", marginLeft + 20, mHeight - (mHeight / 20) * 15 - marginBottom - 20, mPaint);
        canvas.drawText("mmHg", marginLeft + 20, mHeight - (mHeight / 20) * 15 - marginBottom, mPaint);
    }

    /**
     *绘制背景
     */
    private void drawBackGroudLines(Canvas canvas) {
        CommonUtils.e("绘制背景！");
        mPaint.setColor(Color.WHITE);
        // Paint style is FILL here, either by default or as left by drawText on earlier frames, so
        // the whole view is filled.
        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHeight = getHeight();
    }
}

/*
 * Draws a pie chart with a title and a legend beneath it. setData copies slice counts, sweep
 * angles and colors, keeps the label array, and posts a redraw. onSizeChanged fixes a square pie
 * box 100 px in from each side and 50 px from the top. drawArcView lays the wedges clockwise from
 * 0° and writes one legend line per slice below the box.
 */
package com.cysaria.abp.widget.chatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MyPieCharView extends View {

    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private List<Integer> listRange = new ArrayList<>();
    private List<Integer> paintColors = new ArrayList<>();

    public MyPieCharView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyPieCharView(Context context) {
        this(context, null);
    }

    public MyPieCharView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private List<Float> mListDegree = new ArrayList<>();

    /**
     * rangeString keeps the caller's array itself. listDegree, paintColors and rangeString need an
     * entry for every element of listRange.
     */
    public void setData(List<Integer> listRange, List<Float> listDegree, List<Integer> paintColors, String pieName, String[] rangeString) {
        this.rangeString = rangeString;
        this.pieName = pieName;
        this.listRange.clear();
        this.listRange.addAll(listRange);
        mListDegree.clear();
        mListDegree.addAll(listDegree);
        this.paintColors.clear();
        this.paintColors.addAll(paintColors);
        postInvalidate();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(2f);//数据曲线的宽度
        mPaint.setColor(Color.WHITE);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackGroudLines(canvas);

        drawArcView(canvas);

    }

    private String[] rangeString;
    private String pieName;//饼状图名

    private void drawArcView(Canvas canvas) {
        float starDegree = 0.0f;

        mPaint.setTextSize(30);

        // Example: sweeps of 90 and 270 draw one wedge from 0° to 90° and the next from 90° to
        // 360°.
        for (int i = 0; i < listRange.size(); i++) {


            mPaint.setColor(0xffec6f1a);
            // The title is redrawn in orange on every pass, so with an empty listRange no title
            // appears.
            canvas.drawText(pieName, margin_left / 2, margin_top, mPaint);

            mPaint.setColor(paintColors.get(i));
            canvas.drawArc(oval, starDegree, mListDegree.get(i), true, mPaint);

            starDegree += mListDegree.get(i);

            String name = pieName + "(" + rangeString[i] + ")：" + String.valueOf(listRange.get(i)) + "次";

            // The width comes from the first slice's text, so every legend line starts at the same
            // x, centered for that first line. Each line sits 50 px below the previous one,
            // starting 50 px under the pie, in its slice color.
            float textWidth = mPaint.measureText(pieName + "(" + rangeString[0] + ")：" + String.valueOf(listRange.get(0)) + "次");

            canvas.drawText(name, mWidth / 2 - textWidth / 2.0f, margin_bottom + 50 + 50 * i, mPaint);

        }
    }

    /**
     * Defaults that onSizeChanged overwrites; oval stays null until it runs.
     */
    private int margin_left = 0;
    private int margin_top = 50;
    private int margin_right = 0;
    private int margin_bottom = 350;

    private int pieWidth = 300;
    private RectF oval;

    private void drawBackGroudLines(Canvas canvas) {
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
        canvas.drawLine(0, 0, mWidth, 0, mPaint);
        mPaint.setStrokeWidth(10f);
        mPaint.setColor(0xffffd39b);
        canvas.drawLine(0, mHeight, mWidth, mHeight, mPaint);
        canvas.drawLine(0, 0, mWidth, 0, mPaint);
        canvas.drawLine(0, 0, 0, mHeight, mPaint);
        canvas.drawLine(mWidth, 0, mWidth, mHeight, mPaint);
        mPaint.setStrokeWidth(1f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHeight = getHeight();

        // Example: a width of 600 gives a 400 px pie in the box (100, 50, 500, 450), so the legend
        // starts at y = 500.
        pieWidth = mWidth - 200;
        margin_left = (mWidth - pieWidth) / 2;
        margin_right = (mWidth - pieWidth) / 2 + pieWidth;//饼状图的位置
        margin_bottom = margin_top + pieWidth;//饼状图的位置
        oval = new RectF(margin_left, margin_top, margin_right, margin_bottom);
    }
}

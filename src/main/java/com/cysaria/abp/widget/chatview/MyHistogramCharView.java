/*
 * Draws a percentage bar chart. setData copies bar values, their range labels, a color and a
 * title, then posts a redraw. onDraw fills a white panel with an orange border, draws a vertical
 * line at x = 40, then the bars with their labels, a 0–95 scale and dashed grid lines. The panel
 * ends 20 px above the bottom edge, leaving a strip for range labels; the shared Paint's color,
 * style, path effect and stroke width are changed and restored along the way.
 */
package com.cysaria.abp.widget.chatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MyHistogramCharView extends View {

    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private List<Integer> listRange = new ArrayList<>();
    private List<Integer> listDegree = new ArrayList<>();
    private int paintColors;

    public MyHistogramCharView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyHistogramCharView(Context context) {
        this(context, null);
    }

    public MyHistogramCharView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(2f);//数据曲线的宽度
        mPaint.setColor(Color.WHITE);
        setBackgroundColor(Color.BLACK);
    }

    private String name;

    /**
     * listDegree and rangeString need at least as many entries as listRange, whose size alone sets
     * the bar count.
     */
    public void setData(List<Integer> listRange, List<Integer> listDegree, int paintColors, String name,List<String> rangeString) {
        this.rangeString.clear();
        this.rangeString.addAll(rangeString);
        this.name = name;
        this.listRange.clear();
        this.listRange.addAll(listRange);
        this.listDegree.clear();
        this.listDegree.addAll(listDegree);
        this.paintColors = paintColors;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        drawBackGroudLines(canvas);
        // Drawn with the orange color and 1 px stroke left by drawBackGroudLines.
        canvas.drawLine(40, 0, 40, mHeight, mPaint);

        drawRectFView(canvas);

    }

    private List<String> rangeString = new ArrayList<>();

    private void drawRectFView(Canvas canvas) {
        mPaint.setColor(paintColors);
        int size = listRange.size();

        // The width splits into 2n+1 equal slots, with bars in the odd ones. Example: a width of
        // 700 with three bars gives 100 px slots and bars at 100–200, 300–400 and 500–600.
        float pointWidth = mWidth / (2.0f * size + 1.0f);

        // A value of 100 reaches the panel top; each bar grows up from the panel bottom at
        // mHeight.
        float pointHeight = mHeight / 100.0f;
        for (int i = 0; i < listRange.size(); i++) {

            float moveHeight = mHeight - listDegree.get(i) * pointHeight;

            RectF bar = new RectF((i * 2 + 1) * pointWidth, moveHeight, (i * 2 + 2) * pointWidth, moveHeight + listDegree.get(i) * pointHeight);

            canvas.drawRect(bar, mPaint);

            mPaint.setTextSize(15);//底部刻度字体

            //区域范围
            mPaint.setTextSize(15);//底部刻度字体
            mPaint.setColor(Color.WHITE);


            // The baseline sits on the view's bottom edge, inside the 20 px strip below the panel.
            canvas.drawText(rangeString.get(i), (i * 2 + 1) * pointWidth, getHeight(), mPaint);

            mPaint.setColor(paintColors);
            mPaint.setTextSize(30);//超出矩形区域的文字

            canvas.drawText(String.valueOf(listDegree.get(i)) + "%", (i * 2 + 1) * pointWidth, moveHeight - 20, mPaint);
        }

        //图表名称
        mPaint.setTextSize(30);
        canvas.drawText(name+"百分比数据", 50, 50, mPaint);


        // Twenty labels, 0 to 95 in steps of 5, on the same 0..100 mapping as the bars.
        for (int i = 0; i < 20; i++) {
            String textString = i * 5  + "";
            mPaint.setTextSize(20);//左侧刻度字体大小
            canvas.drawText(textString, 10, mHeight - i * 5 * pointHeight, mPaint);
        }

        //虚线
        for (int i = 1; i < 19; i++) {
            // Gray dashes from 5 % through 90 %, alternating 3 px on and 3 px off.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.DKGRAY);
            Path path = new Path();
            path.moveTo(0, mHeight - i * 5 * pointHeight);
            path.lineTo(mWidth, mHeight - i * 5 * pointHeight);

            PathEffect effects = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
            mPaint.setPathEffect(effects);
            canvas.drawPath(path, mPaint);
        }

        // The reset matters: the next frame's background rectangle is drawn with this same paint.
        mPaint.setColor(paintColors);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);

    }


    /**
     * 绘制背景线条
     *
     * @param canvas
     */
    private void drawBackGroudLines(Canvas canvas) {
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
        canvas.drawLine(0, 0, mWidth, 0, mPaint);
        // The 10 px border is centered on the view edges, so about half of it shows.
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
        // Removes 20 px from the height for the label strip; every bar and scale position uses
        // this reduced height.
        mHeight = getHeight() - 20;
    }
}

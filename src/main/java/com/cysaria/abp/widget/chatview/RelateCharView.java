/*
 * Draws a fixed chart: an orange-bordered black panel, a yellow left axis labelled 0 to 180, a
 * bottom axis with ticks from 0:00 to 23:00, two colored diagonal lines with titles and seven
 * small yellow circles. Every drawn position comes from the view's size alone. setData copies two
 * integer lists and posts a redraw. The paint's color, text size, style and stroke width carry
 * over between the drawing steps, which run in a fixed order.
 */
package com.cysaria.abp.widget.chatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RelateCharView extends View {

    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private List<Integer> listRange = new ArrayList<>();
    private List<Integer> listDegree = new ArrayList<>();

    public RelateCharView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RelateCharView(Context context) {
        this(context, null);
    }

    public RelateCharView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(2f);//数据曲线的宽度
        // No color is set here; each drawing step sets its own before drawing.
        setBackgroundColor(Color.BLACK);
    }

    public void setData(List<Integer> listRange, List<Integer> listDegree) {
        this.listRange.clear();
        this.listRange.addAll(listRange);
        this.listDegree.clear();
        this.listDegree.addAll(listDegree);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        drawBackGroudLines(canvas);

        //左边
        DrawLineLeft(canvas);

        //底部
        drawLineAndTextButtom(canvas);

        drawSlshLineAndText(canvas);

    }


    private void drawSlshLineAndText(Canvas canvas) {

        //左下角到右上角xita 蓝色
        mPaint.setColor(Color.BLUE);
        canvas.drawLine(40, mHeight-80, mWidth, 50, mPaint);

        mPaint.setTextSize(40);
        canvas.drawText("舒张压对收缩压",50,50,mPaint);
        //数据分布圆形
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.YELLOW);
        // The circles cluster around (mWidth/2 + 20, mHeight/2 + 5), the middle of the span right
        // of the axis. Example: a 440×400 view puts the first at (240, 205), and each of the next
        // four steps 10 px left and 7 px down.
        float spanWidth = (mWidth -40);
        float spanHeight = (mHeight -130) ;
        for (int i = 0; i < 5; i++) {
            canvas.drawCircle(mWidth - spanWidth / 2 - i * 10,
                    mHeight - spanHeight / 2 - 60 + i * 7, 3, mPaint);
        }

        canvas.drawCircle(mWidth - spanWidth / 2 - 75,
                mHeight - spanHeight / 2 - 60 + 35, 3, mPaint);

        canvas.drawCircle(mWidth - spanWidth / 2 - 90,
                mHeight - spanHeight / 2 - 60 + 49, 3, mPaint);

        // FILL is restored so that later text and the next frame's background are filled rather
        // than outlined.
        mPaint.setStyle(Paint.Style.FILL);


        //左下角到右上角xita 红色
        mPaint.setColor(Color.RED);
        // Runs from (100, mHeight − 50) to the top edge 100 px short of the right; the title keeps
        // text size 40.
        canvas.drawLine(100, mHeight-50, mWidth-100, 0, mPaint);
        canvas.drawText("收缩压对舒张压",50,100,mPaint);

    }

    private void drawLineAndTextButtom(Canvas canvas) {
        //底部线
        mPaint.setColor(0xffffd39b);
        canvas.drawLine(0, mHeight - 50, mWidth, mHeight - 50, mPaint);

        //绘制底部文本和线
        for (int i = 0; i < 24; i++) {
            String textString = i + ":00";
            mPaint.setTextSize(10);//底部刻度字体
            //24个小时
            canvas.drawText(textString, (mWidth - 40) / 24 * i + 40 - 10, mHeight - 30, mPaint);
            // (mWidth − 40) / 24 is integer division, so the step is truncated. Example: a width
            // of 530 gives 20 px steps and ticks from 40 to 500, leaving the remainder empty on
            // the right.
            canvas.drawLine((mWidth - 40) / 24 * i + 40, mHeight - 50, (mWidth - 40) / 24 * i + 40, mHeight - 70, mPaint);

        }
    }

    private void DrawLineLeft(Canvas canvas) {
        mPaint.setColor(Color.YELLOW);
        //左线
        canvas.drawLine(40, 0, 40, mHeight, mPaint);
        //绘制左侧文本
        for (int i = 0; i < 7; i++) {
            String textString = i * 30 + "";
            mPaint.setTextSize(20);//左侧刻度字体大小
            // 0-200 onto the view height. Example: a height of 400 gives steps of 60 px.
            canvas.drawText(textString, 10, mHeight - i * 30 * (mHeight / 200f), mPaint);
        }
    }


    /**
     * 绘制背景线条
     *
     * @param canvas
     */
    private void drawBackGroudLines(Canvas canvas) {
        mPaint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
        // The 10 px border is centered on the edges, so about half lies outside the view. The
        // stroke then returns to 1 px, which all later lines use.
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
    }


}

/*
 * Draws a corner ribbon: a filled diagonal band across the top-right square of the view, with its
 * text rotated along the band. onMeasure asks for 80dp square unless the parent forces a size.
 * onDraw rebuilds the band outline every frame from the current width and height, and setText only
 * stores the string and requests a redraw.
 */
package com.cysaria.abp.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 角标：右上角的一条斜带，带上斜写一段文字（如病历的诊断状态）
 */
public class LabelView extends View {
    private static final int COLOR_BACKGROUND = 0xFFF57C00;
    // 默认边长 dp
    private static final int DEFAULT_SIZE = 80;

    private String mText = "";
    private Paint mBandPaint;
    private Paint mTextPaint;
    /**
     * Reused across draws and reset each time, so an old outline never mixes into a new one.
     */
    private Path mPath = new Path();

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBandPaint.setColor(COLOR_BACKGROUND);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        mText = text;
        // Needed because onDraw reads mText; without it the old text stays on screen.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses this 80dp only when the parent does not fix the size, and clamps it
        // under AT_MOST.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 以右上角为顶点的正方形，斜带距角 s/2 ~ s
        float s = Math.min(getWidth(), getHeight());
        float w = getWidth();
        mPath.reset();
        // The four points cut a band between distances s/2 and s from the corner along both edges;
        // with s = 200 the band runs from (w-200,0)/(w-100,0) down to (w,100)/(w,200).
        mPath.moveTo(w - s, 0);
        mPath.lineTo(w - s / 2, 0);
        mPath.lineTo(w, s / 2);
        mPath.lineTo(w, s);
        mPath.close();
        canvas.drawPath(mPath, mBandPaint);

        // 文字沿斜带中线居中，顺时针转45°
        float d = s * 3 / 4;
        canvas.save();
        canvas.translate(w - d / 2, d / 2);
        // Rotating 45° clockwise makes the text baseline run along the band.
        canvas.rotate(45);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of (ascent + descent) centres the glyphs vertically on
        // that line, matching the horizontal centring from Align.CENTER.
        canvas.drawText(mText, 0, -(fm.ascent + fm.descent) / 2, mTextPaint);
        canvas.restore();
    }
}

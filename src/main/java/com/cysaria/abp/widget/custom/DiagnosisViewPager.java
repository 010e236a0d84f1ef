/*
 * Turns a ViewPager's finger paging on or off with one flag, while programmatic page changes still
 * work.
 */
package com.cysaria.abp.widget.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 诊断界面的ViewPager：可关闭手势滑动（仅显示就诊人信息时）
 */
public class DiagnosisViewPager extends ViewPager {
    // 是否允许手势滑动
    private boolean canScroll = true;

    public DiagnosisViewPager(Context context) {
        super(context);
    }

    public DiagnosisViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否允许手势滑动，setCurrentItem不受影响
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false when disabled stops the pager from stealing touches, so children still
        // receive them.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when disabled means the pager never consumes a drag, so it does not
        // scroll.
        return canScroll && super.onTouchEvent(ev);
    }
}

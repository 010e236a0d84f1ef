/*
 * Horizontal scroll view whose content can be pulled past either end at half the finger's movement
 * and springs back on release. dispatchTouchEvent records where a touch goes down. onTouchEvent
 * adds the pull to mPullX, shifts the child with translationX and consumes those moves, leaving
 * all other scrolling to the superclass. Every scroll or pull change calls rotat, which turns the
 * attached RotatImageView from 0 to 180 degrees across the scroll range, plus the current pull.
 */
package com.cysaria.abp.widget.UCviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动条：滚到两端后继续拖动时内容随手指拉出（阻尼一半），松手后弹回；
 * 关联的RotatImageView随滚动位置由0°转到180°，拉动时再跟着转
 */
public class BounceScrollView extends HorizontalScrollView {
    // 拉出距离与手指移动距离之比
    private static final float MOVE_FACTOR = 0.5f;
    private static final long BOUNCE_DURATION = 300;

    private RotatImageView mRotatImageView;
    /**
     * X of the last touch event seen, used to get the distance moved between events.
     */
    private float mLastX;
    // 当前拉出的距离
    private float mPullX;

    public BounceScrollView(Context context) {
        this(context, null);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Turns off the platform's edge effect, so only this pull effect shows at the ends.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setRotatImageView(RotatImageView rotatImageView) {
        mRotatImageView = rotatImageView;
        // Lines the new arrow up with the current scroll position straight away.
        rotat();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        rotat();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here rather than in onTouchEvent because a child may consume the down
            // event, and onTouchEvent would then never see it.
            mLastX = ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - mLastX;
                    mLastX = ev.getX();
                    boolean atStart = getScrollX() <= 0;
                    boolean atEnd = getScrollX() >= scrollRange();
                    // The pull engages when content is already pulled, or when dragging outward at
                    // an edge: to the right at the start, to the left at the end.
                    if (mPullX != 0 || (atStart && dx > 0) || (atEnd && dx < 0)) {
                        // Example: at the start, moving 40 px to the right gives a pull of 20 px;
                        // a later 60 px move to the left would reach -10 and is clamped to 0
                        // below.
                        float next = mPullX + dx * MOVE_FACTOR;
                        // 拉回越过原位时交还给滚动
                        if ((mPullX > 0 && next < 0) || (mPullX < 0 && next > 0)) {
                            next = 0;
                        }
                        mPullX = next;
                        content.setTranslationX(mPullX);
                        rotat();
                        // Consuming the move keeps the superclass from scrolling while the content
                        // is pulled.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mPullX != 0) {
                        // 松手弹回
                        mPullX = 0;
                        // The pull value goes back to 0 at once while the child animates back over
                        // 300 ms.
                        content.animate().translationX(0).setDuration(BOUNCE_DURATION).start();
                        rotat();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private int scrollRange() {
        View content = getChildAt(0);
        // Child width minus the inner width, never below zero; for example, content 1400 px wide
        // in a 1000 px view with no padding gives 400.
        return content == null ? 0 : Math.max(0, content.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    // 箭头角度：滚动进度对应0°~180°，再加上拉出的距离
    private void rotat() {
        if (mRotatImageView == null) {
            return;
        }
        int range = scrollRange();
        // With a range of 400 and scrollX at 200 this gives 90 degrees; a 20 px pull adds 20 more.
        float degree = range > 0 ? 180f * getScrollX() / range : 0;
        mRotatImageView.rotatTo(degree + mPullX);
    }
}

/*
 * Row of equal-width titles for a ViewPager, with an underline that follows page scrolling.
 * setTabItemTitles builds one TextView per title, and clicking one switches the pager.
 * setViewPager must be called before any click, since it stores the pager and the outer
 * BounceScrollView and registers the page listener. Each scroll callback recomputes the
 * underline's offset and scrolls the outer view to centre the current title. Each selection
 * recolours the titles. Callbacks are passed on to the optional PageChangeListener.
 */
package com.cysaria.abp.widget.UCviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager的标题指示器：一行标题，下划线随ViewPager滑动，点击标题切换页面；
 * 放在BounceScrollView中，标题多于一屏时随当前页滚动
 */
public class ViewPagerIndicator extends LinearLayout {
    // 一屏显示的标题数
    private static final int COUNT_DEFAULT_TAB = 4;
    private static final int COLOR_TEXT_NORMAL = 0xFF616161;
    private static final int COLOR_TEXT_HIGHLIGHT = 0xFFF57C00;

    private int mTabVisibleCount = COUNT_DEFAULT_TAB;
    /**
     * Screen width divided by the visible count, fixed at construction; for example, a screen 1080
     * px wide gives 270 px per title.
     */
    private int mTabWidth;
    /**
     * Left edge of the underline in pixels, worked out from the page position and the scroll
     * offset.
     */
    private float mTranslationX;
    private Paint mPaint;
    private int mLineHeight;

    private ViewPager mViewPager;
    private BounceScrollView mScrollView;
    private PageChangeListener mListener;

    /**
     * 页面变化回调，与ViewPager.OnPageChangeListener相同
     */
    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mTabWidth = getResources().getDisplayMetrics().widthPixels / mTabVisibleCount;
        // An underline thickness of 3 dp, converted to pixels.
        mLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(COLOR_TEXT_HIGHLIGHT);
    }

    /**
     * 设置标题，每个标题一个TextView
     */
    public void setTabItemTitles(List<String> titles) {
        // Clears any titles from an earlier call.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles.get(i));
            tv.setTextColor(COLOR_TEXT_NORMAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击标题切换页面，页面变化由ViewPager通知
                    mViewPager.setCurrentItem(position);
                }
            });
            // The fixed width puts title i at i times mTabWidth, which scroll and dispatchDraw
            // both rely on.
            addView(tv, new LayoutParams(mTabWidth, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 关联ViewPager和外层的滚动条，并显示第pos页
     */
    public void setViewPager(ViewPager viewPager, BounceScrollView scrollView, int pos) {
        mViewPager = viewPager;
        mScrollView = scrollView;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position, positionOffset);
                if (shouldForward()) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                highLightTextView(position);
                if (shouldForward()) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (shouldForward()) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
        // The highlight and scroll are also applied directly, so the starting state is right even
        // when no page-change callback follows setCurrentItem.
        viewPager.setCurrentItem(pos);
        highLightTextView(pos);
        scroll(pos, 0);
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        mListener = listener;
    }

    /**
     * 监听者本身也是ViewPager.OnPageChangeListener时（如DiagnosisActivity，已直接注册在ViewPager上），
     * 不再转发，避免同一次变化听到两次
     */
    private boolean shouldForward() {
        return mListener != null && !(mListener instanceof ViewPager.OnPageChangeListener);
    }

    // 高亮当前页的标题
    private void highLightTextView(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children that are not TextViews are left alone.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? COLOR_TEXT_HIGHLIGHT : COLOR_TEXT_NORMAL);
            }
        }
    }

    // 下划线跟随滑动，滚动条让当前标题居中
    private void scroll(int position, float offset) {
        // Example with 270 px titles: halfway from page 1 to page 2 gives 270 × 1.5 = 405.
        mTranslationX = mTabWidth * (position + offset);
        invalidate();
        if (mScrollView != null) {
            // Centres the current title: 405 + 135 − 540 = 0 for a 1080 px scroll view.
            // HorizontalScrollView.scrollTo keeps the value within its range, and the resulting
            // scroll also turns the arrow.
            mScrollView.scrollTo((int) (mTranslationX + mTabWidth / 2f - mScrollView.getWidth() / 2f), 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the underline lies over them; it spans from 10% to 90% of
        // the title width along the bottom edge.
        super.dispatchDraw(canvas);
        // 下划线
        canvas.drawRect(mTranslationX + mTabWidth * 0.1f, getHeight() - mLineHeight,
                mTranslationX + mTabWidth * 0.9f, getHeight(), mPaint);
    }
}

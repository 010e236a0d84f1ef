/*
 * Verifies setCanScroll on DiagnosisViewPager: turned off, a left swipe leaves the pager on page
 * 0, and turned on, the same gesture moves it to page 1. Measuring and laying out the pager by
 * hand at 1000 by 1000 gives the touch coordinates a real page width.
 */
package com.cysaria.abp.widget.custom;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagnosisViewPagerTest {

    @Test
    public void setCanScrollFalseBlocksSwipe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiagnosisViewPager pager = new DiagnosisViewPager(activity);
        // Three pages, so there is a page to the right of page 0 to move to.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 1000);

        pager.setCanScroll(false);
        swipeLeft(pager);
        // Still on page 0 after an 800 px drag, so the blocked pager did not follow the swipe.
        assertEquals(0, pager.getCurrentItem());

        // 同样的手势在允许滑动时翻页
        pager.setCanScroll(true);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Down at x = 900, eight moves of 100 px at 20 ms steps reaching x = 100 at t + 160, then up
     * at t + 200: a leftward drag of 800 of the 1000 px, all at y = 500.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 500, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 900 - i * 100, 500, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 500, 0));
    }
}

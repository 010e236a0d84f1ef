/*
 * Runs ViewPagerIndicator against a real ViewPager under Robolectric and checks that tapping a
 * title turns the pager and reports the new page once. The indicator sits inside a
 * BounceScrollView above the pager, as in an activity, and setViewPager ties the three together.
 * One listener is registered on both the pager and the indicator, then replaced by one registered
 * only on the indicator, so both ways of listening are covered.
 */
package com.cysaria.abp.widget.UCviewpager;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPagerIndicatorTest {

    // 像DiagnosisActivity那样，同时注册在ViewPager和指示器上
    static class PagerAndIndicatorListener implements ViewPager.OnPageChangeListener, ViewPagerIndicator.PageChangeListener {
        /**
         * Records each selected page in call order, so a doubled notification shows up as a
         * repeated entry.
         */
        final List<Integer> selected = new ArrayList<>();

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            selected.add(position);
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    // 只注册在指示器上
    static class IndicatorListener implements ViewPagerIndicator.PageChangeListener {
        final List<Integer> selected = new ArrayList<>();

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            selected.add(position);
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    @Test
    public void tapOnTitleTurnsPagerAndListenerHearsItOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Seven plain pages to match the seven titles; instantiateItem returns the view it adds,
        // so isViewFromObject can match by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 7;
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
        BounceScrollView scrollView = new BounceScrollView(activity);
        ViewPagerIndicator indicator = new ViewPagerIndicator(activity);
        scrollView.addView(indicator);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The tab strip gets a fixed 100 px height, and the pager, with height 0 and weight 1,
        // takes the rest.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(root);

        indicator.setTabItemTitles(Arrays.asList("就诊人", "血压数据", "趋势图 ", "统计表", "饼状图", "柱状图", "相关图"));
        indicator.setViewPager(pager, scrollView, 0);
        PagerAndIndicatorListener both = new PagerAndIndicatorListener();
        pager.addOnPageChangeListener(both);
        indicator.setOnPageChangeListener(both);
        // Lets posted layout work on the main looper finish before any tab is clicked.
        ShadowLooper.idleMainLooper();

        indicator.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        // One entry, although this listener hears both the pager and the indicator, so the tap
        // must not reach it twice.
        assertEquals(Collections.singletonList(3), both.selected);

        IndicatorListener only = new IndicatorListener();
        indicator.setOnPageChangeListener(only);
        indicator.getChildAt(5).performClick();
        assertEquals(5, pager.getCurrentItem());
        // A listener known only to the indicator still hears the tap, so the indicator reports the
        // selection itself.
        assertEquals(Collections.singletonList(5), only.selected);
    }
}

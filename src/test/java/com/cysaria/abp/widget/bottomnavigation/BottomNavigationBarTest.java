/*
 * Checks that BottomNavigationBar keeps selection from code apart from selection by tap: selectTab
 * with false only moves the highlight, while clicks call the listener.
 */
package com.cysaria.abp.widget.bottomnavigation;

import android.app.Application;
import android.view.ViewGroup;

import com.cysaria.abp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomNavigationBarTest {

    @Test
    public void selectTabWithoutListenerAndTapWithListener() {
        BottomNavigationBar bar = new BottomNavigationBar(RuntimeEnvironment.getApplication());
        bar.setMode(0);
        bar.setBackgroundStyle(1);
        bar.setActiveColor(R.color.orange_main);
        // initialise runs after both items are added; the item container then holds one child per
        // item, read back below by index.
        bar.addItem(new BottomNavigationItem(R.drawable.icon_patient_list, "病历"))
                .addItem(new BottomNavigationItem(R.drawable.user_infomation, "账号")).initialise();
        final List<String> calls = new ArrayList<>();
        bar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            public void onTabSelected(int position) { calls.add("selected" + position); }
            public void onTabUnselected(int position) { calls.add("unselected" + position); }
            public void onTabReselected(int position) { calls.add("reselected" + position); }
        });
        ViewGroup tabs = (ViewGroup) bar.findViewById(R.id.bottom_navigation_bar_item_container);

        // 页面切换时选中按钮，不回调（否则和 ViewPager 互相调用）
        bar.selectTab(1, false);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        // Nothing is recorded although the listener is already set, because the second argument of
        // selectTab is false.
        assertTrue(calls.isEmpty());

        // 点击按钮才回调
        tabs.getChildAt(0).performClick();
        assertTrue(tabs.getChildAt(0).isSelected());
        tabs.getChildAt(0).performClick();
        // Tapping tab 0 reports the new tab before the old one; tapping it again reports only a
        // reselection.
        assertEquals(Arrays.asList("selected0", "unselected1", "reselected0"), calls);
    }
}

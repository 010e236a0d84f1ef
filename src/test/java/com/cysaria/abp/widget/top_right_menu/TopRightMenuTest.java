/*
 * Builds the top-right popup menu with four items on a Robolectric activity and shows it below an
 * anchor view. It then checks that clicking a row reports that row's position to the listener and
 * closes the popup. The popup is found through the application shadow's latest popup window, after
 * the main looper has been idled.
 */
package com.cysaria.abp.widget.top_right_menu;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cysaria.abp.R;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopRightMenuTest {

    @Test
    public void itemClickReportsItsPositionAndDismisses() {
        // setup() takes the activity through create, start and resume, so the anchor is attached
        // to a window that the popup can be shown against.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        final List<Integer> clicked = new ArrayList<>();
        // 与DiagnosisActivity.showPopupWindow2相同的调用
        new TopRightMenu(activity)
                .setHeight(0)
                .setWidth(300)
                .showIcon(true)
                .dimBackground(false)
                .needAnimationStyle(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(Arrays.asList(new MenuItem(R.drawable.reset_diagbisis, "重新诊断"),
                        new MenuItem(R.drawable.report_info, "报告单"),
                        new MenuItem(R.drawable.invalid, "作废"),
                        new MenuItem(R.drawable.diagnosis, "诊断结论")))
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        clicked.add(position);
                    }
                })
                .showAsDropDown(anchor, -200, 0);
        // Runs the tasks posted to the main looper, so work posted while showing the popup is done
        // before the popup is inspected.
        ShadowLooper.idleMainLooper();

        // getLatestPopupWindow returns the last popup shown in this application, here the menu's.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The view with id trm_recyclerview is cast to a ListView, and its count is expected to
        // match the four added items.
        ListView list = (ListView) popup.getContentView().findViewById(R.id.trm_recyclerview);
        assertEquals(4, list.getCount());
        // Clicks the third row; the listener should receive 2, its zero-based position, and the
        // popup should then be dismissed.
        shadowOf(list).performItemClick(2);
        assertEquals(Collections.singletonList(2), clicked);
        assertFalse(popup.isShowing());
    }
}

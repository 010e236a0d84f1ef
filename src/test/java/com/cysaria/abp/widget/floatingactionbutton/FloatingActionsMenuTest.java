/*
 * Checks that FloatingActionsMenu hides its added buttons at start, shows them when the expand
 * button is tapped, and hides them again on collapse.
 */
package com.cysaria.abp.widget.floatingactionbutton;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.cysaria.abp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatingActionsMenuTest {

    @Test
    public void tapExpandsAndCollapseFolds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingActionsMenu menu = new FloatingActionsMenu(activity);
        FloatingActionButton remove = new FloatingActionButton(activity);
        menu.addView(remove);
        // 布局加载完成时的回调
        menu.onFinishInflate();
        activity.setContentView(menu);
        assertEquals(View.GONE, remove.getVisibility());

        // The expand button is looked up by id inside the menu.
        menu.findViewById(R.id.fab_expand_menu_button).performClick();
        assertEquals(View.VISIBLE, remove.getVisibility());

        menu.collapse();
        assertEquals(View.GONE, remove.getVisibility());
    }
}

/*
 * Exercises DropDownMenu's tabs and its list adapter. Clicking a tab opens that tab's popup, hides
 * the other and calls the click listener; clicking it again closes the menu. setTabText renames
 * only the open tab and changes nothing while the menu is closed. A second test checks that the
 * adapter colors the checked row with drop_down_selected.
 */
package com.cysaria.abp.widget.dropdownmenu;

import android.app.Application;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.widget.dropdownmenu.adapter.ListTextDropDownAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DropDownMenuTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tabOpensItsMenuAndSetTabTextNamesTheOpenTab() {
        DropDownMenu menu = new DropDownMenu(context);
        // 没有展开时收起不出错
        menu.closeMenu(true);
        // closeMenu is called with both argument values before any tabs or popups exist, and must
        // leave the menu closed without throwing.
        menu.closeMenu(false);
        assertFalse(menu.isShowing());

        View startPopup = new View(context);
        View statePopup = new View(context);
        menu.setDropDownMenu(Arrays.asList("开始时间", "状态"), Arrays.asList(startPopup, statePopup));
        final int[] tabClicks = {0};
        menu.setOnClickmenuItenmViewListener(new DropDownMenu.OnClickmenuItenmViewListener() {
            public void onClick() { tabClicks[0]++; }
        });
        // The tab bar is the menu's first child.
        ViewGroup tabBar = (ViewGroup) menu.getChildAt(0);
        TextView startTab = (TextView) tabBar.getChildAt(0);
        // The second tab is child 2, not 1; only children 0 and 2 are read as tabs here.
        TextView stateTab = (TextView) tabBar.getChildAt(2);

        stateTab.performClick();
        assertTrue(menu.isShowing());
        // Opening a tab counts as one click on the listener.
        assertEquals(1, tabClicks[0]);
        assertEquals(View.VISIBLE, statePopup.getVisibility());
        assertEquals(View.GONE, startPopup.getVisibility());
        menu.setTabText("完成");
        assertEquals("完成", stateTab.getText().toString());
        // The start tab, which is not open, keeps its title.
        assertEquals("开始时间", startTab.getText().toString());

        // 再点同一个标签收起；收起后 setTabText 不改任何标签
        stateTab.performClick();
        assertFalse(menu.isShowing());
        menu.setTabText("x");
        assertEquals("完成", stateTab.getText().toString());
        assertEquals("开始时间", startTab.getText().toString());
    }

    @Test
    public void checkedItemIsHighlighted() {
        ListTextDropDownAdapter adapter = new ListTextDropDownAdapter(context, Arrays.asList("全部", "进行中", "完成"));
        adapter.setCheckItem(1);
        int selected = ContextCompat.getColor(context, R.color.drop_down_selected);
        // Rows are read with no convertView or parent; row 1, the checked one, has the selected
        // color and row 0 does not.
        assertEquals(selected, ((TextView) adapter.getView(1, null, null)).getCurrentTextColor());
        assertFalse(selected == ((TextView) adapter.getView(0, null, null)).getCurrentTextColor());
    }
}

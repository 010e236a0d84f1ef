/*
 * Drives RefreshLayout with synthetic drags over a ListView to check when it asks for the next
 * page. A downward drag refreshes without loading, an upward drag at the end of the list calls
 * onLoad once and adds a footer, and no further load happens until setLoading(false) removes that
 * footer. The fields collect the load count and the first visible rows reported by the scroll
 * listener.
 */
package com.cysaria.abp.widget.custom;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshLayoutTest {
    /**
     * A one-element array so the anonymous listener can increment it; JUnit builds a new instance
     * per test, so each test starts from 0.
     */
    private final int[] loads = {0};
    private final List<Integer> firstItems = new ArrayList<>();

    /**
     * Listeners are set before setContentView, and the looper is idled so layout and posted work
     * are done before the test drags.
     */
    private RefreshLayout show(ListView list, int rows) {
        Activity activity = (Activity) list.getContext();
        List<String> data = new ArrayList<>();
        for (int i = 0; i < rows; i++) data.add("row" + i);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data));
        RefreshLayout layout = new RefreshLayout(activity);
        layout.addView(list);
        layout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            public void onLoad() { loads[0]++; }
        });
        layout.setOnListViewScrollListener(new RefreshLayout.OnListViewScrollListener() {
            public void firstItem(int firstVisibleItem) { firstItems.add(firstVisibleItem); }
        });
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    /**
     * One move between down and up at the same x; a toY greater than fromY drags down, a smaller
     * one drags up.
     */
    private static void drag(RefreshLayout layout, float fromY, float toY) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullUpAtListEndLoadsNextPageOnce() {
        ListView list = new ListView(Robolectric.buildActivity(Activity.class).setup().get());
        RefreshLayout layout = show(list, 3);

        // 下拉是刷新，不加载下一页
        drag(layout, 100, 300);
        // The downward drag only starts a refresh; onLoad is not called.
        assertEquals(0, loads[0]);
        assertTrue(layout.isRefreshing());
        layout.setRefreshing(false);
        // Three rows leave the list at its end, so this upward drag loads.
        drag(layout, 300, 100);
        assertEquals(1, loads[0]);
        assertEquals(1, list.getFooterViewsCount());
        // 加载中不再加载
        drag(layout, 300, 100);
        // While loading, a second upward drag does not call onLoad again.
        assertEquals(1, loads[0]);

        layout.setLoading(false);
        // Idled so any posted footer removal has run before the footer count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(1, loads[0]);
        drag(layout, 300, 100);
        assertEquals(2, loads[0]);
    }

    @Test
    public void scrollReportsFirstRowAndNoLoadBeforeTheEnd() {
        ListView list = new ListView(Robolectric.buildActivity(Activity.class).setup().get());
        RefreshLayout layout = show(list, 60);
        list.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, (int) firstItems.get(firstItems.size() - 1));

        // After jumping to row 10 of 60 the list is not at its end, so the upward drag does not
        // load.
        drag(layout, 300, 100);
        assertEquals(0, loads[0]);
    }
}

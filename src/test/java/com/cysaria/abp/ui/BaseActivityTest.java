/*
 * Uses VersionActivity, brought to the resumed state by start(), to check the shared screen
 * behaviours. The back-press test moves the paused main looper's clock with idleFor to land inside
 * or outside the time window. The swipe test feeds made-up touch sequences through
 * dispatchTouchEvent and then reads isFinishing.
 */
package com.cysaria.abp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cysaria.abp.TestServer;
import com.cysaria.abp.ui.activity.VersionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The base rules the screens rest on: leaving with a double back press, toasts from a worker thread, swipe-back. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private VersionActivity start() {
        // Robolectric's setup() takes the activity through create, start and resume, so it is
        // ready for input.
        return Robolectric.buildActivity(VersionActivity.class).setup().get();
    }

    @Test
    public void secondBackPressWithinThreeSecondsLeaves() {
        VersionActivity activity = start();
        activity.finishForDoubleTimes();
        // Runs pending main-thread work before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // too late: it only asks again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds of looper time have passed since the first press, so this press falls
        // outside the window counted from it.
        activity.finishForDoubleTimes();
        assertFalse(activity.isFinishing());

        // One second after the previous press: the window is counted from that second press, not
        // the first, so this third press leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.finishForDoubleTimes();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void remindFromAWorkerThreadIsShown() throws Exception {
        VersionActivity activity = start();
        // join makes sure the worker's call has returned before the main looper is idled to show
        // the toast.
        Thread worker = new Thread(() -> activity.setRemindString("下载新版本失败"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载新版本失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeFromLeftEdgeClosesOnlyWhenEnabled() {
        VersionActivity activity = start();
        // Swipe positions are fractions of the display width, so the checks hold for any
        // configured screen size.
        int width = activity.getResources().getDisplayMetrics().widthPixels;

        activity.setSwipeBackEnable(false);
        // This swipe starts at the left edge (x = 2) and covers 80% of the width, which is enough
        // to close once the feature is enabled, as the last swipe shows.
        swipe(activity, 2, width * 0.8f);
        assertFalse(activity.isFinishing());

        activity.setSwipeBackEnable(true);
        swipe(activity, width / 2f, width * 0.95f);  // not from the edge
        assertFalse(activity.isFinishing());
        // Starts at the edge but ends at 20% of the width.
        swipe(activity, 2, width * 0.2f);            // too short
        assertFalse(activity.isFinishing());
        swipe(activity, 2, width * 0.8f);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends down, one move halfway across 50 ms later, and up at 100 ms, all with the same down
     * time and the same y, so the gesture is purely horizontal.
     */
    private static void swipe(VersionActivity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = 300;
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }
}

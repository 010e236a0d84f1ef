package com.cysaria.abp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaria.abp.ui.activity.BloodPressureActivity;
import com.cysaria.abp.ui.activity.LoginActivity;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Test helper: runs the app in Robolectric the way Android does. It starts the launcher activity the
 * manifest names and then follows every activity the app starts (the starter pauses and stops, the new
 * one is created and resumed) and every one that finishes (its result goes back to the one below,
 * which restarts and resumes). An activity the manifest declares singleTask that is already in the stack
 * is brought back: the ones above it finish, it gets the intent and resumes. Intents for other apps are
 * only recorded in {@link #outside}.
 * The replacement server must be running (TestServer).
 */
public class StartFlow {
    /** The back stack, bottom first. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app started for activities outside it (installer, home screen). */
    public final List<Intent> outside = new ArrayList<>();
    /** Called with each activity when it comes on top (after it is resumed). */
    public Consumer<Activity> onScreen;

    /**
     * The request each activity was started with. pop() uses its request code to decide whether
     * the activity below gets a result.
     */
    private final Map<Activity, ShadowActivity.IntentForResult> startedBy = new HashMap<>();
    /**
     * Which activities are resumed, so each is paused only once. An entry is removed when its
     * activity leaves the stack.
     */
    private final Map<Activity, Boolean> resumed = new HashMap<>();

    /** Starts the app from its launcher activity and follows it until it settles. */
    public static StartFlow launch() {
        return new StartFlow().start();
    }

    /** Starts the launcher activity the manifest names (as the home screen does) and follows. */
    public StartFlow start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code -1 marks a plain start, so no result is delivered when this activity
        // finishes.
        push(new ShadowActivity.IntentForResult(main, -1));
        follow();
        return this;
    }

    /** From the start to the patient list: launch, log in on the login screen, wait for the first page. */
    public static StartFlow toPatientList(String account, String password) {
        StartFlow flow = launch();
        flow.login(account, password);
        return flow;
    }

    /** From the start to a patient: log in and open the record whose patient has this name. */
    public static Activity openPatient(String account, String password, String humanRealName) {
        return toPatientList(account, password).openPatient(humanRealName);
    }

    public Activity top() {
        // Null once the last activity has finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Waits (following the app) until the top activity is of this class. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitForTop(final Class<T> type) {
        // follow() runs inside the condition, so activities started while waiting are pushed
        // before each check.
        waitFor(() -> type.isInstance(follow()), "top activity " + type.getSimpleName() + ", is " + top());
        return (T) top();
    }

    /** Fills the login screen and logs in; returns the main screen once its list has loaded. */
    public BloodPressureActivity login(String account, String password) {
        LoginActivity login = waitForTop(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_account)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        // The login finishes in the background. waitForTop keeps idling until the app switches
        // screens.
        login.findViewById(R.id.btn_login).performClick();
        BloodPressureActivity main = waitForTop(BloodPressureActivity.class);
        waitForList(main);
        return main;
    }

    /** Waits until the patient list shows rows or its empty view. */
    public void waitForList(final Activity main) {
        waitFor(() -> {
            follow();
            ListView list = (ListView) main.findViewById(R.id.listview_blood);
            // Either counts: rows from the server, or rl_conditions shown, which this treats as
            // the empty view.
            return list != null && (list.getAdapter().getCount() > 0
                    || main.findViewById(R.id.rl_conditions).getVisibility() == View.VISIBLE);
        }, "patient list loaded");
    }

    /** Taps the row of this patient in the list (under the current filter) and returns the activity it opens. */
    public Activity openPatient(String humanRealName) {
        final Activity main = waitForTop(BloodPressureActivity.class);
        ListView list = (ListView) main.findViewById(R.id.listview_blood);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = ((EmrInstanceBO) list.getAdapter().getItem(i)).getHumanRealName();
            names.add(name);
            if (humanRealName.equals(name)) {
                // Position and id are both the row index. The view is null, so the list's click
                // listener must not use it.
                list.performItemClick(null, i, i);
                // Any new top counts, whatever activity it is.
                waitFor(() -> follow() != main, "an activity opened from " + humanRealName);
                return top();
            }
        }
        throw new AssertionError("no " + humanRealName + " in the list: " + names);
    }

    /** Presses back on the top activity and follows. */
    public Activity back() {
        top().onBackPressed();
        return follow();
    }

    /** The user leaves the app (home) and comes back to the top activity. */
    public Activity leaveAndReturn() {
        // Home does not finish the activity. It goes through pause and stop, then restart and
        // resume on return.
        stack.get(stack.size() - 1).pause().stop().restart().resume();
        return follow();
    }

    /** Follows started and finished activities until nothing changes; returns the top one. */
    public Activity follow() {
        // At most 100 steps, so an app that keeps starting or finishing activities cannot loop
        // forever. After that, whatever is on top is returned.
        for (int guard = 0; guard < 100; guard++) {
            idle();
            // Only the top activity is asked for a started intent. A start made from an activity
            // below it is not picked up here.
            ShadowActivity.IntentForResult next = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                push(next);
                continue;
            }
            // Picks the highest finishing activity. Each step handles one start or one finish,
            // then idles again.
            int finishing = -1;
            for (int i = stack.size() - 1; i >= 0 && finishing < 0; i--) {
                if (stack.get(i).get().isFinishing()) finishing = i;
            }
            if (finishing < 0) break;
            pop(finishing);
        }
        return top();
    }

    /** Runs the main looper (not its delayed tasks) until cond holds, waiting for worker threads; 20 s at most. */
    public static void waitFor(BooleanSupplier cond, String what) {
        // Wall-clock deadline, because worker threads run in real time while the main looper stays
        // paused.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                // Gives worker threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void push(ShadowActivity.IntentForResult started) {
        ComponentName component = started.intent.getComponent();
        Class<? extends Activity> type = null;
        // Only components of this package become activities. An intent with no component, or
        // another app's component, goes to outside.
        if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            try {
                type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // A class named in the intent but missing from the classpath is treated like
                // another app's.
                type = null;
            }
        }
        if (type == null) {
            outside.add(started.intent);
            return;
        }
        for (int i = 0; i < stack.size(); i++) {
            // Only a singleTask activity is brought back. Other launch modes get a new instance
            // even if one is already in the stack.
            if (stack.get(i).get().getClass() == type && singleTask(component)) {
                clearTop(i, started.intent);
                return;
            }
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // Every activity on the stack has an entry in resumed, so this get does not return null.
        if (below != null && resumed.get(below.get())) {
            below.pause();
            resumed.put(below.get(), false);
        }
        // setup() creates, starts and resumes the new activity. The one below is stopped only
        // afterwards, in Android's order.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started.intent).setup();
        stack.add(controller);
        startedBy.put(controller.get(), started);
        resumed.put(controller.get(), true);
        if (below != null) below.stop();
        idle();
        // onScreen sees the activity after its first posted work has run.
        if (onScreen != null) onScreen.accept(controller.get());
    }

    private static boolean singleTask(ComponentName component) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode
                    == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Finishes and destroys the activities above index, delivers the intent to that one, then restarts and resumes it. */
    private void clearTop(int index, Intent intent) {
        // Removes from the top down, so each activity is destroyed before the one under it.
        while (stack.size() > index + 1) {
            ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
            Activity activity = above.get();
            activity.finish();
            // Only the top one can be resumed. The others were paused and stopped when push
            // covered them.
            if (resumed.get(activity)) above.pause().stop();
            above.destroy();
            resumed.remove(activity);
            startedBy.remove(activity);
        }
        ActivityController<? extends Activity> target = stack.get(index);
        // Same order as Android for a singleTask activity: onNewIntent, then onRestart, onStart
        // and onResume.
        target.newIntent(intent).restart().resume();
        resumed.put(target.get(), true);
        idle();
        if (onScreen != null) onScreen.accept(target.get());
    }

    private void pop(int index) {
        // Only a finishing top activity hands a result to the one below and brings it to the
        // front.
        boolean wasTop = index == stack.size() - 1;
        ActivityController<? extends Activity> controller = stack.remove(index);
        Activity activity = controller.get();
        if (resumed.get(activity)) controller.pause();
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.restart();
            ShadowActivity.IntentForResult request = startedBy.get(activity);
            // -1 (a plain start) sends nothing. A code of 0 or more delivers the result code and
            // data.
            if (request.requestCode >= 0) {
                shadowOf(below.get()).receiveResult(request.intent, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
            // The result is delivered before resume, as Android calls onActivityResult before
            // onResume.
            below.resume();
            resumed.put(below.get(), true);
            controller.stop();
            controller.destroy();
            idle();
            // If the activity below finished while resuming, the next follow step pops it, and it
            // is not shown.
            if (onScreen != null && !below.get().isFinishing()) onScreen.accept(below.get());
        } else {
            // A finishing activity below the top was already stopped when it was covered, so it
            // only needs destroying.
            if (wasTop) controller.stop();
            controller.destroy();
        }
        resumed.remove(activity);
        startedBy.remove(activity);
    }

    /** Clicks the shown text (or its nearest clickable parent) in this view tree, e.g. a tab title. */
    public static void clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        if (found.isEmpty()) throw new AssertionError("no shown text " + text);
        View view = found.get(0);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** A finger drag on this view: down, ten moves, up, dy pixels (positive = down). */
    public static void drag(View view, int dy) {
        float x = view.getWidth() / 2f;
        // Starts dy/2 above the centre so the drag is centred. For dy = 200 on a 400-pixel view it
        // runs from y 100 to 300.
        float y = view.getHeight() / 2f - dy / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each a tenth of dy further. The up event comes at 110 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /**
     * Pulls a SwipeRefreshLayout down. Robolectric runs view animations without calling the view's
     * onAnimationEnd, which is where the spinner tells its listener; this calls it as a drawn frame would.
     */
    public static void pullToRefresh(ViewGroup swipeRefreshLayout) {
        // The drag length is the layout's full height.
        drag(swipeRefreshLayout, swipeRefreshLayout.getHeight());
        for (int i = 0; i < swipeRefreshLayout.getChildCount(); i++) {
            View child = swipeRefreshLayout.getChildAt(i);
            // Matched by simple class name, so every child with that name gets the call without
            // referencing its type.
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                ReflectionHelpers.callInstanceMethod(child, "onAnimationEnd");
            }
        }
        idle();
    }

    private static void find(View view, String text, List<View> out) {
        // Hidden views and everything under them are skipped. Matches come in depth-first order,
        // and clickText uses the first.
        if (!view.isShown()) return;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), text, out);
        }
    }

    /** The texts shown on screen in an activity's window, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Views with no visible area are also skipped, e.g. rows scrolled off screen.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped; the others are trimmed.
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Lays out and draws the activity's window into a PNG (needs @GraphicsMode(NATIVE) for real pixels). */
    public static void savePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out here gives the window the display size before drawing, whatever
        // its earlier layout.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file must have a parent directory; a bare file name makes getParentFile() return
        // null and this line throw.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

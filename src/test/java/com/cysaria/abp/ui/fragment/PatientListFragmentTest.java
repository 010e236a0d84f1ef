/*
 * Logs in through StartFlow to the patient list, then drives its filters and paging. It uses the
 * drop-down state and order lists, the date wheels, pull-down refresh, pull-up paging, the quiet
 * refresh after the 60 s timer, the filter dialog's reset and opening records. Each test checks
 * the list's patient names against the test server's data. pick and pickDate record the names
 * before an action, and waitForReload waits until they change. pullUp waits for an exact row count
 * with no footer, so the load has finished. collect walks the view tree to find the tab lists and
 * date wheels under the drop-down menu.
 */
package com.cysaria.abp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.StartFlow;
import com.cysaria.abp.TestServer;
import com.cysaria.abp.ui.activity.DiagnosisActivity;
import com.cysaria.abp.widget.loopview.DataWheelView;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/** The patient list from the start (zhangwei's H01 records; default filter: today, 进行中). */
@RunWith(RobolectricTestRunner.class)
public class PatientListFragmentTest {
    /**
     * Both fields are set by start() at the beginning of every test; main is the activity showing
     * the patient list.
     */
    private StartFlow flow;
    private Activity main;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private void start() {
        flow = StartFlow.toPatientList("zhangwei", "abp123");
        main = flow.top();
    }

    @Test
    public void filterByDatesStateAndOrder() {
        start();
        // Moving the start date back five days widens the default list to 9 records.
        pickDate("开始时间", 0, -5);
        assertEquals(9, names().size());
        // An end date of yesterday narrows the list to these three records.
        pickDate("结束时间", 1, -1);
        assertEquals(Arrays.asList("杨春花", "韩永刚", "秦雪梅"), names());
        // Row 2 of the order list changes the order of the same three records.
        pick("排序", 1, 2);
        assertEquals(Arrays.asList("韩永刚", "杨春花", "秦雪梅"), names());
        // Row 0 of the state list widens the state filter, adding two records.
        pick("状态", 0, 0);
        assertEquals(Arrays.asList("韩永刚", "尤文斌", "朱立新", "杨春花", "秦雪梅"), names());
        assertTrue(StartFlow.texts(main).containsAll(Arrays.asList("状态", "医院")));

        // a date chosen after paging down shows the first page of the new result (tabs show their dates)
        pickDate(shown(-1), 1, 0);
        // Paging down to 20 rows and then changing the date must give only the first page of the
        // new result, 5 rows.
        pullUp(20);
        pickDate(shown(0), 1, -1);
        assertEquals(5, names().size());
        pickDate(shown(-1), 1, 0);
        pullUp(20);
        // After paging again, a start date of today gives a full first page of 10 rows.
        pickDate(shown(-5), 0, 0);
        assertEquals(10, names().size());
    }

    @Test
    public void pullDownRefreshesFirstPage() {
        start();
        TestServer.reset();
        // Renaming a patient on the server is what the refresh must pick up; the reset after the
        // wait restores the name for later tests.
        TestServer.data().patient("E001").name = "赵建国二";
        StartFlow.pullToRefresh((ViewGroup) main.findViewById(R.id.swipe_refresh));
        StartFlow.waitFor(() -> names().contains("赵建国二"), "refreshed rows");
        TestServer.reset();
    }

    @Test
    public void pullUpLoadsNextPageUntilTheEnd() {
        start();
        pick("状态", 0, 0);
        // The first page holds 10 rows and the next pull-up brings 5 more.
        assertEquals(10, names().size());
        pullUp(15);
        // The toast is cleared so the wait below can only match a toast from the second pull-up.
        ShadowToast.reset();
        pullUp(15);
        StartFlow.waitFor(() -> "没有更多数据了!".equals(ShadowToast.getTextOfLatestToast()), "end toast");
        // The failed pull-up adds no rows.
        assertEquals(15, names().size());
    }

    /** The 60 s timer marks the list for a quiet refresh on return; it reloads page 1, so paging goes on from there. */
    @Test
    public void quietRefreshStartsAgainFromFirstPage() {
        start();
        pick("状态", 0, 0);
        pullUp(15);
        // Advancing the main looper's clock by 60 s lets the list's timer fire without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        flow.leaveAndReturn();
        StartFlow.waitFor(() -> names().size() == 10, "quiet refresh");
        pullUp(15);
        // After the refresh brings back page 1, paging must add 5 names not already shown, giving
        // 15 distinct names.
        assertEquals(15, new HashSet<>(names()).size());
    }

    @Test
    public void filterDialogResetsConditions() {
        start();
        pick("状态", 0, 0);
        main.findViewById(R.id.floatingButton).performClick();
        StartFlow.idle();
        // The filter dialog is found by the tag under which the app shows it.
        DialogFragment filter = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("caseInfoFilterDialog");
        filter.getDialog().findViewById(R.id.ll_case_info_filter_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reset returns to the default conditions, which give 6 rows.
        StartFlow.waitFor(() -> names().size() == 6, "default list");
        // Every tab label is back to its default text.
        assertTrue(StartFlow.texts(main).containsAll(Arrays.asList("开始时间", "结束时间", "状态", "排序")));
    }

    @Test
    public void openPatientAndInfoOnlyRecord() {
        start();
        assertTrue(flow.openPatient("赵建国") instanceof DiagnosisActivity);
        // A normal record opens without the onlyInfo flag, while the second patient's record opens
        // with onlyInfo set.
        assertFalse(flow.top().getIntent().getBooleanExtra("onlyInfo", false));
        flow.back();
        assertTrue(flow.openPatient("周海涛") instanceof DiagnosisActivity);
        assertTrue(flow.top().getIntent().getBooleanExtra("onlyInfo", false));
    }

    private ListView list() {
        return (ListView) main.findViewById(R.id.listview_blood);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Null items are skipped, so only record rows count.
            if (adapter.getItem(i) != null) names.add(((EmrInstanceBO) adapter.getItem(i)).getHumanRealName());
        }
        return names;
    }

    /** Scrolls to the last row and pulls up; waits for that many rows. */
    private void pullUp(int rows) {
        // Selecting the last row puts the list at its bottom, so the upward drag counts as a
        // pull-up.
        list().setSelection(names().size() - 1);
        StartFlow.idle();
        StartFlow.drag(main.findViewById(R.id.swipe_refresh), -300);
        // The wait needs both the exact row count and no footer, so a load still in progress does
        // not pass.
        StartFlow.waitFor(() -> names().size() == rows && list().getFooterViewsCount() == 0, rows + " rows");
    }

    /** Opens a drop-down tab and taps a row of its list (0 = states, 1 = orders); waits for the reload. */
    private void pick(String tab, int list, int row) {
        StartFlow.clickText(main.findViewById(R.id.dropDownMenu), tab);
        List<ListView> lists = new ArrayList<>();
        collect(main.findViewById(R.id.dropDownMenu), ListView.class, lists);
        // The patient list also lies under the drop-down menu and is removed, which leaves only
        // the tab lists. Here list() calls the method, not the int parameter.
        lists.remove(list());
        String before = String.valueOf(names());
        // The same number is passed as both position and id, so the app's click handler sees the
        // same number whichever one it reads.
        lists.get(list).performItemClick(null, row, row);
        waitForReload(before);
    }

    /** Opens a date tab, turns its wheels (0 = start, 1 = end) to today + days, and taps OK. */
    private void pickDate(String tab, int wheel, int days) {
        StartFlow.clickText(main.findViewById(R.id.dropDownMenu), tab);
        List<DataWheelView> wheels = new ArrayList<>();
        collect(main.findViewById(R.id.dropDownMenu), DataWheelView.class, wheels);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, days);
        View view = wheels.get(wheel);
        ((NumberPicker) view.findViewById(R.id.loopView_year)).setValue(date.get(Calendar.YEAR));
        ((NumberPicker) view.findViewById(R.id.loopView_mooth)).setValue(date.get(Calendar.MONTH) + 1);
        ((NumberPicker) view.findViewById(R.id.loopView_day)).setValue(date.get(Calendar.DAY_OF_MONTH));
        String before = String.valueOf(names());
        view.findViewById(R.id.tv_selectOK).performClick();
        waitForReload(before);
        // The tab must now show the chosen date in the format built by shown().
        assertTrue(StartFlow.texts(main).contains(shown(days)));
    }

    /** A date tab's text once today + days is chosen. */
    private static String shown(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, days);
        // Month and day are not zero-padded, so month 3 and day 5 end in "-3-5".
        return date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DAY_OF_MONTH);
    }

    private void waitForReload(String before) {
        // If an action leaves the names unchanged, the condition never holds and StartFlow.waitFor
        // reports "reloaded list".
        StartFlow.waitFor(() -> !String.valueOf(names()).equals(before), "reloaded list");
    }

    private static <T> void collect(View view, Class<T> type, List<T> out) {
        // The walk is depth-first and includes the starting view, so results come in layout order,
        // which the wheel and list indexes in pickDate and pick depend on.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }
}

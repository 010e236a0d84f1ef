/*
 * Drives the diagnosis screen and the measurement-information screen end to end under Robolectric.
 * Each test logs in through StartFlow against TestServer and opens a record from the patient list.
 * It then clicks, swipes and reads what the views draw, and compares that with values computed
 * from the server's own AbpData. The server starts once per class, but each test gets a new flow
 * field: open resets the server and logs in on first use. Tests that must edit readings reset and
 * log in themselves first, so open leaves their edits in place. Page contents are read through
 * adapters and a recording Canvas rather than from laid-out rows or pixels.
 */
package com.cysaria.abp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.StartFlow;
import com.cysaria.abp.TestServer;
import com.cysaria.abp.ui.fragment.BloodListFragment;
import com.cysaria.abp.widget.top_right_menu.MenuItem;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;
import com.freelance.abp.server.AbpData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * 诊断界面与测量信息界面：从启动、登录、在病人列表中打开病历开始，对着替代服务器
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisActivityTest {
    /**
     * Navigation state for the current test; null until open or the test logs in, then reused by
     * every later open in the same test.
     */
    private StartFlow flow;

    @BeforeClass
    public static void server() {
        // Runs once for the class; the data it serves is reset per test by open or by the test
        // itself.
        TestServer.start();
    }

    @Test
    public void browsesSevenPagesBySwipeAndTitles() {
        // A null state keeps the list's default filter, so the record is opened from the
        // in-progress list.
        DiagnosisActivity activity = open(null, "赵建国");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // 进行中的病历打开在血压数据页
        assertEquals(1, pager.getCurrentItem());
        // The statistics tab moves the pager to page 3, where the time-range radio group is
        // visible. Swipes then step one page at a time (3 to 4, then 4 to 3 to 2), and on page 2
        // the group is gone.
        tab(activity, "统计表").performClick();
        StartFlow.idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rg_select_time).getVisibility());
        swipe(pager, true);
        assertEquals(4, pager.getCurrentItem());
        swipe(pager, false);
        swipe(pager, false);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.rg_select_time).getVisibility());

        // 没有血压数据的病历：只看就诊人信息，不能滑动，没有右上角菜单
        flow.back();
        // Back on the list, a record with no readings shows a toast, hides the top-right menu and
        // stays on page 0 even after a swipe toward the next page.
        DiagnosisActivity onlyInfo = (DiagnosisActivity) flow.openPatient("周海涛");
        assertEquals("该病例无法显示病人的血压数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, onlyInfo.findViewById(R.id.layout_right).getVisibility());
        ViewPager infoPager = (ViewPager) onlyInfo.findViewById(R.id.viewPager);
        assertEquals(0, infoPager.getCurrentItem());
        swipe(infoPager, true);
        assertEquals(0, infoPager.getCurrentItem());
    }

    @Test
    public void patientPageShowsRecordAndStateRibbon() {
        // The 完成 filter is applied first so the record is listed. Page 0 fields are compared with
        // patient E010 on the server, with its update time formatted to the second.
        DiagnosisActivity activity = open("完成", "陈晓燕");
        AbpData.Patient p = TestServer.data().patient("E010");
        View page = pageView(activity, 0);
        assertEquals("陈晓燕", text(page, R.id.tv_diagnose_human_name));
        assertEquals(p.sex, text(page, R.id.tv_diagnose_human_sex));
        assertEquals(p.age, text(page, R.id.tv_diagnose_human_age));
        assertEquals(p.advice, text(page, R.id.tv_diagnose_human_medical_history));
        assertEquals(p.diagnosis, text(page, R.id.tv_diagnose_human_result));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_result).getVisibility());
        assertEquals(p.clinicName, text(page, R.id.tv_diagnose_human_hospital));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(p.updated), text(page, R.id.tv_diagnose_human_time));
        // The state ribbon paints its label on a canvas, so it is checked through the recording
        // canvas rather than as a TextView.
        assertTrue(drawn(page.findViewById(R.id.labelview_process_state)).texts.contains("完成"));
    }

    @Test
    public void sortsHidesAndEnablesReadings() {
        DiagnosisActivity activity = open(null, "李桂兰");
        AbpData.Patient p = TestServer.data().patient("E004");
        View page = pageView(activity, 1);
        ListView list = (ListView) page.findViewById(R.id.listView);
        // All 40 readings are listed, including the ones marked disused.
        assertEquals(40, list.getCount());
        // 每一列：第一次升序（上箭头），第二次降序（下箭头）
        int[] headers = {R.id.main_rb_time, R.id.main_rb_maxPress, R.id.main_rb_minPress, R.id.main_rb_heartRate, R.id.main_rb_pulseRate};
        // Paired by index with headers; rows are built through the adapter, so all 40 are checked,
        // not only those laid out on screen.
        int[] cells = {R.id.tv_time, R.id.tv_maxPress, R.id.tv_minPress, R.id.tv_averagepress, R.id.tv_pulseRate};
        for (int c = 0; c < headers.length; c++) {
            RadioButton header = (RadioButton) page.findViewById(headers[c]);
            header.performClick();
            // Index 2 of getCompoundDrawables is the right-hand arrow; the second click must put a
            // different drawable instance there.
            Drawable up = header.getCompoundDrawables()[2];
            assertNotNull(up);
            assertSorted(list, cells[c], 1);
            header.performClick();
            assertNotSame(up, header.getCompoundDrawables()[2]);
            assertSorted(list, cells[c], -1);
        }
        ((RadioButton) page.findViewById(R.id.main_rb_time)).performClick();   // 按时间升序
        // 两条已废弃的数据（3、17）显示“启用”，趋势图上没有它们
        assertEquals("启用", cell(list, 3, R.id.btn_delete));
        // The trend chart on page 2 draws one circle per enabled reading, so 40 minus the two
        // disused ones gives 38.
        assertEquals(38, drawn(pageView(activity, 2).findViewById(R.id.chart)).circles);

        // 废弃最高收缩压的一条，离开本页后统计表随之变化
        int top = 0;
        // Picks the highest systolic reading among enabled ones. top starts at 0 and moves only on
        // a strictly greater value, so the first of equal maxima is kept.
        for (int i = 0; i < 40; i++) {
            if (p.readings.get(i).disused == 0 && p.readings.get(i).sys > p.readings.get(top).sys) top = i;
        }
        // The row's button sends the disable request; the wait covers both the server flag
        // changing and the rebuilt row showing the enable label.
        row(list, top).findViewById(R.id.btn_delete).performClick();
        // Copied into a final local so the lambda can capture it.
        final int hidden = top;
        TestServer.idleUntil(() -> p.readings.get(hidden).disused == 1 && "启用".equals(cell(list, hidden, R.id.btn_delete)));
        // Leaving the readings page refreshes the chart, which now has 37 circles.
        tab(activity, "统计表").performClick();
        StartFlow.idle();
        assertEquals(37, drawn(pageView(activity, 2).findViewById(R.id.chart)).circles);
        // Recomputed from the server after the change rather than taken from top, so the check
        // holds whichever enabled reading is now the largest.
        int max = 0;
        for (AbpData.Reading reading : p.readings) if (reading.disused == 0) max = Math.max(max, reading.sys);
        assertEquals("最大值：" + max, text(tableRow(activity, 0), R.id.tv_max));

        // 再点一次启用
        tab(activity, "血压数据").performClick();
        // Clicking the same button re-enables the reading; the wait checks both the flag back at 0
        // and the label back to 废弃.
        row(list, top).findViewById(R.id.btn_delete).performClick();
        TestServer.idleUntil(() -> p.readings.get(hidden).disused == 0 && "废弃".equals(cell(list, hidden, R.id.btn_delete)));
        // Switching tabs away and back, then idling, lets the pages refresh before the enable-all
        // step.
        tab(activity, "统计表").performClick();
        tab(activity, "血压数据").performClick();
        StartFlow.idle();

        // 启用全部：确认后每条都请求启用
        page.findViewById(R.id.selectShow).performClick();
        // Enable-all asks for confirmation. After the positive button both disused readings, 3 and
        // 17, must be enabled on the server and in their rows.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> p.readings.get(3).disused == 0 && p.readings.get(17).disused == 0
                && "废弃".equals(cell(list, 3, R.id.btn_delete)) && "废弃".equals(cell(list, 17, R.id.btn_delete)));
        // 离开本页后图表随之变化
        tab(activity, "统计表").performClick();
        StartFlow.idle();
        // With every reading enabled again, the trend chart draws 40 circles.
        assertEquals(40, drawn(pageView(activity, 2).findViewById(R.id.chart)).circles);
    }

    @Test
    public void chartsShowReadingsAndFollowTheTimeChoice() {
        // Resets and logs in here, before open, so the edit to reading 5 survives; open only
        // resets while flow is still null.
        TestServer.reset();
        // The list is the server's own data, so edits change what the app loads after login.
        List<AbpData.Reading> r = TestServer.data().patient("E001").readings;
        r.get(5).sys = 130;   // 全天的上限
        r.get(5).dia = 80;
        flow = StartFlow.toPatientList("zhangwei", "abp123");
        DiagnosisActivity activity = open(null, "赵建国");
        // 趋势图：脉搏每条一个点
        tab(activity, "趋势图").performClick();
        StartFlow.idle();
        // 40 circles means every reading gets a point; the 7:00 label comes from the chart's time
        // axis.
        Drawn line = drawn(pageView(activity, 2).findViewById(R.id.chart));
        assertEquals(40, line.circles);
        assertTrue(line.texts.contains("7:00"));
        // 统计表
        tab(activity, "统计表").performClick();
        StartFlow.idle();
        // Row 0 of the table is systolic and row 3 pulse; max with pulse true reads hr, so each
        // row expects its maximum over all 40 readings.
        assertEquals("最大值：" + max(r, 0, 40, false), text(tableRow(activity, 0), R.id.tv_max));
        assertEquals("最大值：" + max(r, 0, 40, true), text(tableRow(activity, 3), R.id.tv_max));
        // 晨峰血压：7-9点（前4条）的平均值
        int sys = 0, dia = 0;
        // The later division by 4 truncates. For sums 498 and 322 it expects 124 and 80.
        for (int i = 0; i < 4; i++) {
            sys += r.get(i).sys;
            dia += r.get(i).dia;
        }
        assertEquals("收缩压：" + sys / 4, text(pageView(activity, 3), R.id.tv_earlyMaxPress));
        assertEquals("舒张压：" + dia / 4, text(pageView(activity, 3), R.id.tv_earlyMinPress));
        // 饼状图、柱状图：脉搏取脉搏的数值
        assertTrue(pie(activity).contains("全天脉搏(<80)：" + count(r, 0, 40, 80) + "次"));
        // Counts systolic values from 80 to 130 inclusive, the range on the systolic pie; reading
        // 5, set to 130, sits on the upper edge and must be counted.
        int middle = 0;
        for (AbpData.Reading reading : r) if (reading.sys >= 80 && reading.sys <= 130) middle++;
        assertTrue(drawn(activity.findViewById(R.id.pieCharView1)).texts.contains("全天收缩压(80-130)：" + middle + "次"));
        // The first ten histogram texts alternate range and percentage, as percents builds them;
        // the chart's title is drawn after them.
        assertEquals(percents(r, 0, 40), histogram(activity).subList(0, 10));
        // 相关图：每条一个点，画在两轴刻度的位置（圆心高出2像素）；两条回归线都过这些点的中心
        Drawn relate = drawn(pageView(activity, 6).findViewById(R.id.relateview));
        assertEquals(40, relate.circles);
        // Reading 5 is systolic 130 and diastolic 80, so its dot lines up with those axis labels.
        // x is the 130 label's x plus 10, and y plus 2 is the last 80 label's y. Because
        // horizontal-axis labels are drawn first, lastIndexOf passes over any 80 on that axis.
        float[] dot = relate.dots.get(5);
        assertEquals(relate.at.get(relate.texts.indexOf("130"))[0] + 10, dot[0], 0.5f);   // 先画横轴（收缩压）的字
        assertEquals(relate.at.get(relate.texts.lastIndexOf("80"))[1], dot[1] + 2, 0.5f);
        // Mean dot position, with the same 2-pixel lift added to y; each term is divided by 40,
        // the dot count just asserted.
        float cx = 0, cy = 0;
        int fitted = 0;
        for (float[] d : relate.dots) {
            cx += d[0] / 40;
            cy += (d[1] + 2) / 40;
        }
        // Only blue and red lines are regression lines, and each must pass within 1 pixel of the
        // mean point. The distance is the cross product's magnitude over the segment length. For a
        // line from (0,100) to (10,100) and a centre at y 100.4, that is 10*0.4/10 = 0.4.
        for (float[] l : relate.lines) {
            if (l[4] != Color.BLUE && l[4] != Color.RED) continue;
            double distance = Math.abs((l[2] - l[0]) * (cy - l[1]) - (l[3] - l[1]) * (cx - l[0])) / Math.hypot(l[2] - l[0], l[3] - l[1]);
            assertTrue(distance + " px", distance < 1);
            fitted++;
        }
        // Exactly two blue or red lines must have been checked.
        assertEquals(2, fitted);

        // 白天、夜间
        activity.findViewById(R.id.rb_day).performClick();
        StartFlow.idle();
        assertEquals("最大值：" + max(r, 0, 32, false), text(tableRow(activity, 0), R.id.tv_max));
        assertTrue(pie(activity).contains("白天脉搏(<85)：" + count(r, 0, 32, 85) + "次"));
        assertTrue(histogram(activity).contains("白天脉搏百分比数据"));
        activity.findViewById(R.id.rb_night).performClick();
        StartFlow.idle();
        assertEquals("最大值：" + max(r, 32, 40, false), text(tableRow(activity, 0), R.id.tv_max));
        assertTrue(pie(activity).contains("夜间脉搏(<70)：" + count(r, 32, 40, 70) + "次"));
        // Eight night readings make each percentage n*100/8, truncated: 3 in a bucket gives 37%.
        assertEquals(percents(r, 32, 40), histogram(activity).subList(0, 10));
    }

    @Test
    public void relateChartTakesEqualDiastolicReadings() {
        // Every diastolic value is equal, so the scatter has no vertical spread; all 40 dots must
        // still be drawn.
        TestServer.reset();
        for (AbpData.Reading reading : TestServer.data().patient("E001").readings) reading.dia = 80;
        flow = StartFlow.toPatientList("zhangwei", "abp123");
        DiagnosisActivity activity = open(null, "赵建国");
        assertEquals(40, drawn(pageView(activity, 6).findViewById(R.id.relateview)).circles);
    }

    @Test
    public void titleMenuActsWhereTheStateAllows() {
        // For an in-progress record, re-diagnosis and the report are refused with toasts, while
        // the conclusion item opens the conclusion screen.
        DiagnosisActivity activity = open(null, "赵建国");
        menu(activity, "重新诊断");
        assertEquals("该病历还没有完成诊断，不能重新诊断", ShadowToast.getTextOfLatestToast());
        menu(activity, "报告单");
        assertEquals("该病历还没有生成报告单", ShadowToast.getTextOfLatestToast());
        menu(activity, "诊断结论");
        assertTrue(flow.follow() instanceof DiagnosisAndSignatureActivity);
        flow.back();
        menu(activity, "作废");
        // Confirming the void returns to the list activity and sets beError on the server record.
        // Once the list reloads, the record is gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartFlow.waitFor(() -> flow.follow() instanceof BloodPressureActivity, "back to the list");
        assertEquals("作废数据成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestServer.data().patient("E001").beError);
        // 回到列表时重新加载，作废的病历不再列出
        StartFlow.waitFor(() -> !listed(flow.top(), "赵建国"), "list reloaded");

        // 完成的病历：报告单，重新诊断
        DiagnosisActivity done = open("完成", "褚宏伟");
        // A completed record, reached through the 完成 filter, opens its report.
        menu(done, "报告单");
        assertTrue(flow.follow() instanceof ReportCardActivity);
        flow.back();
        menu(done, "重新诊断");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirmation, re-diagnosis opens a new DiagnosisActivity; top() != done tells it
        // from the one already open, and beDone is cleared on the server.
        StartFlow.waitFor(() -> flow.follow() instanceof DiagnosisActivity && flow.top() != done, "diagnosis restarted");
        assertEquals(0, TestServer.data().patient("E011").beDone);
    }

    @Test
    public void measurementScreenPagesChoicesAndRightButton() {
        // jumpToDetailedActivity is called directly on the readings-list fragment to open the
        // measurement screen.
        DiagnosisActivity activity = open(null, "赵建国");
        List<AbpData.Reading> r = TestServer.data().patient("E001").readings;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BloodListFragment) ((BloodListFragment) f).jumpToDetailedActivity();
        }
        MesureInfomationActivity m = flow.waitForTop(MesureInfomationActivity.class);
        ViewPager pager = (ViewPager) m.findViewById(R.id.vp_mesure);
        // Buttons and pager stay in step both ways: a button moves the pager, and a swipe from
        // page 3 back to 2 checks the column-chart button.
        m.findViewById(R.id.rb_related).performClick();
        assertEquals(3, pager.getCurrentItem());
        swipe(pager, false);
        assertTrue(((RadioButton) m.findViewById(R.id.rb_columner)).isChecked());
        m.findViewById(R.id.rb_pie).performClick();
        assertEquals(1, pager.getCurrentItem());
        m.findViewById(R.id.rb_messure).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("最大值：" + max(r, 0, 40, false), text(tableRow(m, 0), R.id.tv_max));
        // 下拉框与单选按钮选择时段
        ((android.widget.Spinner) m.findViewById(R.id.spinner)).setSelection(1);
        StartFlow.idle();
        assertEquals("最大值：" + max(r, 0, 32, false), text(tableRow(m, 0), R.id.tv_max));
        m.findViewById(R.id.rb_night).performClick();
        StartFlow.idle();
        assertEquals("最大值：" + max(r, 32, 40, false), text(tableRow(m, 0), R.id.tv_max));
        assertTrue(pie(m).contains("夜间脉搏(<70)：" + count(r, 32, 40, 70) + "次"));
        // 右上角“诊断”进入诊断结论
        m.findViewById(R.id.layout_right).performClick();
        assertTrue(flow.follow() instanceof DiagnosisAndSignatureActivity);
    }

    /*************************** 操作 ***************************/

    /** 登录，按处理状态（null为默认）筛选后打开病历 */
    private DiagnosisActivity open(String state, final String name) {
        // The first call in a test resets the server and logs in. Later calls reuse the flow, so
        // earlier edits to server data persist.
        if (flow == null) {
            TestServer.reset();
            flow = StartFlow.toPatientList("zhangwei", "abp123");
        }
        // Every call starts from the patient-list activity, waiting until it is on top.
        final Activity main = flow.waitForTop(BloodPressureActivity.class);
        if (state != null) {
            // The state filter is any ListView in the window whose adapter holds the state string,
            // and every matching item is clicked. The wait lets the filtered list load before
            // openPatient looks for the row.
            for (ListView states : views(main.getWindow().getDecorView(), ListView.class)) {
                Adapter a = states.getAdapter();
                for (int i = 0; a != null && i < a.getCount(); i++) {
                    if (state.equals(a.getItem(i))) states.performItemClick(null, i, i);
                }
            }
            StartFlow.waitFor(() -> listed(main, name), name + " listed");
        }
        return (DiagnosisActivity) flow.openPatient(name);
    }

    /**
     * Matches rows by the real name in the EmrInstanceBO each item holds, returning on the first
     * match.
     */
    private static boolean listed(Activity main, String name) {
        ListView list = (ListView) main.findViewById(R.id.listview_blood);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((EmrInstanceBO) list.getItemAtPosition(i)).getHumanRealName())) return true;
        }
        return false;
    }

    private static void menu(Activity activity, String item) {
        // Opens the top-right popup, then clicks every item whose text equals item. Idling after
        // each step lets the popup appear and the chosen action run.
        activity.findViewById(R.id.layout_right).performClick();
        StartFlow.idle();
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.trm_recyclerview);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(((MenuItem) list.getItemAtPosition(i)).getText())) shadowOf(list).performItemClick(i);
        }
        StartFlow.idle();
    }

    private static TextView tab(Activity activity, String title) {
        // Searches the whole indicator subtree for the first TextView whose trimmed text matches;
        // fails the test if there is none.
        ViewGroup indicator = (ViewGroup) activity.findViewById(R.id.id_indicator);
        for (TextView tv : views(indicator, TextView.class)) {
            if (title.equals(tv.getText().toString().trim())) return tv;
        }
        throw new AssertionError("no tab " + title);
    }

    private static void swipe(ViewPager pager, boolean toNext) {
        // Settling first lets any earlier page scroll finish, so the drag starts from a resting
        // pager.
        settle(pager);
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        // The drag starts 10% in from the edge it leaves and moves 10% of the width per step for
        // eight steps, 80% in all. For width 480 going next, it runs from 432 to 48. Moves are 20
        // ms apart and the up comes at 200 ms.
        float from = toNext ? w * 0.9f : w * 0.1f, step = (toNext ? -w : w) * 0.1f;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + step * i, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, from + step * 8, y, 0));
        settle(pager);
    }

    /** 等翻页的滚动结束：每一帧绘制时系统都调用computeScroll */
    private static void settle(ViewPager pager) {
        // Sixty 16 ms frames, about a second of main-looper time; computeScroll is called by hand
        // each frame to advance the scroll.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /*************************** 看到的内容 ***************************/

    /** 第position页的视图 */
    private static View pageView(DiagnosisActivity activity, int position) {
        // Asks the pager's adapter for the fragment at position and returns that fragment's view.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        Fragment page = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        return page.getView();
    }

    /** 统计表的第i行：收缩压、舒张压、平均脉压、脉搏 */
    private static View tableRow(Activity activity, int i) {
        // The last ListView in the window with the table's id wins. The row is built fresh from
        // its adapter, so it reflects current data whether or not it is laid out.
        ListView table = null;
        for (ListView lv : views(activity.getWindow().getDecorView(), ListView.class)) {
            if (lv.getId() == R.id.listview_messure_info_allday) table = lv;
        }
        return table.getAdapter().getView(i, null, table);
    }

    /** 脉搏饼状图上画出的文字 */
    private static List<String> pie(Activity activity) {
        return drawn(activity.findViewById(R.id.pieCharView3)).texts;
    }

    /** 脉搏柱状图上画出的文字：先是各段的范围和百分比，然后是图名 */
    private static List<String> histogram(Activity activity) {
        return drawn(activity.findViewById(R.id.histogramCharView3)).texts;
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row on each call, so no recycled view
        // carries old content.
        return list.getAdapter().getView(position, null, list);
    }

    private static String cell(ListView list, int position, int id) {
        return text(row(list, position), id);
    }

    /**
     * order 1 checks ascending and -1 descending: cmp * order must not be positive for any
     * neighbouring pair. Times compare as strings and other columns as integers. For order -1, 120
     * then 130 gives -10 * -1 = 10 and fails.
     */
    private static void assertSorted(ListView list, int cell, int order) {
        for (int i = 1; i < list.getCount(); i++) {
            String a = cell(list, i - 1, cell), b = cell(list, i, cell);
            int cmp = cell == R.id.tv_time ? a.compareTo(b) : Integer.parseInt(a) - Integer.parseInt(b);
            assertTrue(a + " then " + b, cmp * order <= 0);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add((T) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** 记下控件画出的文字及其位置、圆点和线 */
    private static Drawn drawn(View view) {
        // The view's draw runs its drawing code into the recording canvas, so what a custom chart
        // paints can be read back as data.
        Drawn canvas = new Drawn();
        view.draw(canvas);
        return canvas;
    }

    /**
     * A Canvas over a 1×1 bitmap whose drawText, drawCircle and four-coordinate drawLine record
     * their arguments instead of painting. Other drawing calls reach the real canvas and are not
     * recorded. texts and at are parallel lists, so at.get(i) is where texts.get(i) was drawn.
     */
    private static class Drawn extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<float[]> at = new ArrayList<>();
        final List<float[]> dots = new ArrayList<>();
        final List<float[]> lines = new ArrayList<>();
        /**
         * Number of drawCircle calls; it always equals dots.size().
         */
        int circles;

        Drawn() {
            super(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            at.add(new float[]{x, y});
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles++;
            dots.add(new float[]{cx, cy});
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // The paint colour is stored as the fifth float; Color.BLUE and Color.RED are below
            // 2^24 in magnitude, so they convert exactly and the equality checks hold.
            lines.add(new float[]{startX, startY, stopX, stopY, paint.getColor()});
        }
    }

    /*************************** 服务器的数据 ***************************/

    private static int max(List<AbpData.Reading> r, int from, int to, boolean pulse) {
        // Scans from inclusive to to exclusive, reading hr when pulse is true and sys otherwise;
        // an empty range gives 0.
        int max = 0;
        for (int i = from; i < to; i++) max = Math.max(max, pulse ? r.get(i).hr : r.get(i).sys);
        return max;
    }

    private static int count(List<AbpData.Reading> r, int from, int to, int below) {
        int n = 0;
        // Strictly below the bound, matching the (<80)-style labels.
        for (int i = from; i < to; i++) if (r.get(i).hr < below) n++;
        return n;
    }

    /** 脉搏的各段（50-60…90-100）及其所占的百分比 */
    private static List<String> percents(List<AbpData.Reading> r, int from, int to) {
        List<String> out = new ArrayList<>();
        // Five buckets, each open at its start and closed at its end, so a pulse of exactly 60
        // counts in 50-60, not 60-70. Percentages use integer division by the range size.
        for (int start = 50; start < 100; start += 10) {
            int n = 0;
            for (int i = from; i < to; i++) if (r.get(i).hr > start && r.get(i).hr <= start + 10) n++;
            out.add(start + "-" + (start + 10));
            out.add(n * 100 / (to - from) + "%");
        }
        return out;
    }
}

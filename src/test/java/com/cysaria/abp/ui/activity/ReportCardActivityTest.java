/*
 * Checks the report pages for one finished record, starting from launch. The flow goes through
 * login, the patient list filtered to finished records, opening the record and choosing the report
 * item from the top-right menu. Expected values are recomputed in the test from the server's live
 * data for patient E010, using only readings whose disused flag is 0. Text, sort order and list
 * counts are read from the views of the report's ViewPager pages. Charts are checked by drawing
 * their views onto Drawn, a Canvas subclass that records drawText and drawLines calls instead of
 * painting. Native graphics mode is used so that decoded images and bitmap pixel reads give real
 * colours.
 */
package com.cysaria.abp.ui.activity;

import static com.cysaria.abp.ui.activity.DiagnosisAndSignatureActivityTest.colour;
import static com.cysaria.abp.ui.activity.DiagnosisAndSignatureActivityTest.decode;
import static com.cysaria.abp.ui.activity.DiagnosisAndSignatureActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysaria.abp.R;
import com.cysaria.abp.StartFlow;
import com.cysaria.abp.TestServer;
import com.freelance.abp.server.AbpData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 报告单：从启动、登录、打开完成的病历、右上角菜单“报告单”开始，对着替代服务器
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportCardActivityTest {

    @BeforeClass
    public static void server() {
        // Starts the shared server once for both tests.
        TestServer.start();
    }

    @Test
    public void pagesShowTheDoneRecord() throws Exception {
        DiagnosisAndSignatureActivityTest.freshGlide();
        // Resets the server data so edits made by other tests are gone; the edits below change the
        // data the server answers with.
        TestServer.reset();
        AbpData.Patient p = TestServer.data().patient("E010");
        // One reading is disused, so every count and extreme below must leave it out; a report
        // that used all readings would give different numbers.
        p.readings.get(5).disused = 1;   // 一条废弃的数据：报告单只用有效的
        List<AbpData.Reading> valid = new ArrayList<>();
        // The valid readings keep the server's order, and the trend-line indexes in the second
        // test depend on that order.
        for (AbpData.Reading r : p.readings) if (r.disused == 0) valid.add(r);
        StartFlow flow = StartFlow.toPatientList("zhangwei", "abp123");
        // The shared helpers filter the list to finished records, then choose the report item from
        // the opened record's menu.
        DiagnosisAndSignatureActivityTest.filter(flow.top(), "完成", "陈晓燕");
        DiagnosisAndSignatureActivityTest.menu(flow.openPatient("陈晓燕"), "报告单");
        ReportCardActivity card = flow.waitForTop(ReportCardActivity.class);

        // 测量统计：病人、最后的诊断和签名、全天的表
        View info = page(card, 0);
        assertEquals("姓名：陈晓燕", text(info, R.id.tv_patient_name));
        assertEquals("诊断结果：" + p.diagnosis, text(info, R.id.tv_diagnosis_result));
        ListView allday = (ListView) info.findViewById(R.id.listview_messure_info_allday);
        // minPulse starts at 999 and max at 0, so the first real reading replaces each of them.
        int max = 0, maxPulse = 0, minPulse = 999;
        for (AbpData.Reading r : valid) {
            max = Math.max(max, r.sys);
            maxPulse = Math.max(maxPulse, r.hr);
            minPulse = Math.min(minPulse, r.hr);
        }
        // The first row of the all-day table shows the largest systolic value among the valid
        // readings.
        assertEquals("最大值：" + max, text(allday.getAdapter().getView(0, null, allday), R.id.tv_max));
        final ImageView sign = (ImageView) info.findViewById(R.id.iv_doctor_name);
        // Takes the colour at pixel (80, 30) of the signature file in the server's directory as
        // the colour the image view must show.
        final int signColour = decode(new File(TestServer.data().dir, "files/" + p.signImage)).getPixel(80, 30);
        // The signature loads asynchronously, so the test polls until the view's drawable has the
        // same colour.
        StartFlow.waitFor(() -> colour(sign.getDrawable()) == signColour, "the last signature");

        // 有效的血压数据，按脉搏排序：先升后降
        View readings = page(card, 1);
        ListView list = (ListView) readings.findViewById(R.id.listView);
        assertEquals(valid.size(), list.getCount());
        // The first tap on the pulse column sorts ascending, so row 0 holds the lowest pulse.
        readings.findViewById(R.id.main_rb_pulseRate).performClick();
        assertEquals("" + minPulse, text(list.getAdapter().getView(0, null, list), R.id.tv_pulseRate));
        // A second tap reverses the order, so row 0 now holds the highest pulse.
        readings.findViewById(R.id.main_rb_pulseRate).performClick();
        assertEquals("" + maxPulse, text(list.getAdapter().getView(0, null, list), R.id.tv_pulseRate));
        // The third page must list the same number of valid readings.
        assertEquals(valid.size(), ((ListView) page(card, 2).findViewById(R.id.listView)).getCount());

        // 趋势图：四条线，每条有效数据一段
        Integer[] segments = new Integer[4];
        // Each of the four lines is expected as one drawLines call with one segment per valid
        // reading; with 24 valid readings the list is [24, 24, 24, 24].
        Arrays.fill(segments, valid.size());
        assertEquals(Arrays.asList(segments), drawn(page(card, 3).findViewById(R.id.line)).segments);

        // 饼状图、柱状图：全天的脉搏
        int below80 = 0, in60to70 = 0;
        for (AbpData.Reading r : valid) {
            if (r.hr < 80) below80++;
            // The bucket is open at 60 and closed at 70: a pulse of 60 is not counted and a pulse
            // of 70 is.
            if (r.hr > 60 && r.hr <= 70) in60to70++;
        }
        // The pie chart must draw the label with the count of valid readings whose pulse is below
        // 80.
        assertTrue(drawn(page(card, 4).findViewById(R.id.pieCharView3)).texts.contains("全天脉搏(<80)：" + below80 + "次"));
        List<String> bars = drawn(page(card, 5).findViewById(R.id.histogramCharView3)).texts;
        // The bar value is drawn as the next text after its "60-70" label. Integer division
        // truncates it, so 7 of 24 readings gives 700 / 24 = 29 and the text "29%".
        assertEquals(in60to70 * 100 / valid.size() + "%", bars.get(bars.indexOf("60-70") + 1));

        // 回到第一页：签名已在内存缓存中，仍然显示
        assertEquals(signColour, colour(((ImageView) page(card, 0).findViewById(R.id.iv_doctor_name)).getDrawable()));
    }

    @Test
    public void trendLinesSitOnTheirAxes() throws Exception {
        DiagnosisAndSignatureActivityTest.freshGlide();
        TestServer.reset();
        AbpData.Patient p = TestServer.data().patient("E010");
        // The first reading is disused, but the horizontal axis must still start at the time of
        // the first reading.
        p.readings.get(0).disused = 1;   // 07:00废弃：横轴仍从第一条数据算起
        // Reading 26 of all readings is valid reading 25 (counting from 0), because reading 0 is
        // disused.
        p.readings.get(26).sys = 120;    // 20:00，第25条有效数据（从0数）
        StartFlow flow = StartFlow.toPatientList("zhangwei", "abp123");
        DiagnosisAndSignatureActivityTest.filter(flow.top(), "完成", "陈晓燕");
        DiagnosisAndSignatureActivityTest.menu(flow.openPatient("陈晓燕"), "报告单");
        View line = page(flow.waitForTop(ReportCardActivity.class), 3).findViewById(R.id.line);

        // 收缩压线上20:00的点：在“20:00”刻度的上方，与左侧的“120”同高
        Drawn drawn = drawn(line);
        // The first drawLines call is taken as the systolic line.
        float[] sys = drawn.lines.get(0);
        // pts holds four floats per segment (x0, y0, x1, y1), so 25 * 4 + 2 and 25 * 4 + 3 are the
        // end point of segment 25. Its x must be 10 px right of where "20:00" is drawn, within 0.5
        // px.
        assertEquals(drawn.at.get(drawn.texts.indexOf("20:00"))[0] + 10, sys[25 * 4 + 2], 0.5f);
        // The point's y must match the y at which the "120" axis label is drawn, so the value sits
        // level with its scale.
        assertEquals(drawn.at.get(drawn.texts.indexOf("120"))[1], sys[25 * 4 + 3], 0.5f);
        // 黑底
        Bitmap bitmap = Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(bitmap));
        // A pixel near the right edge at mid-height must be black, which checks the chart's
        // background.
        assertEquals(Color.BLACK, bitmap.getPixel(line.getWidth() - 5, line.getHeight() / 2));
    }

    /** 翻到第position页，返回它的视图 */
    private static View page(ReportCardActivity card, int position) {
        // Moving the pager and idling lets the pager attach and lay out that page before its view
        // is read.
        ViewPager pager = (ViewPager) card.findViewById(R.id.viewPager_report);
        pager.setCurrentItem(position);
        StartFlow.idle();
        // The view is read from the fragment that the app's adapter returns for this position.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** 记下控件画出的文字及其位置、折线的段数和各点 */
    private static Drawn drawn(View view) {
        // Only the overridden calls are recorded; anything else the view draws goes to the
        // canvas's 1×1 bitmap.
        Drawn canvas = new Drawn();
        view.draw(canvas);
        return canvas;
    }

    /**
     * texts and at are filled together, so an index found in texts gives that text's position in
     * at; segments and lines are paired the same way.
     */
    private static class Drawn extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<float[]> at = new ArrayList<>();
        final List<Integer> segments = new ArrayList<>();
        final List<float[]> lines = new ArrayList<>();

        Drawn() {
            // Canvas needs a backing bitmap for the draw calls that are not overridden; one pixel
            // is enough because nothing is read from it.
            super(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            at.add(new float[]{x, y});
        }

        @Override
        public void drawLines(float[] pts, Paint paint) {
            // Each segment takes four floats, so a 96-float array records 24 segments.
            segments.add(pts.length / 4);
            lines.add(pts);
        }
    }
}

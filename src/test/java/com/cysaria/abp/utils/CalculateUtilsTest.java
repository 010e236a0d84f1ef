/*
 * Checks the blood-pressure statistics of CalculateUtils and ParseUtil against small hand-built
 * sets of readings. Each test passes readings from the reading helper through info to get an
 * ABPUpdInfo, then asserts on the day and night split, the report rows, the rhythm label and AASI.
 * A reading whose last argument is 1 is expected to drop out of every figure, so each test plants
 * one whose values would change the result if it were counted.
 */
package com.cysaria.abp.utils;

import static org.junit.Assert.assertEquals;

import com.cysaria.abp.entity.ReportBean;
import com.cysaria.abp.entity.ReportBean2;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.BloodEntity;
import com.cysaria.ksoap.client.abp.util.ParseUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalculateUtilsTest {

    /**
     * All readings fall on one day and differ by clock time; the fifth argument 60 + id is what
     * the pulse list returns (id 1 gives 61), and the seventh is the integer mean of max and min.
     */
    private static BloodEntity reading(int id, String time, int max, int min, int disused) {
        return new BloodEntity(id, "2026-12-01 " + time, max, 70, 60 + id, min, (max + min) / 2, disused);
    }

    private static ABPUpdInfo info(BloodEntity... readings) {
        ABPUpdInfo info = new ABPUpdInfo();
        info.setDataList(new ArrayList<>(Arrays.asList(readings)));
        return info;
    }

    @Test
    public void daySpansSevenToTwentyTwoAndHiddenReadingsAreLeftOut() {
        ABPUpdInfo info = info(
                reading(0, "06:59:00", 110, 70, 0),
                reading(1, "07:00:00", 120, 80, 0),
                reading(2, "22:59:00", 140, 90, 0),
                reading(3, "23:00:00", 100, 60, 0),
                reading(4, "12:00:00", 200, 120, 1));

        // Period 0 keeps every visible reading in order, period 1 keeps 07:00 and 22:59, period 2
        // keeps 06:59 and 23:00, so the day starts at 07:00 inclusive and ends before 23:00; the
        // hidden 200 appears in none.
        assertEquals(Arrays.asList(110, 120, 140, 100), CalculateUtils.getAllList(0, info).get(0));
        assertEquals(Arrays.asList(120, 140), CalculateUtils.getAllList(1, info).get(0));
        assertEquals(Arrays.asList(110, 100), CalculateUtils.getAllList(2, info).get(0));
        // pulse is the fourth list
        assertEquals(Arrays.asList(61, 62), CalculateUtils.getAllList(1, info).get(3));
    }

    @Test
    public void reportRowsCarryTheStatisticsAndTheTimesOfTheExtremes() {
        ABPUpdInfo info = info(
                reading(0, "08:00:00", 118, 70, 0),
                reading(1, "09:00:00", 122, 80, 0),
                reading(2, "10:00:00", 150, 60, 1));

        List<ReportBean> rows = CalculateUtils.getListReportBean(0, info);
        ReportBean systolic = rows.get(0);
        assertEquals(4, rows.size());
        assertEquals(122, systolic.getMax());
        assertEquals(118, systolic.getMin());
        assertEquals(120, systolic.getAverage());
        // Sample deviation: both values lie 2 from the mean of 120, the squares sum to 8, and
        // dividing by n - 1 = 1 gives sqrt(8) = 2.83.
        assertEquals(2.83, systolic.getStandardDeviation(), 0.01);
        assertEquals("2026-12-01 09:00:00", systolic.getMaxTime());
        // The second row follows the min argument: 70 at 08:00 is below 80, and the hidden 60
        // would otherwise be the minimum.
        assertEquals("2026-12-01 08:00:00", rows.get(1).getMinTime());
    }

    @Test
    public void oneReadingInAPeriodHasNoSpread() {
        // Period 2 holds only the 02:00 reading, and a single value gives both spread figures as
        // exactly 0.0.
        ReportBean night = CalculateUtils.getListReportBean(2, info(
                reading(0, "10:00:00", 118, 70, 0), reading(1, "02:00:00", 122, 80, 0))).get(0);
        assertEquals(0.0, night.getStandardDeviation(), 0);
        assertEquals(0.0, night.getVariation(), 0);
    }

    @Test
    public void aNightRiseIsReverseDipping() {
        ABPUpdInfo info = info(
                reading(0, "10:00:00", 100, 80, 0),
                reading(1, "12:00:00", 100, 80, 0),
                reading(2, "02:00:00", 115, 88, 0));
        ReportBean2 bean2 = CalculateUtils.getReportBean2(info);
        assertEquals("反勺型", bean2.getTypeRhythm());
        // The day systolic mean is 100 and the night is 115, giving (100 - 115) / 100 = -0.15; a
        // night above the day earns this label.
        assertEquals(-0.15, bean2.getMaxPressRhythm(), 0.001);
        // the same rule in the report that leaves out hidden readings
        assertEquals("反勺型", CalculateUtils.getReportBean2(new ArrayList<String>(), info).getTypeRhythm());
    }

    @Test
    public void aasiIsOneMinusTheCorrelationAndEmptyWithoutSpread() {
        Integer[] max = {120, 130, 140, 150};
        Integer[] min = {80, 82, 90, 88};
        // r = 0.8677… rounds to 0.87
        assertEquals("0.13", ParseUtil.getAASI(max, min));
        // Both series are constant, so there is no spread, no correlation and an empty result.
        assertEquals("", ParseUtil.getAASI(new Integer[]{120, 120}, new Integer[]{80, 80}));
        // The hidden 90/150 pair would change the correlation if counted; without it the four
        // pairs match the ones above and give 0.13.
        assertEquals(0.13, CalculateUtils.getAASI(info(
                reading(0, "08:00:00", 120, 80, 0), reading(1, "09:00:00", 130, 82, 0),
                reading(2, "10:00:00", 140, 90, 0), reading(3, "11:00:00", 150, 88, 0),
                reading(4, "12:00:00", 90, 150, 1))), 0.001);
    }
}

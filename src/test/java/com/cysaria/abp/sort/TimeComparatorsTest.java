/*
 * Checks that both pairs of comparators order by start time, in both directions: the pair for
 * BloodEntity readings and the older pair for PatientXmlBean rows. Each entry is tagged by its
 * index (as the id, or as 120 plus the index for max pressure), and the tests assert the order of
 * those tags.
 */
package com.cysaria.abp.sort;

import static org.junit.Assert.assertEquals;

import com.cysaria.abp.entity.PatientXmlBean;
import com.cysaria.abp.sort.oldsort.TimeFromBigToSmall;
import com.cysaria.abp.sort.oldsort.TimeFromSmallToBig;
import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TimeComparatorsTest {

    /**
     * The list is out of order on purpose: the late-evening time comes before the morning one, and
     * the third is early on the next day. Ascending order is therefore index 1, 0, 2, while
     * comparing the time of day alone would put index 2 first.
     */
    private static final String[] TIMES = {"2026-12-01 23:30:00", "2026-12-01 07:00:00", "2026-12-02 01:00:00"};

    @Test
    public void readingsSortByStartTimeBothWays() {
        List<BloodEntity> list = new ArrayList<>();
        for (int i = 0; i < TIMES.length; i++) {
            list.add(new BloodEntity(i, TIMES[i], 120, 70, 70, 80, 90, 0));
        }
        Collections.sort(list, new OrderTimeFromSmallToBig());
        assertEquals(Arrays.asList(1, 0, 2), Arrays.asList(list.get(0).getId(), list.get(1).getId(), list.get(2).getId()));
        Collections.sort(list, new OrderTimeFromBigToSmall());
        assertEquals(Arrays.asList(2, 0, 1), Arrays.asList(list.get(0).getId(), list.get(1).getId(), list.get(2).getId()));
    }

    @Test
    public void reportRowsSortByStartTimeBothWays() {
        List<PatientXmlBean> list = new ArrayList<>();
        for (int i = 0; i < TIMES.length; i++) {
            // Max pressure 120 + i identifies each row, so 121 is index 1.
            list.add(new PatientXmlBean(TIMES[i], 120 + i, 80, 70, 90, i, 0));
        }
        Collections.sort(list, new TimeFromSmallToBig());
        assertEquals(Arrays.asList(121, 120, 122), Arrays.asList(list.get(0).getMaxPress(), list.get(1).getMaxPress(), list.get(2).getMaxPress()));
        Collections.sort(list, new TimeFromBigToSmall());
        assertEquals(Arrays.asList(122, 120, 121), Arrays.asList(list.get(0).getMaxPress(), list.get(1).getMaxPress(), list.get(2).getMaxPress()));
    }
}

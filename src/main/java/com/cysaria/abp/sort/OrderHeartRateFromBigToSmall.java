/*
 * Sorts BloodEntity by getHeartRate(), largest first, by negating the ascending difference.
 */
package com.cysaria.abp.sort;

import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.Comparator;

/**
 * 心率：大 -> 小
 */
public class OrderHeartRateFromBigToSmall implements Comparator<BloodEntity> {
    @Override
    public int compare(BloodEntity lhs, BloodEntity rhs) {
        int compareValue = (lhs.getHeartRate() - rhs.getHeartRate());
        // E.g. 90 vs 60: the difference 30 becomes -30, so 90 sorts first.
        return -compareValue;
    }
}

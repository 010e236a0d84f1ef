/*
 * Sorts BloodEntity by getPulseRate(), largest first, by negating the ascending difference.
 */
package com.cysaria.abp.sort;

import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.Comparator;

/**
 * 脉搏：大 -> 小
 */
public class OrderPulseRateFromBigToSmall implements Comparator<BloodEntity> {
    @Override
    public int compare(BloodEntity lhs, BloodEntity rhs) {
        int compareValue = (lhs.getPulseRate() - rhs.getPulseRate());
        // E.g. 75 vs 65: the difference 10 becomes -10, so 75 sorts first.
        return -compareValue;
    }
}

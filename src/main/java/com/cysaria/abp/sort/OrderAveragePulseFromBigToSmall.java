/*
 * Sorts BloodEntity by getArtery(), largest first, by negating the ascending difference.
 */
package com.cysaria.abp.sort;

import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.Comparator;

/**
 * 脉率：从大 -> 小
 */
public class OrderAveragePulseFromBigToSmall implements Comparator<BloodEntity> {
    @Override
    public int compare(BloodEntity lhs, BloodEntity rhs) {
        int compareValue = (lhs.getArtery() - rhs.getArtery());
        // E.g. 80 vs 72: the difference 8 becomes -8, so 80 sorts first.
        return -compareValue;
    }
}

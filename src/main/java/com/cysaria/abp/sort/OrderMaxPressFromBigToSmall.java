/*
 * Sorts BloodEntity by getMaxPress(), largest first, by negating the ascending difference.
 */
package com.cysaria.abp.sort;

import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.Comparator;

/**
 * 血压高压: 大 -> 小
 */
public class OrderMaxPressFromBigToSmall implements Comparator<BloodEntity> {
    @Override
    public int compare(BloodEntity lhs, BloodEntity rhs) {
        int compareValue = (lhs.getMaxPress() - rhs.getMaxPress());
        // E.g. 140 vs 120: the difference 20 becomes -20, so 140 sorts first.
        return -compareValue;
    }
}

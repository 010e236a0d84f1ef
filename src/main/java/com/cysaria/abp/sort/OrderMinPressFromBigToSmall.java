/*
 * Sorts BloodEntity by getMinPress(), largest first, by negating the ascending difference.
 */
package com.cysaria.abp.sort;

import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.Comparator;

/**
 * 血压低压：大 -> 小
 */
public class OrderMinPressFromBigToSmall implements Comparator<BloodEntity> {
    @Override
    public int compare(BloodEntity lhs, BloodEntity rhs) {
        int compareValue = (lhs.getMinPress() - rhs.getMinPress());
        // E.g. 90 vs 70: the difference 20 becomes -20, so 90 sorts first.
        return -compareValue;
    }
}

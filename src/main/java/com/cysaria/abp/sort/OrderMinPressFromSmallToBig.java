/*
 * Sorts BloodEntity by getMinPress(), smallest first; 70 vs 90 returns -20, so 70 comes first.
 */
package com.cysaria.abp.sort;

import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.Comparator;

/**
 * 血压低压：小 -> 大
 */
public class OrderMinPressFromSmallToBig implements Comparator<BloodEntity> {
    @Override
    public int compare(BloodEntity lhs, BloodEntity rhs) {
        return lhs.getMinPress() - rhs.getMinPress();
    }
}

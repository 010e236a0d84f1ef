/*
 * Sorts BloodEntity by getMaxPress(), smallest first; 120 vs 140 returns -20, so 120 comes first.
 */
package com.cysaria.abp.sort;

import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.Comparator;

/**
 * 血压高压：小 -> 大
 */
public class OrderMaxPressFromSmallToBig implements Comparator<BloodEntity> {
    @Override
    public int compare(BloodEntity lhs, BloodEntity rhs) {
        return lhs.getMaxPress() - rhs.getMaxPress();
    }
}

/*
 * Sorts BloodEntity by getPulseRate(), smallest first; 65 vs 75 returns -10, so 65 comes first.
 */
package com.cysaria.abp.sort;

import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.Comparator;

/**
 * 脉搏：小 -> 大
 */
public class OrderPulseRateFromSmallToBig implements Comparator<BloodEntity> {
    @Override
    public int compare(BloodEntity lhs, BloodEntity rhs) {
        return lhs.getPulseRate() - rhs.getPulseRate();
    }
}

/*
 * Sorts BloodEntity by getHeartRate(), smallest first; 60 vs 90 returns -30, so 60 comes first.
 */
package com.cysaria.abp.sort;

import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.Comparator;

/**
 * 心率：小 -> 大
 */
public class OrderHeartRateFromSmallToBig implements Comparator<BloodEntity> {
    @Override
    public int compare(BloodEntity lhs, BloodEntity rhs) {
        return lhs.getHeartRate() - rhs.getHeartRate();
    }
}

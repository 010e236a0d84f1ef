/*
 * Sorts BloodEntity by getArtery(), smallest first; 72 vs 80 returns -8, so 72 comes first.
 */
package com.cysaria.abp.sort;

import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.Comparator;

/**
 * 脉率：从小 -> 大
 */
public class OrderAveragePulseSmallToBig implements Comparator<BloodEntity> {
    @Override
    public int compare(BloodEntity lhs, BloodEntity rhs) {
        return lhs.getArtery() - rhs.getArtery();
    }
}

package com.cysaria.abp.sort;

import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.Comparator;

/**
 * 测量时间：晚 -> 早
 */
public class OrderTimeFromBigToSmall implements Comparator<BloodEntity> {
    /**
     * A null start time throws NullPointerException; equal times compare as 0.
     */
    @Override
    public int compare(BloodEntity lhs, BloodEntity rhs) {
        // Start times are "yyyy-MM-dd HH:mm:ss", so their text order is their time order.
        return rhs.getStartTime().compareTo(lhs.getStartTime());
    }
}

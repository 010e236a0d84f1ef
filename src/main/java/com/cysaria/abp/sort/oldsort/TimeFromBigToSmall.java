package com.cysaria.abp.sort.oldsort;

import com.cysaria.abp.entity.PatientXmlBean;

import java.util.Comparator;

/**
 * 测量时间：晚 -> 早
 */
public class TimeFromBigToSmall implements Comparator<PatientXmlBean> {
    /**
     * A null start time throws NullPointerException; equal times compare as 0.
     */
    @Override
    public int compare(PatientXmlBean lhs, PatientXmlBean rhs) {
        // Start times are "yyyy-MM-dd HH:mm:ss", so their text order is their time order.
        return rhs.getStartTime().compareTo(lhs.getStartTime());
    }
}

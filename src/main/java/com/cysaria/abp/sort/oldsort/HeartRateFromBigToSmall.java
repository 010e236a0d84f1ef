/*
 * Sorts PatientXmlBean by getHeartRate(), largest first, by negating the ascending difference.
 */
package com.cysaria.abp.sort.oldsort;

import com.cysaria.abp.entity.PatientXmlBean;

import java.util.Comparator;

/**
 * 心率：大 -> 小
 */
public class HeartRateFromBigToSmall implements Comparator<PatientXmlBean> {
    @Override
    public int compare(PatientXmlBean lhs, PatientXmlBean rhs) {
        int compareValue = (lhs.getHeartRate() - rhs.getHeartRate());
        // E.g. 90 vs 60: the difference 30 becomes -30, so 90 sorts first.
        return -compareValue;
    }
}

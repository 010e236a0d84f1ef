/*
 * Sorts PatientXmlBean by getHeartRate(), smallest first; 60 vs 90 returns -30, so 60 comes first.
 */
package com.cysaria.abp.sort.oldsort;

import com.cysaria.abp.entity.PatientXmlBean;

import java.util.Comparator;

/**
 * 心率：小 -> 大
 */
public class HeartRateFromSmallToBig implements Comparator<PatientXmlBean> {
    @Override
    public int compare(PatientXmlBean lhs, PatientXmlBean rhs) {
        return lhs.getHeartRate() - rhs.getHeartRate();
    }
}

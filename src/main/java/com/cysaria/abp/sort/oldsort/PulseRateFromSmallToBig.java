/*
 * Sorts PatientXmlBean by getPulseRate(), smallest first; 65 vs 75 returns -10, so 65 comes first.
 */
package com.cysaria.abp.sort.oldsort;

import com.cysaria.abp.entity.PatientXmlBean;

import java.util.Comparator;

/**
 * 脉搏：小 -> 大
 */
public class PulseRateFromSmallToBig implements Comparator<PatientXmlBean> {
    @Override
    public int compare(PatientXmlBean lhs, PatientXmlBean rhs) {
        return lhs.getPulseRate() - rhs.getPulseRate();
    }
}

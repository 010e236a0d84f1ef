/*
 * Sorts PatientXmlBean by getPulseRate(), largest first, by negating the ascending difference.
 */
package com.cysaria.abp.sort.oldsort;

import com.cysaria.abp.entity.PatientXmlBean;

import java.util.Comparator;

/**
 * 脉搏：大 -> 小
 */
public class PulseRateFromBigToSmall implements Comparator<PatientXmlBean> {
    @Override
    public int compare(PatientXmlBean lhs, PatientXmlBean rhs) {
        int compareValue = (lhs.getPulseRate() - rhs.getPulseRate());
        // E.g. 75 vs 65: the difference 10 becomes -10, so 75 sorts first.
        return -compareValue;
    }
}

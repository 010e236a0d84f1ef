/*
 * Sorts PatientXmlBean by getArtery(), largest first, by negating the ascending difference.
 */
package com.cysaria.abp.sort.oldsort;

import com.cysaria.abp.entity.PatientXmlBean;

import java.util.Comparator;

/**
 * 脉率：从大 -> 小
 */
public class AveragePulseFromBigToSmall implements Comparator<PatientXmlBean> {
    @Override
    public int compare(PatientXmlBean lhs, PatientXmlBean rhs) {
        int compareValue = (lhs.getArtery() - rhs.getArtery());
        // E.g. 80 vs 72: the difference 8 becomes -8, so 80 sorts first.
        return -compareValue;
    }
}

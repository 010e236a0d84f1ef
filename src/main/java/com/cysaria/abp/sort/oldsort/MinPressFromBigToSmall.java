/*
 * Sorts PatientXmlBean by getMinPress(), largest first, by negating the ascending difference.
 */
package com.cysaria.abp.sort.oldsort;

import com.cysaria.abp.entity.PatientXmlBean;

import java.util.Comparator;

/**
 * 血压低压：大 -> 小
 */
public class MinPressFromBigToSmall implements Comparator<PatientXmlBean> {
    @Override
    public int compare(PatientXmlBean lhs, PatientXmlBean rhs) {
        int compareValue = (lhs.getMinPress() - rhs.getMinPress());
        // E.g. 90 vs 70: the difference 20 becomes -20, so 90 sorts first.
        return -compareValue;
    }
}

/*
 * Sorts PatientXmlBean by getMaxPress(), largest first, by negating the ascending difference.
 */
package com.cysaria.abp.sort.oldsort;

import com.cysaria.abp.entity.PatientXmlBean;

import java.util.Comparator;

/**
 * 血压高压: 大 -> 小
 */
public class MaxPressFromBigToSmall implements Comparator<PatientXmlBean> {
    @Override
    public int compare(PatientXmlBean lhs, PatientXmlBean rhs) {
        int compareValue = (lhs.getMaxPress() - rhs.getMaxPress());
        // E.g. 140 vs 120: the difference 20 becomes -20, so 140 sorts first.
        return -compareValue;
    }
}

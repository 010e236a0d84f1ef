/*
 * Sorts PatientXmlBean by getMinPress(), smallest first; 70 vs 90 returns -20, so 70 comes first.
 */
package com.cysaria.abp.sort.oldsort;

import com.cysaria.abp.entity.PatientXmlBean;

import java.util.Comparator;

/**
 * 血压低压：小 -> 大
 */
public class MinPressFromSmallToBig implements Comparator<PatientXmlBean> {
    @Override
    public int compare(PatientXmlBean lhs, PatientXmlBean rhs) {
        return lhs.getMinPress() - rhs.getMinPress();
    }
}

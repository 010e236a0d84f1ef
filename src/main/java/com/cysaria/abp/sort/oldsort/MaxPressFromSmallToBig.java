/*
 * Sorts PatientXmlBean by getMaxPress(), smallest first; 120 vs 140 returns -20, so 120 comes
 * first.
 */
package com.cysaria.abp.sort.oldsort;

import com.cysaria.abp.entity.PatientXmlBean;

import java.util.Comparator;

/**
 * 血压高压：小 -> 大
 */
public class MaxPressFromSmallToBig implements Comparator<PatientXmlBean> {
    @Override
    public int compare(PatientXmlBean lhs, PatientXmlBean rhs) {
        return lhs.getMaxPress() - rhs.getMaxPress();
    }
}

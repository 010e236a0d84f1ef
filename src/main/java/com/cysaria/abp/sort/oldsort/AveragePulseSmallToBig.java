/*
 * Sorts PatientXmlBean by getArtery(), smallest first; 72 vs 80 returns -8, so 72 comes first.
 */
package com.cysaria.abp.sort.oldsort;

import com.cysaria.abp.entity.PatientXmlBean;

import java.util.Comparator;

/**
 * 脉率：从小 -> 大
 */
public class AveragePulseSmallToBig implements Comparator<PatientXmlBean> {
    @Override
    public int compare(PatientXmlBean lhs, PatientXmlBean rhs) {
        return lhs.getArtery() - rhs.getArtery();
    }
}

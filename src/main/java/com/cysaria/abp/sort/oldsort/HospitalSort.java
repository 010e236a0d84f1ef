/*
 * Sorts EmrInstanceBO by the natural compareTo order of getInfoHospitalName(); if the left-hand
 * name is null, this throws NullPointerException.
 */
package com.cysaria.abp.sort.oldsort;

import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.Comparator;

/**
 * 按照医院名称排序
 */
public class HospitalSort implements Comparator<EmrInstanceBO> {
    @Override
    public int compare(EmrInstanceBO lhs, EmrInstanceBO rhs) {
        return lhs.getInfoHospitalName().compareTo(rhs.getInfoHospitalName());
    }
}

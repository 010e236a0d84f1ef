/*
 * Treats every pair as equal, so a stable sort such as Collections.sort leaves the list in its
 * input order.
 */
package com.cysaria.abp.sort.oldsort;

import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.Comparator;

/**
 *  测量结果 排序，目前所有元素视为相等
 */

public class ResultSort implements Comparator<EmrInstanceBO> {
    @Override
    public int compare(EmrInstanceBO lhs, EmrInstanceBO rhs) {
        return 0;
    }
}

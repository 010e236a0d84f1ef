package com.cysaria.abp.mvp.view;

import com.cysaria.abp.mvp.view.common.BaseView;

/**
 * Relation chart view; the nine arrays are the chart's data series.
 */
public interface RelateCharViewFragmentView extends BaseView {
    void setData(String str, String[] strs, Integer[] num1, Integer[] num2, Integer[] num3, Integer[] num4, Integer[] num5, Integer[] num6, Integer[] num7, Integer[] num8, Integer[] num9);
}

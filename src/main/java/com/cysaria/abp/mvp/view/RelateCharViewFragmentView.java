/*
 * Passes a keyword, time labels and nine Integer arrays to the view: max, min and pulse values,
 * each overall, by day and by night.
 */
package com.cysaria.abp.mvp.view;

import com.cysaria.abp.mvp.view.common.BaseView;

public interface RelateCharViewFragmentView extends BaseView {
    void setData(String keyWord, String[] times, Integer[] maxpress, Integer[] minpress, Integer[] pulses, Integer[] daymaxpress, Integer[] dayminpress, Integer[] daypulses, Integer[] nightmaxpress, Integer[] nightminpress, Integer[] nightpulses);
}

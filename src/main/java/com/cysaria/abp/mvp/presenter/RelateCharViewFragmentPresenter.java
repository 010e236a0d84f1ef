/*
 * Builds the related chart from the stored ABPUpdInfo. The data is split into all-day, day and
 * night series of systolic, diastolic and pulse values, plus the all-day time labels. Everything
 * runs on the calling thread between showLoading and hideLoading, and nothing happens without
 * ABPUpdInfo.
 */
package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.view.RelateCharViewFragmentView;
import com.cysaria.abp.utils.CalculateUtils;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;

import java.util.List;

public class RelateCharViewFragmentPresenter extends BasePresenter<RelateCharViewFragmentView> {
    public void setDataToChat() {
        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        if (abpUpdInfo != null){
            mView.showLoading();
            // The first argument of getAllList selects the period: 0 all day, 1 day, 2 night.
            // Indices 0, 1 and 3 of each result are read as systolic, diastolic and pulse.
            List<List<Integer>> allList = CalculateUtils.getAllList(0, abpUpdInfo); //全天
            List<List<Integer>> dayList = CalculateUtils.getAllList(1, abpUpdInfo); //白天
            List<List<Integer>> nightList = CalculateUtils.getAllList(2, abpUpdInfo); //夜间

            List<String> listTime = CalculateUtils.getListTimeHM(0, abpUpdInfo);

            String[] times = listTime.toArray(new String[listTime.size()]);

            Integer[] maxpress = allList.get(0).toArray(new Integer[allList.get(0).size()]);
            Integer[] minpress = allList.get(1).toArray(new Integer[allList.get(1).size()]);
            Integer[] pulses = allList.get(3).toArray(new Integer[allList.get(3).size()]);

            // The day and night arrays are sized from the all-day lists. If a day or night list is
            // shorter, the entries after its values are null. If it is longer, toArray returns a
            // new array of the list's own size.
            Integer[] daymaxpress = dayList.get(0).toArray(new Integer[allList.get(0).size()]);
            Integer[] dayminpress = dayList.get(1).toArray(new Integer[allList.get(1).size()]);
            Integer[] daypulses = dayList.get(3).toArray(new Integer[allList.get(3).size()]);

            Integer[] nightmaxpress = nightList.get(0).toArray(new Integer[allList.get(0).size()]);
            Integer[] nightminpress = nightList.get(1).toArray(new Integer[allList.get(1).size()]);
            Integer[] nightpulses = nightList.get(3).toArray(new Integer[allList.get(3).size()]);

            // The first argument is passed as null, and the time labels follow it.
            mView.setData(null, times, maxpress, minpress, pulses,
                    daymaxpress, dayminpress, daypulses,
                    nightmaxpress, nightminpress, nightpulses);

            mView.hideLoading();

        }
    }




}

/*
 * Loads the all-day series (period 0) from the stored ABPUpdInfo into the report card line chart,
 * together with four colors, the per-reading time labels and the full time list. When no
 * ABPUpdInfo is stored the view gets no call.
 */
package com.cysaria.abp.mvp.presenter;

import android.graphics.Color;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.view.ReportCardBloodLineCharFragmentView;
import com.cysaria.abp.utils.CalculateUtils;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;

import java.util.ArrayList;
import java.util.List;

public class ReportCardBloodLineCharFragmentPresenter extends BasePresenter<ReportCardBloodLineCharFragmentView> {

    public void loadData() {

        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        if (abpUpdInfo != null) {
            List<List<Integer>> allList = CalculateUtils.getAllList(0, abpUpdInfo);
            List<Integer> listColor = new ArrayList<>();

            List<String> listTime = CalculateUtils.getListTime(0, abpUpdInfo);
            List<String> listAllTime = CalculateUtils.getListAllTime(abpUpdInfo);

            // The colors are passed in the order red, blue, yellow, green, one list entry each.
            listColor.add(Color.RED);
            listColor.add(Color.BLUE);
            listColor.add(Color.YELLOW);
            listColor.add(Color.GREEN);

            mView.loadAllData(allList, listColor, listTime, listAllTime);

        }
    }
}

/*
 * Prepares blood pressure series, colors and time labels from App's ABPUpdInfo for a line chart
 * fragment. The constructor computes the series and time lists once through CalculateUtils, and
 * loadData sends them to the view. loadNewData recomputes the series without the hidden items and
 * narrows the time labels to match.
 */
package com.cysaria.abp.mvp.presenter;

import android.graphics.Color;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.view.BloodLineCharFragmentView;
import com.cysaria.abp.utils.CalculateUtils;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:     BloodLineActivity下的BloodLineCharFragment 的 Presenter
 */

public class BloodLineCharFragmentPresenter extends BasePresenter<BloodLineCharFragmentView> {

    ABPUpdInfo abpUpdInfo;
    // 列表颜色的处理
    private List<Integer> listColor = new ArrayList<>();
    private List<List<Integer>> allList;
    private List<String> listTime;
    private List<String> listAllTime;

    /**
     * The series colors are, in order: red, blue, a literal ARGB value, and green.
     */
    public BloodLineCharFragmentPresenter() {
        listColor.add(Color.RED);
        listColor.add(Color.BLUE);
        listColor.add(0xFFE6EC00);
        listColor.add(Color.GREEN);
        abpUpdInfo = App.getInstance().getAbpUpdInfo();
        if (abpUpdInfo != null) {
            allList = CalculateUtils.getAllList(0, abpUpdInfo);
            listTime = CalculateUtils.getListTime(0, abpUpdInfo);
            listAllTime = CalculateUtils.getListAllTime(abpUpdInfo);
        }
    }

    /**
     * Requires a view bound through onCreate. The lists are null when App had no ABPUpdInfo.
     */
    public void loadData() {
        mView.loadAllData(allList, listColor, listTime, listAllTime);
    }

    public void loadNewData(List<String> listHiddenItem) {
        if (abpUpdInfo != null) {
            allList = CalculateUtils.getAllList(0, listHiddenItem, abpUpdInfo);
            // 这个地方 是每个数据的小点 显示的Listener的 参数 的时间邮戳
            listTime.clear();
            // listTime is refilled in place, so anyone holding the list passed earlier sees the
            // filtered times.
            listTime.addAll(getListTimeShow(listHiddenItem));
            mView.loadAllData(allList, listColor, listTime, listAllTime);
        }
    }

    private List<String> getListTimeShow(List<String> listHiddenItem) {
        List<String> listTimeShow = new ArrayList<>();
        for (int i = 0; i < listAllTime.size(); i++) {
            // Hidden items are matched by equal strings and the order is kept: times [a, b, c]
            // with hidden [b] give [a, c].
            if (!listHiddenItem.contains(listAllTime.get(i))) {
                listTimeShow.add(listAllTime.get(i));
            }
        }
        return listTimeShow;
    }


}

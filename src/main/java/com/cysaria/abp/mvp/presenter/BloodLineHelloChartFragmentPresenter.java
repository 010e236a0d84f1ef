/*
 * Prepares blood pressure series and time axis values from App's ABPUpdInfo for a hello-chart
 * fragment. After the series and time lists are built, processListAllTime reads a reference clock
 * value (pattern H) from the first time and derives the axis length. processListTime then places
 * each reading on the axis in units of two hours. loadNewData repeats both steps after removing
 * hidden items and pushes the result through loadData.
 */
package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.view.BloodLineHelloChartFragmentView;
import com.cysaria.abp.utils.CalculateUtils;
import com.cysaria.abp.utils.TimeUtil;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:  BloodLineActivity下的BloodLineHelloChartFragment 的 Presenter
 */

public class BloodLineHelloChartFragmentPresenter extends BasePresenter<BloodLineHelloChartFragmentView> {

    private ABPUpdInfo abpUpdInfo;
    private List<List<Integer>> allList;
    private List<String> listTime;
    private List<String> listAllTime;

    // 以2小时作为计数单位
    private static final long timepre = 2 * 60 * 60 * 1000;
    // 参考时钟
    private int clockNumber = 0;
    // 绘图 长度
    private int clockNumberLength = 0;
    // 坐标轴底端的 点
    private List<Float> distanceList = new ArrayList<>();


    public BloodLineHelloChartFragmentPresenter() {
        abpUpdInfo = App.getInstance().getAbpUpdInfo();
        if (abpUpdInfo != null) {
            allList = CalculateUtils.getAllList(0, abpUpdInfo);
            listTime = CalculateUtils.getListTime(0, abpUpdInfo);
            listAllTime = CalculateUtils.getListAllTime(abpUpdInfo);
            processListAllTime();
            processListTime();
        }
    }

    /**
     * Each offset is (point time − reference) / 2 h, where the reference is the first time read
     * with an hour-only pattern. If the reference parses to 08:00 and a reading is at 11:00, the
     * offset is 10,800,000 / 7,200,000 = 1.5. An empty time list leaves distanceList empty.
     */
    private void processListTime() {
        distanceList.clear();
        if (listTime.size() >= 1) {
            // 参考时间 取第一个时间所在整点的时间戳
            for (int i = 0; i < listTime.size(); i++) {
                long firstHourTime = TimeUtil.getTimeLong("yyyy-MM-dd HH", listTime.get(0));
                long pointTime = TimeUtil.getTimeLong("yyyy-MM-dd HH:mm:ss", listTime.get(i));
                float apart = ((float) (pointTime - firstHourTime)) / timepre;
                distanceList.add(apart);
            }
        }
    }

    /*
    获取 参考时钟、以及末端时钟
     */
    private void processListAllTime() {
        // With no times, clockNumber and clockNumberLength keep their previous values, which are 0
        // at construction.
        if (listTime.size() >= 1) {
            String firstTimeString = (listTime.get(0));
            clockNumber = TimeUtil.getTimeInt(firstTimeString, "H");
            long firstTime = TimeUtil.getTimeLong("yyyy-MM-dd HH:mm:ss", firstTimeString);

            String lastTimeString = (listTime.get(listTime.size() - 1));
            long lastTime = TimeUtil.getTimeLong("yyyy-MM-dd HH:mm:ss", lastTimeString);

            // 2 × span / 2 h equals the span in hours, truncated, plus one. For readings from
            // 08:30 to 13:30, 2 × 18,000,000 / 7,200,000 = 5, so the length is 6.
            clockNumberLength = (int) (((float) 2 * (lastTime - firstTime)) / timepre) + 1;
        }
    }

    public void loadData() {
        // Skipped when App had no ABPUpdInfo; otherwise it needs a bound view.
        if (allList != null) {
            mView.loadDefaultData(clockNumber, clockNumberLength, distanceList, allList);
        }
    }


    public void loadNewData(List<String> listHiddenItem) {
        if (abpUpdInfo != null) {
            allList = CalculateUtils.getAllList(0, listHiddenItem, abpUpdInfo);
            // 这个地方 是每个数据的小点 显示的Listener的 参数 的时间邮戳
            listTime.clear();
            listTime.addAll(getListTimeShow(listHiddenItem));
            // The axis values are recomputed from the narrowed listTime before the view is
            // refreshed.
            processListAllTime();
            processListTime();
            loadData();
        }
    }

    private List<String> getListTimeShow(List<String> listHiddenItem) {
        List<String> listTimeShow = new ArrayList<>();
        for (int i = 0; i < listAllTime.size(); i++) {
            if (!listHiddenItem.contains(listAllTime.get(i))) {
                listTimeShow.add(listAllTime.get(i));
            }
        }
        return listTimeShow;
    }


}

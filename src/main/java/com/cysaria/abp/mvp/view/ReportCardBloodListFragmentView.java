/*
 * Report-card list contract: a presenter delivers PatientXmlBean rows or a failure and sets button
 * states from an int array. It invokes one sort method per column and direction, and can hide the
 * order arrows or refresh the adapter.
 */
package com.cysaria.abp.mvp.view;

import com.cysaria.abp.entity.PatientXmlBean;
import com.cysaria.abp.mvp.view.common.BaseView;

import java.util.List;

/** 报告单的血压列表信息界面。
 */
public interface ReportCardBloodListFragmentView extends BaseView {
    void getDataAndNotify(List<PatientXmlBean> patientBloodListData);

    void getDataFailed();

    void notifyButtonState(int[] listButtonState);

    void sortTimeSmallToBig();

    void sortTimeBigToSmall();

    void sortPulseSmallToBig();

    void sortPulseBigToSmall();

    void sortMaxPressSmallToBig();

    void sortMaxPressBigToSmall();

    void sortMinPressSmallToBig();

    void sortMinPressBigToSmall();

    void sortAveragePulseSmallToBig();

    void sortAveragePulseBigToSmall();

    void hiddenOrderArrow();

    void notifyAdapter();
}

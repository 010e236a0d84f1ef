package com.cysaria.abp.mvp.view;

import com.cysaria.abp.entity.ReportBean;
import com.cysaria.abp.entity.ReportBean2;
import com.cysaria.abp.mvp.view.common.BaseView;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.List;

/** 报告单的表格界面：
 */
public interface ReportCardMessureTableFragmentView extends BaseView {
    /**
     * The three lists hold the all-day, day and night readings for the table.
     */
    void setMessureDataList(List<ReportBean> allDayList, List<ReportBean> dayList, List<ReportBean> nightList, EmrInstanceBO emrInstanceBO);

    void setFixedData(ReportBean2 bean2);
}

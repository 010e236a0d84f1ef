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
     * The three lists split systolic, diastolic and pulse readings for the table.
     */
    void setMessureDataList(List<ReportBean> hypertensionValues, List<ReportBean> diastoleValues, List<ReportBean> pulseValues, EmrInstanceBO emrInstanceBO);

    void setFixedData(ReportBean2 bean2);
}

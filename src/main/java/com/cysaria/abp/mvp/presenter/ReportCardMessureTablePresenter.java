/*
 * Builds the measurement table from the app-wide ABPUpdInfo, using CalculateUtils to produce
 * report rows for period codes 0, 1 and 2 (24 hours, day, night). Those rows go to the view
 * together with the app-wide EmrInstanceBO. A separate ReportBean2 of fixed figures is then
 * computed from the same data and set.
 */
package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.app.App;
import com.cysaria.abp.entity.ReportBean;
import com.cysaria.abp.entity.ReportBean2;
import com.cysaria.abp.mvp.view.ReportCardMessureTableFragmentView;
import com.cysaria.abp.utils.CalculateUtils;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.List;

public class ReportCardMessureTablePresenter extends BasePresenter<ReportCardMessureTableFragmentView> {

    /**
     * 拿到数据,给表格封装数据
     * 封装24小时,白天,夜间的数据
     */
    public void setData(){
        EmrInstanceBO emrInstanceBO = App.getInstance().getEmrInstanceBO();
        //24小时的数据
        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        List<ReportBean> list_24h = CalculateUtils.getListReportBean(0, abpUpdInfo);
        //白天的数据
        List<ReportBean> list_day = CalculateUtils.getListReportBean(1, abpUpdInfo);
        //夜晚的数据
        List<ReportBean> list_night = CalculateUtils.getListReportBean(2, abpUpdInfo);
        mView.setMessureDataList(list_24h,list_day,list_night,emrInstanceBO);
        //其他固定封装数据
        ReportBean2 reportBean2 = CalculateUtils.getReportBean2(abpUpdInfo);
        mView.setFixedData(reportBean2);

    }
}

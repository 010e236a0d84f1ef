/*
 * Fills the measurement list screen. It reads the ABPUpdInfo held in App and asks CalculateUtils
 * for the per-reading ReportBean rows for the period flag and for the ReportBean2 summary. It then
 * gives both to the view. The second overload also passes the hidden items to both calculations.
 */
package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.app.App;
import com.cysaria.abp.entity.ReportBean;
import com.cysaria.abp.entity.ReportBean2;
import com.cysaria.abp.mvp.view.MesureInfoFragmentView;
import com.cysaria.abp.utils.CalculateUtils;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 测量信息列表界面Presenter
 */
public class MesureInfoFragmentPresenter extends BasePresenter<MesureInfoFragmentView> {

    public void setMesureData(int flag) {
        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        if (abpUpdInfo != null) {
            List<ReportBean> mList = CalculateUtils.getListReportBean(flag, abpUpdInfo);
            mView.setMessureDataList(mList);
            ReportBean2 mReportBean2 = CalculateUtils.getReportBean2(abpUpdInfo);
            mView.setFixedData(mReportBean2);
        }
    }

    public void setMesureData(int flag, ArrayList<String> listHiddenItem) {
        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        // This overload also needs at least one reading, while the first one checks only for null.
        // When the condition fails, the view keeps its current data.
        if (abpUpdInfo != null && abpUpdInfo.getDataList().size() >= 1) {
            List<ReportBean> mList = CalculateUtils.getListReportBean(flag, listHiddenItem, abpUpdInfo);
            mView.setMessureDataList(mList);
            ReportBean2 mReportBean2 = CalculateUtils.getReportBean2(listHiddenItem, abpUpdInfo);
            mView.setFixedData(mReportBean2);
        }
    }
}

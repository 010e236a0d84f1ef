/*
 * Presenter for the report card screen. Its constructor runs initData, whose body is empty.
 */
package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.mvp.model.ReportCardActivityModel;
import com.cysaria.abp.mvp.view.ReportCardActivityView;

public class ReportCardActivityPresenter extends BasePresenter<ReportCardActivityView> {

    private ReportCardActivityModel reportCartModel;

    public ReportCardActivityPresenter() {
        initData();
    }

    public void initData() {

    }


}

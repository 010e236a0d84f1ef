/*
 * Details-screen contract: a presenter delivers a list of ReportBean measurements and an
 * EmrInstanceBO record, and can obtain the hosting Activity from the implementer.
 */
package com.cysaria.abp.mvp.view;

import android.app.Activity;

import com.cysaria.abp.entity.ReportBean;
import com.cysaria.abp.mvp.view.common.BaseView;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.List;

public interface BloodDiagnosisDetailsView extends BaseView {
    void setMessureData(List<ReportBean> messureDataList);
    void loadPatientUser(EmrInstanceBO bloodPressureInfo);
    Activity getInstance();
}

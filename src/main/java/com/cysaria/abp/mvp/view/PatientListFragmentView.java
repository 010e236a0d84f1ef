/*
 * Patient-list contract for paged PageEmrInstanceVO queries run by a presenter. The first page and
 * each next page have their own success, null and failure callbacks. The view supplies the filter
 * inputs: the condition, order, patient name, hospital, state, and start and end time. It also
 * covers hospital-list loading, refreshes with or without a dialog, navigation to the blood-list
 * and report screens, and a SharedPreferencesUtils accessor.
 */
package com.cysaria.abp.mvp.view;

import com.cysaria.abp.entity.HospitalLocalListBean;
import com.cysaria.abp.entity.LocalHospital;
import com.cysaria.abp.mvp.view.common.BaseView;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.ksoap.client.abp.entity.CondtionInfo;
import com.cysaria.ksoap.client.abp.entity.LocalHospitalInfo;
import com.cysaria.ksoap.client.abp.entity.PageEmrInstanceVO;

import java.util.List;

/** 患者列表信息界面
 */
public interface PatientListFragmentView extends BaseView {
    void selectBloodPressureSuccess(PageEmrInstanceVO pageEmrInstanceVO);
    void selectBloodPressureNull();
    void selectBloodPressureFaied();

    void onRefreshNoDialog();
    void selectHospotalListAndRefreshDataNoDialog();

    void selectNextPagerBloodPressureSuccess(PageEmrInstanceVO pageEmrInstanceVO);
    void selectNaxtPagerBloodPressureNull();
    void selectNaxtPagerBloodPressureFaied();

    void loadLocalHospitalInfoList(List<LocalHospitalInfo> localHospitalInfoList);
    void selectHospotalListAndRefreshData();
    void selectHospotalListAndReSetData();
    void selectHospitalListFailure();

    void processResetDataFailed();

    CondtionInfo getBloodPressureContionInfo();

    String getOrderString();

    String getPatientName();

    String getHospital();

    String getState();

    void jumpToBloodListActivity();
    void jumpToBloodListActivityForSimpleData();
    void jumpToBloodListActivtyFaild();

    void jumpToReportCardActivity();

    SharedPreferencesUtils getSpUtils();

    /**
     * Hospital lists arrive in two forms: LocalHospital entries here and HospitalLocalListBean
     * entries below.
     */
    void setListLocalHospotal(List<LocalHospital> arrayList);
    void setLocalListAndNotify(String hospitalName);
    void setPatientAndNotify(String patientName);
    String getStartTime();
    String getEndTime();
    void loadListLocalHospotal(List<HospitalLocalListBean> mListHospotal);
}

/*
 * Loads the hospital filter tree and paged blood-pressure records for the patient list, and opens
 * a record's detail screen. Each request goes through PatientListFragmentModel with a listener,
 * and the listener's callback calls back into the view. The detail request stores the chosen
 * record in the App singleton before the view navigates. A main-thread Handler sets a
 * "refresh_patient" flag in shared preferences once a minute until onDestroy.
 */
package com.cysaria.abp.mvp.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cysaria.abp.app.App;
import com.cysaria.abp.entity.HospitalLocalListBean;
import com.cysaria.abp.mvp.model.PatientListFragmentModel;
import com.cysaria.abp.mvp.view.PatientListFragmentView;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.abp.utils.TimeUtil;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.CondtionInfo;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;
import com.cysaria.ksoap.client.abp.entity.LocalHospitalInfo;
import com.cysaria.ksoap.client.abp.entity.PageEmrInstanceVO;

import java.util.ArrayList;
import java.util.List;

public class PatientListFragmentPresenter extends BasePresenter<PatientListFragmentView> {

    PatientListFragmentModel patientListFragmentModel = new PatientListFragmentModel();

    /**
     * Set while a detail load is in flight so repeated taps start no second request. Every
     * callback of that load clears it again.
     */
    boolean jumping = false;
    /**
     * On success the hospital list goes through processLoacalHospitalList before
     * loadLocalHospitalInfoList. That call adds the "全部" entry to the same list, so the view gets
     * the list with that entry at index 0. An empty result is reported the same way as a failure.
     */
    public void selectLocalHospitalList() {
        patientListFragmentModel.getLoadLoclHospitalList(new PatientListFragmentModel.OnHospitalListResultListener() {
            @Override
            public void selectSuccess(List<LocalHospitalInfo> localHospitalInfoList) {
                processLoacalHospitalList(localHospitalInfoList);
                mView.loadLocalHospitalInfoList(localHospitalInfoList);
            }

            @Override
            public void selectFailure() {
                mView.selectHospitalListFailure();
            }

            @Override
            public void selectNothing() {
                mView.selectHospitalListFailure();
            }
        });
    }

    /**
     * Splits entries into groups (beArea "1") and children (any other beArea), then attaches each
     * child to the group whose id equals the child's pId. Example: A(beArea "1", id "5"), B(pId
     * "5"), C(pId "9") gives groups 全部[], A[B]. C matches no group and is dropped. getBeArea() and
     * each group's getId() must be non-null, or equals throws.
     */
    private void processLoacalHospitalList(List<LocalHospitalInfo> localHospitalInfoList) {
        LocalHospitalInfo localHospitalInfo = new LocalHospitalInfo();
        localHospitalInfo.setBeArea("1");
        localHospitalInfo.setBeHospital("0");
        localHospitalInfo.setId("0");
        localHospitalInfo.setpId("0");
        localHospitalInfo.setName("全部");

        // The synthetic entry has beArea "1" and id "0", so it becomes the first group and
        // collects every child whose pId is "0".
        localHospitalInfoList.add(0, localHospitalInfo);

        List<LocalHospitalInfo> menu = new ArrayList<>();
        List<LocalHospitalInfo> child = new ArrayList<>();

        for (int i=0;i<localHospitalInfoList.size();i++){
            if (localHospitalInfoList.get(i).getBeArea().equals("1")){
                menu.add(localHospitalInfoList.get(i));
            } else {
                child.add(localHospitalInfoList.get(i));
            }
        }

        List<HospitalLocalListBean> listLocalHospotal = new ArrayList<>();
        for (int i=0;i<menu.size();i++) {
            String id = menu.get(i).getId();
            List<LocalHospitalInfo> childHospital = new ArrayList<>();
            for (int j=0;j<child.size();j++){
                String pid = child.get(j).getpId();
                if (id.equals(pid)){
                    // contains() depends on LocalHospitalInfo.equals, so a repeated child is only
                    // dropped if equals treats the two entries as equal.
                    if (!childHospital.contains(child.get(j))){
                        childHospital.add(child.get(j));
                    }
                }
            }
            // A group with no children is still added, with an empty child list.
            listLocalHospotal.add(new HospitalLocalListBean(menu.get(i), childHospital));
        }
        mView.loadListLocalHospotal(listLocalHospotal);

    }

    /**
     * loadingFlag 0 and 1 query the first page, and only 1 shows a loading indicator. Flag 2 loads
     * the next page. Without stored user info the method returns and tells the view nothing.
     */
    public void selectBloodPressureInfo(final int loadingFlag) {
        App app = App.getInstance();
        if (app.getAbpInfos() != null && app.getAbpInfos().getAbpUserInfo() != null) {
            String userID = app.getAbpInfos().getAbpUserInfo().getId();
            CondtionInfo bloodPressureContionInfo = mView.getBloodPressureContionInfo();

            // checkParameter returns only the result of checkNetwork(). The user id and condition
            // are not examined.
            if (checkParameter(userID, bloodPressureContionInfo)) {
                doSomePrepare();
                selectInfo(userID, bloodPressureContionInfo, loadingFlag);
            } else {
                mView.showNetworkError();
            }
        }
    }

    private void selectInfo(String userID, CondtionInfo bloodPressureContionInfo, final int loadingFlag) {
        if (loadingFlag == 1) {
            mView.showLoading();
        }

        patientListFragmentModel.selectBloodPressureInfo(userID, bloodPressureContionInfo, new PatientListFragmentModel.OnBloodPressureResultListener() {
            @Override
            public void selectSuccess(PageEmrInstanceVO pageEmrInstanceVO) {
                if (mView != null) {
                    mView.hideLoading();
                    // With a loadingFlag outside 0–2, each callback only hides the loading
                    // indicator.
                    if (loadingFlag == 0 || loadingFlag == 1) {
                        mView.selectBloodPressureSuccess(pageEmrInstanceVO);
                    } else if (loadingFlag == 2) {
                        mView.selectNextPagerBloodPressureSuccess(pageEmrInstanceVO);
                    }
                }
            }

            @Override
            public void selectFailure() {
                mView.hideLoading();
                if (loadingFlag == 0 || loadingFlag == 1) {
                    mView.selectBloodPressureFaied();
                } else if (loadingFlag == 2) {
                    mView.selectNaxtPagerBloodPressureFaied();
                }

            }

            @Override
            public void selectNothing() {
                mView.hideLoading();
                if (loadingFlag == 0 || loadingFlag == 1) {
                    mView.selectBloodPressureNull();
                } else if (loadingFlag == 2) {
                    mView.selectNaxtPagerBloodPressureNull();
                }

            }
        });
    }

    private void doSomePrepare() {

    }

    private boolean checkParameter(String userID, CondtionInfo bloodPressureContionInfo) {
        return checkNetwork();
    }

    /**
     * Both the record id and the process id must be non-empty. The invalid-id path leaves jumping
     * false, so the user can tap again at once.
     */
    public void jumpToBloodListActivity(final EmrInstanceBO emrInstanceBO) {
        if (!jumping){
            final String emrInstanceId = emrInstanceBO.getId();
            String processId = emrInstanceBO.getProcessId();


            if (!TextUtils.isEmpty(emrInstanceId) && !TextUtils.isEmpty(processId)) {
                jumping = true;
                patientListFragmentModel.loadABPUpdInfo(emrInstanceId, processId, new PatientListFragmentModel.OnPatientBloodPressureListListener() {
                    @Override
                    public void selectSuccess(ABPUpdInfo abpUpdInfo) {

                        // The record and its data go into the App singleton before navigation, so
                        // the next screen can read them from there.
                        App.getInstance().setEmrInstanceBO(emrInstanceBO);
                        App.getInstance().setAbpUpInfo(abpUpdInfo);

                        mView.hideLoading();

                        mView.jumpToBloodListActivity();
                        jumping = false;
                    }

                    @Override
                    public void selectFailure() {
                        // On failure or an empty result the view still navigates, using the
                        // simple-data variant. The stored ABPUpdInfo is left as it was.
                        App.getInstance().setEmrInstanceBO(emrInstanceBO);
                        mView.jumpToBloodListActivityForSimpleData();

                        mView.hideLoading();
                        jumping = false;
                    }

                    @Override
                    public void selectNothing() {
                        App.getInstance().setEmrInstanceBO(emrInstanceBO);
                        mView.jumpToBloodListActivityForSimpleData();

                        mView.hideLoading();
                        jumping = false;
                    }
                });
            } else {
                mView.hideLoading();
                mView.jumpToBloodListActivtyFaild();
            }
        }

    }


    /**
     * The loading indicator shown here is hidden by the branches of jumpToBloodListActivity.
     */
    public void judgeButtonEvent(EmrInstanceBO emrInstanceBO) {
        mView.showLoading();

        jumpToBloodListActivity(emrInstanceBO);
    }

    /**
     * Gives the first day of the current month in the same "yyyy-M-d" style as getToday, with no
     * zero padding.
     */
    public String getBeforeDay() {
        return TimeUtil.getTimeString("yyyy-M") + "-1";
    }

    public String getToday() {
        return TimeUtil.getTimeString("yyyy-M-d");
    }

    /**
     * 得到每天的日期
     */
    public int getDay() {
        return TimeUtil.getTimeInt("d");
    }

    public int getMooth() {
        return TimeUtil.getTimeInt("M");
    }

    public int getYear() {
        return TimeUtil.getTimeInt("yyyy");
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that creates the presenter.
     * Message 111 drives the one-minute refresh loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 111 ) {
                mView.getSpUtils().putValues(new SharedPreferencesUtils.ContentValue("refresh_patient", true));
                CommonUtils.e("可以刷新病历");
                // Each handled message schedules the next one, so once started the flag is set
                // again every 60 000 ms.
                handler.sendEmptyMessageDelayed(111,60 * 1000);
            }
        }
    };

    /**
     * Starts the loop. Each call starts one more independent chain of messages.
     */
    public void notifyDataOneMinutes(){
        handler.sendEmptyMessageDelayed(111,60 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending message, which ends the refresh loop.
        handler.removeCallbacksAndMessages(null);
    }
}

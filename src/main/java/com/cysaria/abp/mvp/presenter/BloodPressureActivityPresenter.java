/*
 * Handles login and the local hospital list for the login screen. selectLocalHospitalList asks the
 * model for hospitals, and processData flattens the result into mLocalHospitals, where each
 * hospital is tagged with the area header before it. The lookup methods then search this list by
 * name. autoLogin checks the network, asks the model whether automatic login is on, and uses the
 * stored credentials through login, checkParameter and loginAccount. A successful login stores the
 * result in the App singleton, and loadAccount reads it back from there.
 */
package com.cysaria.abp.mvp.presenter;

import android.text.TextUtils;

import com.cysaria.abp.app.App;
import com.cysaria.abp.entity.LocalHospital;
import com.cysaria.abp.mvp.model.BloodPressureActivityMode;
import com.cysaria.abp.mvp.view.BloodPressureActivityView;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;
import com.cysaria.ksoap.client.abp.entity.ABPUserInfo;
import com.cysaria.ksoap.client.abp.entity.LocalHospitalInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 登陆、医院列表等功能presenter层的控制
 */
public class BloodPressureActivityPresenter extends BasePresenter<BloodPressureActivityView> {
    /**
     * Replaced each time a non-empty hospital list arrives, and searched by getSearchLocalHospital
     * and checkHasThisLocalHospital.
     */
    private List<LocalHospital> mLocalHospitals = new ArrayList<>();
    BloodPressureActivityMode bloodPressureMode;
    public BloodPressureActivityPresenter(){
        bloodPressureMode = new BloodPressureActivityMode();
        setModule(bloodPressureMode);
    }
    public void selectLocalHospitalList(){
        CommonUtils.e("请求医院列表数据-LoginActivity");
        bloodPressureMode.getLoadLoclHospitalList(new BloodPressureActivityMode.OnHospitalListResultListener() {
            @Override
            public void selectSuccess(List<LocalHospitalInfo> localHospitalInfoList) {
                processData(localHospitalInfoList);
                CommonUtils.e("请求医院列表数据selectSuccess,个数：" + localHospitalInfoList.size());
            }

            @Override
            public void selectFailure() {
                CommonUtils.e("请求医院列表数据selectFailure");
            }

            @Override
            public void selectNothing() {
                CommonUtils.e("请求医院列表数据selectNothing");

            }
        });
    }

    /**
     * The input is one flat list in which entries with beArea "1" are area headers. Each other
     * entry becomes a hospital in the most recent header's area. For [A(header), H1, H2,
     * B(header), H3], H1 and H2 go to area A and H3 to area B. Hospitals before any header get an
     * empty area. A null or empty input keeps the previous list and does not update the view.
     */
    private void processData(List<LocalHospitalInfo> localHospitalInfoList) {
        if (localHospitalInfoList == null || localHospitalInfoList.size() < 1) {
        } else {
            LocalHospital localHospital;
            String currentArea = null;
            String beArea;
            mLocalHospitals.clear();
            for (LocalHospitalInfo localHospitalInfo : localHospitalInfoList) {
                beArea = localHospitalInfo.getBeArea();
                if ("1".equals(beArea)) {
                    currentArea = localHospitalInfo.getName();
                } else {
                    localHospital = new LocalHospital();
                    localHospital.setId(localHospitalInfo.getId());
                    localHospital.setName(localHospitalInfo.getName());
                    localHospital.setBelongArea(currentArea == null ? "" : currentArea);
                    mLocalHospitals.add(localHospital);
                }
            }
            for (int i = 0; i < mLocalHospitals.size(); i++) {
                CommonUtils.e(mLocalHospitals.get(i) + "\n");
            }
            mView.updataLocalHospitalSearch(mLocalHospitals);
        }
    }

    /**
     * Without network, only showNetworkError is called. If the model reports automatic login off,
     * loginFailed is called without any request.
     */
    public void autoLogin(){
        if(!checkNetwork()){
            mView.showNetworkError();
        }else {
            boolean autoLoginOn = bloodPressureMode.autoLogin();
            if(autoLoginOn){
                login();
            }else {
                mView.loginFailed();
            }
        }
    }

    /**
     * The name and password are the values stored by the model. When either one is empty,
     * checkAccount has already reported the failure.
     */
    private void login() {
        String name = bloodPressureMode.getName();
        String password = bloodPressureMode.getPassword();
        boolean success = checkParameter(name,password);
        if(success) {
            loginAccount(name,password);
        }
    }

    /**
     * The result is stored in App before the view is notified, so code run from loginSuccess, such
     * as loadAccount, can read it.
     */
    private void loginAccount(final String name, String password) {
        mView.showLoading();
        bloodPressureMode.login(name, password, new BloodPressureActivityMode.OnLoginResultListener() {
            @Override
            public void loginSuccess(ABPInfos abpInfos) {
                mView.hideLoading();
                App.getInstance().setAbpInfos(abpInfos);
                mView.loginSuccess(abpInfos);
            }

            @Override
            public void loginFailure(Throwable e) {
                mView.hideLoading();
                mView.loginFailed();
            }
        });
    }

    /**
     * Because && stops at the first false, an empty name skips the password check, so loginFailed
     * is reported once.
     */
    private boolean checkParameter(String name,String password){
        return checkAccount(name) && checkAccount(password);
    }
    private boolean checkAccount(String name){
        if(!TextUtils.isEmpty(name)){
            return true;
        }else {
            mView.loginFailed();
            return false;
        }
    }
    /**
     * Returns the first hospital whose name matches regardless of case. Returns null for an empty
     * name or when no hospital matches.
     */
    public LocalHospital getSearchLocalHospital(String name){
        if(!TextUtils.isEmpty(name)) {
            Iterator<LocalHospital> iterator = mLocalHospitals.iterator();
            LocalHospital localHospital;
            while (iterator.hasNext()){
                localHospital = iterator.next();
                if(localHospital.getName().equalsIgnoreCase(name)){//equalsIgnoreCase:字符串相同，并忽略大小写
                    return localHospital;
                }
            }
        }
        return null;
    }
    /**
     * Uses the same match as getSearchLocalHospital without the empty check. A null name matches
     * nothing, because equalsIgnoreCase returns false for null.
     */
    public boolean checkHasThisLocalHospital(String name){
        for (LocalHospital localHospital:mLocalHospitals) {
            if(localHospital.getName().equalsIgnoreCase(name)){//equalsIgnoreCase:字符串相同，并忽略大小写
                return true;
            }
        }
        return false;
    }

    /**
     * Makes no view call when no login result is stored or it has no user info.
     */
    public void loadAccount() {
        ABPInfos abpInfos = App.getInstance().getAbpInfos();
        if(abpInfos !=null){
            ABPUserInfo abpUserInfo = abpInfos.getAbpUserInfo();
            if(abpUserInfo != null){
                mView.setAccount(abpUserInfo);
            }
        }
    }

    /**
     * Clears only the upload info and the case record instance. The login result stored in App is
     * kept.
     */
    public void resetAppData() {
        App.getInstance().setAbpUpInfo(null);
        App.getInstance().setEmrInstanceBO(null);
    }
}

/*
 * Lists the titles of the user's remote hospitals for the remote hospital info screen. The
 * constructor keeps App's info container when a user is present. getRemoteHospitalInfoMessageList
 * copies titles from its remote hospital list on each call.
 */
package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.model.AccountRemoteHospitalInfoMode;
import com.cysaria.abp.mvp.view.AccountRemoteHospitalInfoView;
import com.cysaria.ksoap.client.abp.entity.ABPHospitalInfo;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:   账号所在的远程的医院信息的Activity的 pressenter
 */

public class AccountRemoteHospitalInfoPressenter extends BasePresenter<AccountRemoteHospitalInfoView> {

    private AccountRemoteHospitalInfoMode accountInfoMode;
    private ABPInfos abpInfos;

    /**
     * Without a user info in App, the container stays null and the title list is empty.
     */
    public AccountRemoteHospitalInfoPressenter(){
        setModule(accountInfoMode);
        if (App.getInstance().getAbpInfos() != null){
            if (App.getInstance().getAbpInfos().getAbpUserInfo() != null){
                this.abpInfos = App.getInstance().getAbpInfos();
            }
        }
    }

    public List<String> getRemoteHospitalInfoMessageList(){
        List<String> listHospitalInfoMessage = new ArrayList<>();
        if (abpInfos != null){
            List<ABPHospitalInfo> remoteHospitalInfoList = abpInfos.getRemoteABPHospitalInfos();
            if (remoteHospitalInfoList != null){
                for (ABPHospitalInfo abpHospitalInfo : remoteHospitalInfoList){
                    // Each title is added exactly as returned, in list order, with no filtering of
                    // empty values.
                    listHospitalInfoMessage.add(abpHospitalInfo.getTitle());
                }
            }
        }
        return listHospitalInfoMessage;
    }

}

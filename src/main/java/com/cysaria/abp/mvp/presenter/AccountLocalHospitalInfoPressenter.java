/*
 * Lists the titles of the user's local hospitals for the local hospital info screen. The
 * constructor keeps App's info container. getLocalHospitalInfoMessageList reads its local hospital
 * list on each call and returns an empty list when there is none.
 */
package com.cysaria.abp.mvp.presenter;

import android.text.TextUtils;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.model.AccountLocalHospitalInfoMode;
import com.cysaria.abp.mvp.view.AccountLocalHospitalInfoView;
import com.cysaria.ksoap.client.abp.entity.ABPHospitalInfo;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:   账号所在的本地的医院信息的Activity的 presenter
 */
public class AccountLocalHospitalInfoPressenter  extends BasePresenter<AccountLocalHospitalInfoView> {

    private AccountLocalHospitalInfoMode accountInfoMode;
    private ABPInfos abpInfos;

    /**
     * The container is kept only when it also holds a user info; without one, the title list is
     * always empty.
     */
    public AccountLocalHospitalInfoPressenter(){
        if (App.getInstance().getAbpInfos() != null){
            if (App.getInstance().getAbpInfos().getAbpUserInfo() != null){
                this.abpInfos = App.getInstance().getAbpInfos();
            }
        }
    }

    public List<String> getLocalHospitalInfoMessageList(){
        List<String> listHospitalInfoMessage = new ArrayList<>();
        if (abpInfos != null && abpInfos.getLocalABPHospitalInfos() != null){
            List<ABPHospitalInfo> localHospitalInfoList = abpInfos.getLocalABPHospitalInfos();
            for (ABPHospitalInfo abpHospitalInfo : localHospitalInfoList){
                if (abpHospitalInfo != null) {
                    // Null entries and null or empty titles are skipped, and the order is kept, so
                    // titles [A, null, "", B] give [A, B].
                    if (abpHospitalInfo.getTitle() != null && !TextUtils.isEmpty(abpHospitalInfo.getTitle())) {
                        listHospitalInfoMessage.add(abpHospitalInfo.getTitle());
                    }
                }
            }
        }
        return listHospitalInfoMessage;
    }

}

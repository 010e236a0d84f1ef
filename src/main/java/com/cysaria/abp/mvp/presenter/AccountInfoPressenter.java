/*
 * Turns the logged-in user's information held by App into display lines for the account info
 * screen. The constructor captures the user info once. getUserInfoMessageList formats it into
 * labelled strings on each call.
 */
package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.model.AccountInfoMode;
import com.cysaria.abp.mvp.view.AccountInfoView;
import com.cysaria.ksoap.client.abp.entity.ABPUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:  账号信息的Activity 的 Presenter
 */

public class AccountInfoPressenter extends BasePresenter<AccountInfoView> {

    private AccountInfoMode accountInfoMode;
    private ABPUserInfo abpUserInfo;

    /**
     * The user info is captured only when App holds both the info container and a user. Otherwise
     * abpUserInfo stays null and the message list comes back empty.
     */
    public AccountInfoPressenter() {
        setModule(accountInfoMode);
        if (App.getInstance().getAbpInfos() != null) {
            if (App.getInstance().getAbpInfos().getAbpUserInfo() != null) {
                this.abpUserInfo = App.getInstance().getAbpInfos().getAbpUserInfo();
            }
        }
    }

    public List<String> getUserInfoMessageList() {
        List<String> listUserInfoMessage = new ArrayList<>();
        String userName;
        String password;
        String realName;
        String hospitalName;
        Boolean localType;
        Boolean remoteType;
        if (abpUserInfo != null) {
            userName = abpUserInfo.getUserName();
            password = abpUserInfo.getPassword();
            realName = abpUserInfo.getRealName();
            hospitalName = abpUserInfo.getHospitalName();
            localType = abpUserInfo.getLocalDoctor();
            remoteType = abpUserInfo.getRemoteDoctor();
            listUserInfoMessage.add("账号：" + userName);
            listUserInfoMessage.add("姓名：" + realName);
            listUserInfoMessage.add("医院：" + hospitalName);
            // The type line depends only on the local flag: true gives "类型：本地医生" and false gives
            // "类型：远程医生". A full result has four lines: account, name, hospital and type.
            if (localType) {
                listUserInfoMessage.add("类型：本地医生");
            } else {
                listUserInfoMessage.add("类型：远程医生");
            }
        }
        return listUserInfoMessage;
    }
}

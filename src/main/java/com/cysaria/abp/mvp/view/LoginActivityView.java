/*
 * Login contract: a presenter reads the account and password and reports empty fields, the three
 * verification states and Throwable failures. It delivers ABPInfos on success. It can also get the
 * view's SharedPreferencesUtils, prefill the name and password, and toggle login-button
 * clickability.
 */
package com.cysaria.abp.mvp.view;

import com.cysaria.abp.mvp.view.common.BaseView;
import com.cysaria.abp.mvp.view.common.HideKeyboardView;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;

public interface LoginActivityView extends BaseView, HideKeyboardView{

    void loginSuccess(ABPInfos abpInfos);

    void showNoVerify();
    void showWaitingVerify();
    void showVerifyFailed();

    void showLoginFailed(Throwable e);
    String getAccount();
    String getPassword();

    void showAccountCannotBeEmpty();
    void showPasswordCannotBeEmpty();

    void setTextNameAndPassword(String name, String password);
    SharedPreferencesUtils getSPUtils();
    void setLoginBtnClickable(boolean isClickable);
}

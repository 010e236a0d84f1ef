/*
 * Handles login. It checks the network, the account and the password in that order, disables the
 * button and shows loading, then calls the model. Every result callback first restores the button
 * and loading state, then shows its own outcome on the view. It also saves the remember-password
 * and auto-login choices, with the Base64-encoded password, to shared preferences, and passes the
 * saved values from the model to the view.
 */
package com.cysaria.abp.mvp.presenter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.cysaria.abp.mvp.model.LoginActivityModel;
import com.cysaria.abp.mvp.view.LoginActivityView;
import com.cysaria.abp.utils.Base64Utils;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;

/**
 * @Description 登录界面presenter
 */
public class LoginActivityPresenter extends BasePresenter<LoginActivityView> {
    private LoginActivityModel mLoginModel;

    public LoginActivityPresenter() {
        super();
        mLoginModel = new LoginActivityModel();
        setModule(mLoginModel);
    }

    /**
     * 登录
     */
    public void login() {
        String account = mView.getAccount();
        String password = mView.getPassword();

        // Preparing the view and sending the request happen only after every check passes.
        if (checkParameter(account, password)) {
            doSomePrepare();
            login(account, password);
        }
    }

    private void login(String account, String password) {
        // Each of the five callbacks calls recoverViews first, so the login button is re-enabled
        // whatever the result.
        mLoginModel.login(account, password, new LoginActivityModel.OnLoginResultListener() {
            @Override
            public void loginSuccess(ABPInfos abpInfos) {
                recoverViews();
                mView.loginSuccess(abpInfos);
            }

            @Override
            public void loginFailure(Throwable e) {
                recoverViews();
                if (mView != null) mView.showLoginFailed(e);
            }

            @Override
            public void noVerify() {
                recoverViews();
                mView.showNoVerify();
            }

            @Override
            public void waitingVerify() {
                recoverViews();
                mView.showWaitingVerify();
            }

            @Override
            public void verifyFailure() {
                recoverViews();
                mView.showVerifyFailed();
            }
        });
    }

    /**
     * 执行登录前的预工作
     */
    private void doSomePrepare() {
        // The button stays disabled until a callback runs, which blocks a second login request
        // while one is pending.
        mView.setLoginBtnClickable(false);
        mView.hideKeyboard();
        mView.showLoading();
    }

    /**
     * 恢复界面
     */
    private void recoverViews() {
        mView.setLoginBtnClickable(true);
        mView.hideLoading();
    }

    /**
     * 检查账号密码输入合法性
     *
     * @return 是否校验通过
     */
    private boolean checkParameter(String phone, String password) {
        boolean canLogin = false;
        if (!checkNetwork()) {
            mView.showNetworkError();
        } else {
            // The && stops at the first failed check. An empty account shows only its own message,
            // and the password is not checked.
            canLogin = checkAccount(phone) && checkPassword(password);
        }
        return canLogin;
    }

    /**
     * 校验账号
     */
    private boolean checkAccount(String account) {
        boolean canLogin = true;

        if (TextUtils.isEmpty(account)) {
            canLogin = false;
            mView.showAccountCannotBeEmpty();
        }

        return canLogin;
    }

    /**
     * 校验密码
     */
    private boolean checkPassword(String password) {
        boolean canLogin = true;

        if (TextUtils.isEmpty(password)) {
            canLogin = false;
            mView.showPasswordCannotBeEmpty();
        }
        return canLogin;
    }

    public void loadCheckBoxState(CheckBox checkBox_password, CheckBox checkBox_login) {
        // Auto-login also turns on remember-password, whatever the state of the remember checkbox,
        // and saves the Base64-encoded password.
        if (checkBox_login.isChecked()) {//选中自动登录勾选记住密码
            mView.getSPUtils().putValues(
                    new SharedPreferencesUtils.ContentValue("remenberPassword", true),
                    new SharedPreferencesUtils.ContentValue("autoLogin", true),
                    new SharedPreferencesUtils.ContentValue("password", Base64Utils.encryptBASE64(mView.getPassword())));
        } else {
            // With both boxes unchecked, both flags are saved as false and the stored password is
            // replaced by an empty string.
            if (!checkBox_password.isChecked()) {//记住密码没有选中
                mView.getSPUtils().putValues(
                        new SharedPreferencesUtils.ContentValue("remenberPassword", false),
                        new SharedPreferencesUtils.ContentValue("autoLogin", false),
                        new SharedPreferencesUtils.ContentValue("password", ""));
            } else if (checkBox_password.isChecked()) {//记住密码选中
                mView.getSPUtils().putValues(
                        new SharedPreferencesUtils.ContentValue("remenberPassword", true),
                        new SharedPreferencesUtils.ContentValue("autoLogin", false),
                        new SharedPreferencesUtils.ContentValue("password", Base64Utils.encryptBASE64(mView.getPassword())));
            }
        }
    }

    /**
     * The methods below pass through to the model's stored login preferences.
     */
    public boolean firstLogin() {
        return mLoginModel.firstLogin();
    }
    public void loadUserName() {
        mLoginModel.loadUserName(mView.getAccount());
    }

    public boolean remenberPassword() {
        return mLoginModel.remenberPassword();
    }

    public void setTextNameAndPassword() {
        mView.setTextNameAndPassword(mLoginModel.getName(), mLoginModel.getPassword());
    }
    /**
     * Fills in only the saved name and leaves the password field empty.
     */
    public void setTextName() {
        mView.setTextNameAndPassword(mLoginModel.getName(), "");
    }

    public boolean autoLogin() {
        return mLoginModel.autoLogin();
    }


}

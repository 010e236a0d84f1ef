/*
 * Login screen that leaves almost all logic to its presenter and acts as that presenter's view.
 * The presenter reads the typed account, password and settings helper through the getters and
 * sends results back through the show and set callbacks. On start the fields and boxes are filled
 * from saved settings. A successful login saves account and checkbox state, flags the main screen
 * to refresh and closes. Back sets a result code before finishing.
 */
package com.cysaria.abp.ui.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.presenter.LoginActivityPresenter;
import com.cysaria.abp.mvp.view.LoginActivityView;
import com.cysaria.abp.ui.BaseActivity;
import com.cysaria.abp.utils.ConstantUtils;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.abp.widget.dialog.LoadingDialog;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;

/**
 * 登录界面：账号、密码、记住密码、自动登录
 */
public class LoginActivity extends BaseActivity<LoginActivityView, LoginActivityPresenter> implements LoginActivityView, View.OnClickListener {

    EditText et_account;
    EditText et_password;
    ImageView iv_see_password;
    CheckBox checkBox_password;
    CheckBox checkBox_login;
    Button btn_login;

    private LoadingDialog mLoadingDialog;
    /**
     * Starts false to match the masked field; each tap on the eye icon flips it.
     */
    private boolean seePassword;    //密码是否明文显示

    @Override
    protected LoginActivityPresenter initPresenter() {
        return new LoginActivityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A left-edge swipe would otherwise finish login without the result code that
        // onBackPressed sets.
        setSwipeBackEnable(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        iv_see_password = (ImageView) findViewById(R.id.iv_see_password);
        checkBox_password = (CheckBox) findViewById(R.id.checkBox_password);
        checkBox_login = (CheckBox) findViewById(R.id.checkBox_login);
        btn_login = (Button) findViewById(R.id.btn_login);
    }

    private void initData() {
        mPresenter.firstLogin();
        //记住密码时填入账号和密码，否则只填账号
        if (mPresenter.remenberPassword()) {
            mPresenter.setTextNameAndPassword();
            checkBox_password.setChecked(true);
        } else {
            mPresenter.setTextName();
        }
        // The auto-login box is set from settings on both paths, whether or not the password was
        // remembered.
        checkBox_login.setChecked(mPresenter.autoLogin());
    }

    private void initEvent() {
        btn_login.setOnClickListener(this);
        iv_see_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The presenter reads the fields through getAccount and getPassword and checks
                // them itself.
                mPresenter.login();
                break;
            case R.id.iv_see_password:
                seePassword = !seePassword;
                // HideReturnsTransformationMethod shows the text plainly, and
                // PasswordTransformationMethod masks it.
                et_password.setTransformationMethod(seePassword ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                iv_see_password.setImageResource(seePassword ? R.drawable.icon_see_pass : R.drawable.icon_nosee_pass);
                // Swapping the transformation can move the cursor, so it is put back at the end of
                // the text.
                et_password.setSelection(et_password.getText().length());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //返回退出程序，主界面收到66后关闭
        setResult(ConstantUtils.RESULTCODE_CLOSEACTIVITY);
        finish();
    }

    @Override
    public void loginSuccess(ABPInfos abpInfos) {
        mPresenter.loadUserName();
        // Checkbox state is saved only after a successful login, so a failed attempt leaves the
        // earlier settings in place.
        mPresenter.loadCheckBoxState(checkBox_password, checkBox_login);
        //主界面onResume时重新加载数据
        spUtils.putValues(new SharedPreferencesUtils.ContentValue("refresh", true));
        finish();
    }

    @Override
    public void showNoVerify() {
        showToast("账号未审核");
    }

    @Override
    public void showWaitingVerify() {
        showToast("账号正在审核中");
    }

    @Override
    public void showVerifyFailed() {
        showToast("账号审核未通过");
    }

    @Override
    public void showLoginFailed(Throwable e) {
        // The Throwable is ignored; every failure shows the same message.
        showToast(getString(R.string.login_failure));
    }

    @Override
    public String getAccount() {
        // Trimmed, so surrounding spaces are dropped, and input made only of spaces reads as
        // empty.
        return et_account.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Trimmed like the account, so a password with leading or trailing spaces is passed on
        // without them.
        return et_password.getText().toString().trim();
    }

    @Override
    public void showAccountCannotBeEmpty() {
        showToast(getString(R.string.account_cannot_be_empty));
    }

    @Override
    public void showPasswordCannotBeEmpty() {
        showToast(getString(R.string.password_cannot_be_empty));
    }

    @Override
    public void setTextNameAndPassword(String name, String password) {
        et_account.setText(name);
        et_password.setText(password);
    }

    @Override
    public SharedPreferencesUtils getSPUtils() {
        return spUtils;
    }

    @Override
    public void setLoginBtnClickable(boolean isClickable) {
        // Unlike setEnabled this leaves the button's look unchanged and only stops click handling.
        btn_login.setClickable(isClickable);
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            // Created on the first showLoading and reused by later calls.
            mLoadingDialog = new LoadingDialog(this, getString(R.string.loading), false);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            // hide keeps the dialog for reuse; it is cancelled and dropped only in onDestroy.
            mLoadingDialog.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) {
            // Cancelling here keeps a dialog that is still showing from outliving the activity's
            // window.
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }
}

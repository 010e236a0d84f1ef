/*
 * Launch screen that asks its presenter to check for a new version as soon as onCreate runs. It
 * then serves the presenter's callbacks: the context, the SharedPreferences helper, toast messages
 * and a loading dialog. The presenter can also move on to BloodPressureActivity or simply finish
 * the screen. The skip view lets the user go on to BloodPressureActivity at any time.
 */
package com.cysaria.abp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.presenter.SplashActivityPresenter;
import com.cysaria.abp.mvp.view.SplashActivityView;
import com.cysaria.abp.ui.BaseActivity;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.abp.widget.dialog.LoadingDialog;

/**
 * 启动页面：检查版本，版本相同进入主界面；检查失败时点击“跳过”进入主界面
 */
public class SplashActivity extends BaseActivity<SplashActivityView, SplashActivityPresenter>
        implements SplashActivityView, View.OnClickListener {

    private View rpb_skip_splash;
    /**
     * Created on the first showLoading and reused after that; hideLoading only hides it, and
     * onDestroy cancels it and drops the reference.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected SplashActivityPresenter initPresenter() {
        return new SplashActivityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setSwipeBackEnable(false);
        rpb_skip_splash = findViewById(R.id.rpb_skip_splash);
        // The listener is set before the version check starts, so skipping works while the check
        // is still running.
        rpb_skip_splash.setOnClickListener(this);
        //检查新版本
        mPresenter.checkNewVersion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rpb_skip_splash:
                //跳过
                gotoMainActivity();
                break;
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public SharedPreferencesUtils getSPUtils() {
        return spUtils;
    }

    @Override
    public void setRemindString(String str) {
        showToast(str);
    }

    @Override
    public void gotoMainActivity() {
        startActivity(new Intent(this, BloodPressureActivity.class));
        // Finishing here takes the splash off the back stack, so Back from the main screen does
        // not return to it.
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, getString(R.string.loading), false);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may never have been created if showLoading was never called.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }
}

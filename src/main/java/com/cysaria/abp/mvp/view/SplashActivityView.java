/*
 * Splash contract: a presenter takes a Context and SharedPreferencesUtils from the view, shows
 * reminder text, and can move to the main activity or finish.
 */
package com.cysaria.abp.mvp.view;

import android.content.Context;

import com.cysaria.abp.mvp.view.common.BaseView;
import com.cysaria.abp.utils.SharedPreferencesUtils;

/**
 * View层接口 ——起始页面显示
 */
public interface SplashActivityView extends BaseView {
    Context getActivityContext();

    SharedPreferencesUtils getSPUtils();

    void setRemindString(String str);

    void gotoMainActivity();

    void finishActivity();
}

/*
 * Contract through which a presenter obtains an Android Context and sets reminder text.
 */
package com.cysaria.abp.mvp.view;

import android.content.Context;

import com.cysaria.abp.mvp.view.common.BaseView;

public interface VersionActivityView extends BaseView {
    void setRemindString(String str);
    Context getActivityContext();
}

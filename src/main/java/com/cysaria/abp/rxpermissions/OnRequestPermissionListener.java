/*
 * Callback set for a permission request: subclasses must implement the granted case, the two
 * denial cases by default just toast the message they are given, and onError does nothing unless
 * overridden.
 */
package com.cysaria.abp.rxpermissions;

import android.content.Context;

import com.cysaria.abp.utils.CommonUtils;

/**
 * RxJava主要实现的两种权限申请的结果回调
 * 一种是同意授权，另一种是拒绝授权(点击拒绝，勾选不在提示)
 */
public abstract class OnRequestPermissionListener {
    public abstract void onGrantedPermission();

    public void onDeniedPermission(Context context, String deniedNotify) {
        CommonUtils.showToast(context, deniedNotify);
    }

    public void onDeniedPermissionWithAskNeverAgain(Context context, String askNeverAgainNotify) {
        CommonUtils.showToast(context, askNeverAgainNotify);
    }

    public void onError() {

    }
}

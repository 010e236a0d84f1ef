/*
 * Static helpers for logging under one tag, checking network connectivity, showing short toasts
 * and reading the app's version name.
 */
package com.cysaria.abp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.cysaria.abp.app.App;

/**
 * 通用工具类：日志、网络状态、提示、版本号
 */
public class CommonUtils {

    private static final String TAG = "ABP";

    /**
     * 打印日志
     */
    public static void e(String msg) {
        // Joining msg to an empty string lets a null msg be logged as "null".
        Log.e(TAG, "" + msg);
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and having no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 显示提示
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取当前应用的版本名
     */
    public static String getAppVersionName() {
        // Uses the application instance, so callers do not need to pass a context.
        Context context = App.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e("获取版本号失败" + e.getMessage());
            // If the lookup fails, the error is logged and an empty string is returned.
            return "";
        }
    }
}

/*
 * Runs the startup version check for the splash screen. With a network, the model fetches a
 * VersionResponse; a version string different from the app's version name opens a non-cancelable
 * update dialog, while a null or equal string goes straight to the main activity. Confirming
 * downloads the package on a background thread, or reuses one already saved under the same version
 * name, then hands it to the system installer and closes the splash; cancelling closes the splash.
 * clearPassword is separate and blanks the stored password.
 */
package com.cysaria.abp.mvp.presenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.model.SplashActivityMode;
import com.cysaria.abp.mvp.view.SplashActivityView;
import com.cysaria.abp.retrofit_version.response.VersionResponse;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.abp.utils.SharedPreferencesUtils;

import java.io.File;

public class SplashActivityPresenter extends BasePresenter<SplashActivityView> {
    /**
     * Created with the presenter and registered through setModule in the constructor, so the base
     * class and checkNewVersion share one model instance.
     */
    SplashActivityMode splashActivityMode = new SplashActivityMode();
    public SplashActivityPresenter() {
        setModule(splashActivityMode);
    }

    /**
     * 请求，检查版本
     */
    public void checkNewVersion() {
        CommonUtils.e("checkNewVersion：");
        // Without a network no request is made and the splash stays open showing the message.
        if (!checkNetwork()) {
            mView.showNetworkError();
            mView.setRemindString("网络连接失败，请稍后再试");
        } else {
            mView.showLoading();
            // Every callback hides the loading indicator; only hasVersionData can move on, while
            // both failure paths leave the user on the splash with a message.
            splashActivityMode.checkVersion(new SplashActivityMode.OnCheckNewVersionListener() {
                @Override
                public void hasVersionData(final VersionResponse versionResponse) {
                    mView.hideLoading();
                    judgeUpVersion(versionResponse);
                }

                @Override
                public void hasNotVersionData(Throwable e) {
                    mView.hideLoading();
                    mView.setRemindString("服务器连接失败");
                    CommonUtils.e("服务器版本数据处出错：" + e.getMessage());
                }

                @Override
                public void checkVersionErr(Throwable e) {
                    mView.setRemindString("网络/服务器连接失败");
                    CommonUtils.e("网络数据出错：" + e.getMessage());
                    mView.hideLoading();
                }
            });
        }
    }

    /**
     * 判断版本号
     */
    private void judgeUpVersion(VersionResponse versionResponse) {
        String version = versionResponse.getVersion();
        String url = versionResponse.getUrl();
        String appVersionName = CommonUtils.getAppVersionName();
        CommonUtils.e("服务器中的版本名：" + version + "，APP中的版本名：" + appVersionName + ",url:" + url);
        //判断
        if (version != null && !version.equals(appVersionName)) {//不匹配有更新
            showDialogUpdate(versionResponse);
        }else{
            mView.gotoMainActivity();
        }
    }

    /**
     *  成功获取到数据,提示更新，是否下载
     */
    private void showDialogUpdate(final VersionResponse versionResponse) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mView.getActivityContext());
        builder.setTitle("版本升级").setIcon(R.drawable.icon_up_version)
                .setMessage("发现新版本！请及时更新")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loadNewVersionProgress(versionResponse);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mView.finishActivity();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Back and outside touches do not dismiss the dialog, so the user must pick one of the two
        // buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    /**
     * 下载更新,并下载安装
     */
    private void loadNewVersionProgress(final VersionResponse versionResponse) {
        // The name depends only on the server version, e.g. "2.1updata.apk" in the external
        // storage root; if such a file exists it is installed with no download and no size check.
        File oldFile = new File(Environment.getExternalStorageDirectory(), versionResponse.getVersion() + "updata.apk");
        if (oldFile.exists()) {
            // 该版本已下载过,直接安装
            installApk(oldFile);
        } else {
            final String uri = versionResponse.getUrl();
            final ProgressDialog pd;    //进度条对话框
            pd = new ProgressDialog(mView.getActivityContext());
            // 设置是否可以按退回键取消 ，true（取消）false（不取消）
            pd.setCancelable(false);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置样式
            pd.setMessage("正在下载更新");
            pd.show();
            new Thread() {
                @Override
                public void run() {
                    try {
                        File file = SplashActivityMode.getFileFromServer(versionResponse, uri, pd);
                        // Waits two seconds on the worker thread after the download returns,
                        // before launching the installer.
                        sleep(2000);
                        installApk(file);
                        pd.dismiss();
                    } catch (Exception e) {
                        //增加判空
                        CommonUtils.e("错误报告：" + e.getMessage());
                        pd.dismiss();
                        if (mView != null) {
                            mView.setRemindString("下载新版本失败" + e.getMessage());
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * 安装新版本
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // Added so the install activity starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        // The splash is finished right after the installer starts, so the user does not return to
        // it.
        mView.getActivityContext().startActivity(intent);
        // 结束掉当前界面
        mView.finishActivity();
    }

    public void clearPassword() {
        // Overwrites the "password" preference with an empty string through the view's
        // SharedPreferencesUtils.
        mView.getSPUtils().putValues(new SharedPreferencesUtils.ContentValue("password",""));
    }
}

/*
 * Runs the on-demand version check from the version screen. The model's VersionResponse is
 * compared with the app's version name; a different non-null version opens a non-cancelable update
 * dialog, otherwise the view shows that the app is up to date. Confirming starts a background
 * thread that downloads the package through getFileFromServer with percent progress, then opens
 * the system installer while this screen stays open; cancelling just closes the dialog.
 * getVersionName and getVersionCode read this package's PackageInfo, falling back to "1.0" and 1.
 */
package com.cysaria.abp.mvp.presenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.model.VersionActivityMode;
import com.cysaria.abp.mvp.view.VersionActivityView;
import com.cysaria.abp.retrofit_version.response.VersionResponse;
import com.cysaria.abp.utils.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionActivityPresenter extends BasePresenter<VersionActivityView> {
    /**
     * Registered through setModule in the constructor; checkNewVersion calls it directly.
     */
    VersionActivityMode versionActivityMode = new VersionActivityMode();
    public VersionActivityPresenter() {
        setModule(versionActivityMode);
    }

    /**
     * 请求，检查版本
     */
    public void checkNewVersion() {
        CommonUtils.e("checkNewVersion：");
        // No request is made offline; the view shows the network error and a message instead.
        if (!checkNetwork()) {
            mView.showNetworkError();
            mView.setRemindString("网络连接失败，请稍后再试");
        } else {
            mView.showLoading();
            // Every callback hides the loading indicator; only hasVersionData goes on to compare
            // versions.
            versionActivityMode.checkVersion(new VersionActivityMode.OnCheckNewVersionListener() {
                @Override
                public void hasVersionData(final VersionResponse versionResponse) {
                    mView.hideLoading();
                    judgeUpVersion(versionResponse);  //判断数据
                }

                @Override
                public void hasNotVersionData(Throwable e) {
                    mView.hideLoading();
                    mView.setRemindString("服务器连接失败");
                    CommonUtils.e("服务器版本书记处出错：" + e.getMessage());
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
            CommonUtils.e("服务器中的版本名：" + version + "，APP中的版本名：" + appVersionName +",url:"+url);

            // Plain string inequality, so a server version older than the installed one also
            // counts as an update; a null version takes the up-to-date branch.
            if (version != null && !version.equals(appVersionName)) {
                CommonUtils.e("版本更新");
                showDialogUpdate(versionResponse);   //成功获取到数据,提示更新，是否下载
            } else {
                CommonUtils.e("版本不更新");
                mView.setRemindString("已经是最新版本了！");
            }
        //  版本更新提示信息
        CommonUtils.e("versionResponse"+versionResponse);

    }

    private void showDialogUpdate(final VersionResponse versionResponse) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mView.getActivityContext());
        builder.setTitle("版本升级").setIcon(R.drawable.icon_up_version)
                    .setMessage("发现新版本！请及时更新")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                            //  下载新版本
                            loadNewVersionProgress(versionResponse);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                // Nothing to do here: AlertDialog closes itself after a button click, leaving the
                // screen as it was.
                public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alertDialog = builder.create();
            // With this set, back does not close the dialog, so one of the two buttons must be
            // chosen.
            alertDialog.setCancelable(false);
            alertDialog.show();
    }

    /**
     * 下载更新,并下载安装
     */
    private void loadNewVersionProgress(final VersionResponse versionResponse) {
        final String uri = versionResponse.getUrl();
        final ProgressDialog pd;    //进度条对话框
        // Built on the activity context and not cancellable, so it stays up until the worker
        // thread dismisses it after install or failure.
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
                            // The blocking download runs off the UI thread; pd is passed in so
                            // progress can be set as bytes arrive.
                            File file = getFileFromServer(uri, pd);
                            // Pauses two seconds after the download before starting the installer.
                            sleep(2000);
                            installApk(file);
                            pd.dismiss(); //结束掉进度条对话框
                        } catch (Exception e) {
                            // Any exception from download or install dismisses the progress dialog
                            // and reports the message if a view is still attached.
                            pd.dismiss();
                            //增加判空
                            if(mView!= null){
                                mView.setRemindString("下载新版本失败"+e.getMessage());
                            }
                        }
                }
            }.start();
    }

    /**
     * 下载新版本apk
     */
    public static File getFileFromServer(String url, ProgressDialog pd) throws Exception {
            // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // Only reached when external storage reports MEDIA_MOUNTED; otherwise the method
                // returns null without connecting.
                URL serverUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) serverUrl.openConnection();
                // Limits only the connection phase to 5000 ms.
                conn.setConnectTimeout(5000);
                // 获取到文件的大小
                int processNumberAll = conn.getContentLength();
                // Progress is shown in percent, so the maximum is 100 rather than the byte count.
                pd.setMax(100);
                InputStream is = conn.getInputStream();
                long time = System.currentTimeMillis();
                // Named by the current time in milliseconds, so each download writes a new file in
                // the external storage root rather than reusing an earlier one.
                File file = new File(Environment.getExternalStorageDirectory(), time + "updata.apk");
                FileOutputStream fos = new FileOutputStream(file);
                BufferedInputStream bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                // Bytes copied so far, used for the percentage.
                int total = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // 获取当前下载量，更新进度（没有长度时不显示进度）
                    if (processNumberAll > 0) {
                        // The 100L makes the product a long: with total 30,000,000 and length
                        // 40,000,000, total*100 would pass 2,147,483,647 as an int, but as a long
                        // it gives 75. A missing length (-1) skips the update and leaves the bar
                        // at 0.
                        pd.setProgress((int) (total * 100L / processNumberAll));
                    }
                }
                // The output stream is closed before returning, so the file is fully written when
                // the installer opens it.
                fos.close();
                bis.close();
                is.close();
                return file;
            }
        return null;
    }

    /**
     * 安装新版本
     */
    protected void installApk(File file) {
            // Starts the installer from the activity context and leaves this screen open.
            Intent intent = new Intent();
            // 执行动作
            intent.setAction(Intent.ACTION_VIEW);
            // 执行的数据类型
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            mView.getActivityContext().startActivity(intent);
    }

    /**
     * 获得版本名  versionName
     */
    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = mView.getActivityContext().getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
         String versionName = null;
         // Flag 0 requests only basic package info, which is enough for versionName and
         // versionCode.
         try {
             PackageInfo packInfo = packageManager.getPackageInfo(mView.getActivityContext().getPackageName(), 0);
             CommonUtils.e("版本号"+packInfo.versionCode);
             CommonUtils.e("版本名"+packInfo.versionName);
             versionName = packInfo.versionName;
         } catch (PackageManager.NameNotFoundException e) {
             CommonUtils.e("获取版本信息失败：" + e.getMessage());
             // An unreadable package yields "1.0".
             versionName = "1.0";
         }
         return versionName;
     }

    /**
     * Reads versionCode from this package's PackageInfo; any exception, not only a missing
     * package, yields 1.
     */
    public int getVersionCode() {
        int versionCode;
        try {
            //通过包管理器获取当前包的信息
            PackageManager packageManager = mView.getActivityContext().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(mView.getActivityContext().getPackageName(), 0);
            versionCode = packInfo.versionCode;  //versionCode
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = 1;
        }
        return versionCode;
    }
}

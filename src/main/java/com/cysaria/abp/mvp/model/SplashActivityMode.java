/*
 * Checks the server for a new app version and downloads the install package for the splash screen.
 * checkVersion runs the ApiManager request on an IO thread and reports the VersionResponse to an
 * OnCheckNewVersionListener on the main thread. The subscription is kept in the inherited
 * mDisposable. getFileFromServer is static and blocking: it streams the package into external
 * storage, updates a ProgressDialog as it reads, and returns the file. If a file with the same
 * version name is already saved, it returns that file instead.
 */
package com.cysaria.abp.mvp.model;

import android.app.ProgressDialog;
import android.os.Environment;

import com.cysaria.abp.retrofit_version.ApiManager;
import com.cysaria.abp.retrofit_version.response.VersionResponse;
import com.cysaria.abp.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Function: 启动界面模块
 */
public class SplashActivityMode extends BaseModel {
    public SplashActivityMode() {
        super();
    }

    /**
     * Each call starts a new request and registers its observer in mDisposable, so the request can
     * be disposed together with the model. Results reach the listener on the main thread because
     * of observeOn.
     */
    public void checkVersion(OnCheckNewVersionListener onCheckNewVersionListener) {
        mDisposable.add(checkVersionInBackGround()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(handleResult(onCheckNewVersionListener)));
    }

    private Observable<VersionResponse> checkVersionInBackGround() {
        return ApiManager.getInstance().getVersion();
    }

    /**
     * A non-null response goes to hasVersionData and a null one to hasNotVersionData with a fixed
     * message. Any failure goes to checkVersionErr with the original message prefixed, so an error
     * message M becomes "发生错误：M". Completion reports nothing.
     */
    private DisposableObserver<VersionResponse> handleResult(OnCheckNewVersionListener onCheckNewVersionListener) {
        return new DisposableObserver<VersionResponse>() {
            @Override
            public void onNext(VersionResponse versionResponse) {
                if (versionResponse != null) {
                    onCheckNewVersionListener.hasVersionData(versionResponse);
                } else {
                    onCheckNewVersionListener.hasNotVersionData(new Throwable("服务器暂时没有版本数据！"));
                }
            }

            @Override
            public void onError(Throwable e) {
                onCheckNewVersionListener.checkVersionErr(new Throwable("发生错误：" + e.getMessage()));
            }

            @Override
            public void onComplete() {

            }
        };
    }


    public interface OnCheckNewVersionListener {
        void hasVersionData(VersionResponse versionResponse);

        void hasNotVersionData(Throwable throwable);

        void checkVersionErr(Throwable throwable);
    }

    /**
     * Opens a network connection and reads the whole body on the calling thread. Any connection or
     * I/O failure is thrown to the caller.
     */
    public static File getFileFromServer(VersionResponse versionResponse, String url, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL serverUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) serverUrl.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            int processNumberAll = conn.getContentLength();
            // The package lives in the external storage root, named by the version string followed
            // by "updata.apk", so version "2.1" gives "2.1updata.apk". If that file already
            // exists, it is returned without reading the body.
            File file =new File(Environment.getExternalStorageDirectory(), versionResponse.getVersion() + "updata.apk");
            if  (!file.exists()){
                pd.setMax(100);
                InputStream is = conn.getInputStream();
                long time = System.currentTimeMillis();
                File downloadFile = new File(Environment.getExternalStorageDirectory(), versionResponse.getVersion() + "updata.apk");
                CommonUtils.e("路径：" + downloadFile.getAbsoluteFile());
                CommonUtils.e("file.isFile()：" + downloadFile.isFile());
                CommonUtils.e("file.isDirectory()：" + downloadFile.isDirectory());
                CommonUtils.e("file.exists()：" + downloadFile.exists());
                if  (!downloadFile.exists()){
                    // 下载完成后才改成版本名，中断的下载不会被当作完整的安装包
                    File part = new File(downloadFile.getPath() + ".part");
                    // The stream is opened without append, so any .part file left by an earlier
                    // failed run is truncated and the retry starts from byte zero.
                    FileOutputStream fos = new FileOutputStream(part);
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;
                    // 总共读取的字节数
                    int total = 0;
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        total += len;
                        // 获取当前下载量（没有长度时不显示进度）
                        if (processNumberAll > 0) {
                            // The multiplication is done in long so large files do not overflow
                            // int. For example, 512,000 of 1,024,000 bytes gives 51,200,000 /
                            // 1,024,000 = 50. The guard skips the case where getContentLength
                            // returns -1 because no length was sent.
                            pd.setProgress((int) (total * 100L / processNumberAll));
                        }
                    }
                    fos.close();
                    bis.close();
                    is.close();
                    part.renameTo(downloadFile);
                    return downloadFile;
                }else {
                    return downloadFile;
                }
            }else {
                return file;
            }

        }
        // Returns null when external storage is not mounted, and nothing is downloaded.
        return null;
    }


}

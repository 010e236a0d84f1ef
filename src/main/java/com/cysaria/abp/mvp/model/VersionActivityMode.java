/*
 * Checks the server for a new app version for the version screen. checkVersion runs the ApiManager
 * request on an IO thread and keeps the subscription in the inherited mDisposable. It reports on
 * the main thread through OnCheckNewVersionListener: hasVersionData for a response,
 * hasNotVersionData for a null one, and checkVersionErr for a failure.
 */
package com.cysaria.abp.mvp.model;

import com.cysaria.abp.retrofit_version.ApiManager;
import com.cysaria.abp.retrofit_version.response.VersionResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Function: 版本检查模块
 */
public class VersionActivityMode extends BaseModel {
    public VersionActivityMode() {
        super();
    }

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
     * Failures are passed on as a new Throwable whose message is the original one prefixed with
     * "发生错误：". The original exception object is not forwarded.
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


}

/*
 * Serves the blood pressure screen: it logs in through the web service, stores the returned
 * ABPInfos on the application, reads saved login settings and fetches the local hospital list for
 * the logged-in user's hospital. Each network call is built as an Observable that runs on an IO
 * thread and reports on the main thread to a listener interface, with the subscription added to
 * the inherited disposable. The hospital query reads the user and hospital id that login stored,
 * so login has to succeed first.
 */
package com.cysaria.abp.mvp.model;

import com.cysaria.abp.app.App;
import com.cysaria.abp.utils.Base64Utils;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.ksoap.client.abp.abp.ABPWebService;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;
import com.cysaria.ksoap.client.abp.entity.LocalHospitalInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Describe: 血压页
 */
public class BloodPressureActivityMode extends BaseModel {

    /**
     * When the application has no ABPInfos, no user or no hospital id, this only logs and returns,
     * so none of the listener methods is called.
     */
    public void getLoadLoclHospitalList(OnHospitalListResultListener listenr) {
        if (App.getInstance().getAbpInfos() == null) {
            CommonUtils.e("App.getInstance().getAbpInfos() == null");
            return;
        }
        if (App.getInstance().getAbpInfos().getAbpUserInfo() == null) {
            CommonUtils.e("App.getInstance().getAbpInfos().getAbpUserInfo() == null");
            return;
        }
        if (App.getInstance().getAbpInfos().getAbpUserInfo().getHospitalId() == null) {
            CommonUtils.e("App.getInstance().getAbpInfos().getAbpUserInfo().getHospitalId() == null");
            return;
        }
        String hospitalId = App.getInstance().getAbpInfos().getAbpUserInfo().getHospitalId();
        mDisposable.add(selectLocalHospitalListInfoInBackGround(hospitalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(handleHospitalListResult(listenr)));
    }

    private Observable<List<LocalHospitalInfo>> selectLocalHospitalListInfoInBackGround(final String hospitalID) {
        // 创建Observable
        return Observable.create(new ObservableOnSubscribe<List<LocalHospitalInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalHospitalInfo>> e) throws Exception {
                ABPWebService abpWebService = App.getInstance().getWebService();
                // A null list becomes an error (selectFailure), while an empty list is passed on
                // as a value and is turned into selectNothing by the observer.
                List<LocalHospitalInfo> list = abpWebService.loadLoclHospitalList(hospitalID);
                if (list == null) {
                    e.onError(null);
                } else {
                    e.onNext(list);
                }
            }
        });
    }

    private DisposableObserver<List<LocalHospitalInfo>> handleHospitalListResult(final OnHospitalListResultListener listenr) {
        // 创建Observer
        return new DisposableObserver<List<LocalHospitalInfo>>() {
            @Override
            public void onNext(List<LocalHospitalInfo> localHospitalInfoList) {
                // An empty result (size 0) maps to selectNothing; one or more entries map to
                // selectSuccess.
                if (localHospitalInfoList.size() < 1) {
                    listenr.selectNothing(); // 查询结果为0
                } else {
                    listenr.selectSuccess(localHospitalInfoList); // 查询结果不为空
                }
            }

            @Override
            public void onError(Throwable e) {
                listenr.selectFailure(); // 查询发生异常
            }

            @Override
            public void onComplete() {
            }
        };
    }

    public boolean autoLogin() {
        // Each getter opens the "setting" preferences anew; autoLogin defaults to false when the
        // key was never written.
        SharedPreferencesUtils spu = new SharedPreferencesUtils(App.getInstance(), "setting");
        return spu.getBoolean("autoLogin", false);
    }

    public String getName() {
        SharedPreferencesUtils spu = new SharedPreferencesUtils(App.getInstance(), "setting");
        return spu.getString("name");
    }

    public String getPassword() {
        SharedPreferencesUtils spu = new SharedPreferencesUtils(App.getInstance(), "setting");
        // The stored value is decoded before it is returned, so whatever writes "password" must
        // store it in the matching encoded form.
        String password = spu.getString("password");
        return Base64Utils.decryptBASE64(password);
    }

    public void login(String name, String password, OnLoginResultListener listener) {
        mDisposable.add(loginInBackGround(name, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(handleResult(listener)));
    }

    private DisposableObserver<ABPInfos> handleResult(final OnLoginResultListener listener) {
        return new DisposableObserver<ABPInfos>() {

            @Override
            public void onNext(ABPInfos abpInfos) {
                // The listener is told first and saveUserInfo runs after it, so code in
                // loginSuccess that reads the application's ABPInfos still sees the previous
                // value.
                listener.loginSuccess(abpInfos);
                saveUserInfo(abpInfos);
            }

            @Override
            public void onError(Throwable e) {
                listener.loginFailure(e);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private void saveUserInfo(ABPInfos abpInfos) {
        // Stores the login result on the application instance, where getLoadLoclHospitalList and
        // the transfer calls of DiagnosisAndSignatureActivityMode read the user and hospital ids.
        App.getInstance().setAbpInfos(abpInfos);
    }

    private Observable<ABPInfos> loginInBackGround(final String name,
                                                   final String password) {
        return Observable.create(new ObservableOnSubscribe<ABPInfos>() {

            @Override
            public void subscribe(ObservableEmitter<ABPInfos> e)
                    throws Exception {
                ABPWebService abpWebService = App.getInstance().getWebService();
                // A missing web service client is reported as an error instead of being thrown, so
                // the listener gets loginFailure with this message.
                if (abpWebService == null) {
                    e.onError(new Throwable("网络/服务器出现问题"));
                } else {
                    try {
                        ABPInfos abpInfos = abpWebService.login(name, password);
                        if (abpInfos == null) {
                            // A null login result is turned into an error, so loginFailure runs
                            // instead of loginSuccess.
                            if (e != null) e.onError(new Throwable("som thing  to wrong"));
                        } else {
                            e.onNext(abpInfos);
                        }
                    } catch (Exception e1) {
                        // Exceptions from the web service call are logged and then forwarded, so
                        // loginFailure receives the original exception.
                        CommonUtils.e("登录错误" + e1.getMessage());
                        e.onError(e1);
                    }
                }
            }
        });
    }

    public interface OnLoginResultListener {
        void loginSuccess(ABPInfos abpInfos);

        void loginFailure(Throwable e);
    }

    /**
     * For each query that reaches the web service, one of these is called: success for a non-empty
     * list, nothing for an empty one, failure for a null list or an error.
     */
    public interface OnHospitalListResultListener {

        void selectSuccess(List<LocalHospitalInfo> localHospitalInfoList);

        void selectFailure();

        void selectNothing();

    }

}

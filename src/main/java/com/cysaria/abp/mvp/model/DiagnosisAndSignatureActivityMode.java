/*
 * Backs the diagnosis and signature screen: it reads the hospital list and user signatures held on
 * the application instance, and runs three web service calls, which create a report snapshot,
 * transfer the current record to another hospital and cancel that transfer. Each call takes the
 * same path: an Observable created on an IO thread looks up the web service client, reports a
 * missing client as an error, calls the service and emits one result. A DisposableObserver then
 * delivers that result on the main thread to the call's listener. The transfer calls read the
 * process and record ids from the application's EmrInstanceBO and the user from its ABPInfos, so
 * both must be set first.
 */
package com.cysaria.abp.mvp.model;

import com.cysaria.abp.app.App;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.ksoap.client.abp.abp.ABPWebService;
import com.cysaria.ksoap.client.abp.entity.ABPHospitalInfo;
import com.cysaria.ksoap.client.abp.entity.HospitalUserSign;
import com.cysaria.ksoap.client.abp.entity.SnapshotInfoWs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Describe: 诊断签名界面
 */
public class DiagnosisAndSignatureActivityMode extends BaseModel {

    /**
     * Reads from the application's ABPUpdInfo, which must already be set; no request is made here.
     */
    public List<ABPHospitalInfo> getHospitalList() {
        return App.getInstance().getAbpUpdInfo().getHospitalList();

    }

    /**
     * Signatures come from the login result stored on the application by
     * BloodPressureActivityMode.
     */
    public List<HospitalUserSign> getListHospitalUserSigns() {
        return App.getInstance().getAbpInfos().getHospitalUserSigns();
    }

    public void createReport(SnapshotInfoWs snapshotInfoWs, OnCreateReportListener listener) {
        mDisposable.add(createReportInBackGround(snapshotInfoWs).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(handleResult(listener)));
    }

    private DisposableObserver<Integer> handleResult(final OnCreateReportListener listener) {
        return new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer flag) {
                // Every accepted code, negative ones included, arrives here as success, so the
                // listener has to tell them apart.
                listener.createReportSuccess(flag);
            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.e("发生错误：" + e.getMessage());
                listener.createReportFaild(e);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private Observable<Integer> createReportInBackGround(final SnapshotInfoWs snapshotInfoWs) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                ABPWebService abpWebService = App.getInstance().getWebService();
                if (abpWebService == null) {
                    e.onError(new Throwable("网络/服务器出现问题"));
                } else {
                    int flag = abpWebService.snapshotCreate(snapshotInfoWs);
                    CommonUtils.e("生成报告单返回的值：" + flag);
                    // Only the codes 1, -1, -2, -3, -4 and -5 are passed on as values; any other
                    // code, for example 0 or 2, becomes an "unknown error" and reaches
                    // createReportFaild.
                    if (flag == 1 || flag == -1 || flag == -4 || flag == -5 || flag == -2 || flag == -3) {
                        e.onNext(flag);
                    } else {
                        e.onError(new Throwable("未知错误！"));
                    }
                }
            }
        });
    }


    public void referralHospital(String hospitalId, OnReferralListener listener) {
        mDisposable.add(referralHospitalInBackGround(hospitalId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(referralHandleResult(listener)));
    }

    private Observable<Integer> referralHospitalInBackGround(final String hospitalId) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                ABPWebService abpWebService = App.getInstance().getWebService();
                if (abpWebService == null) {
                    e.onError(new Throwable("网络/服务器出现问题"));
                } else {
                    // The ids come from the current record and the logged-in user; sourceHospId is
                    // the user's own hospital and hospitalId the target one.
                    String processInstanceId = App.getInstance().getEmrInstanceBO().getProcessId();
                    String emrInstanceId = App.getInstance().getEmrInstanceBO().getId();
                    String accountId = App.getInstance().getAbpInfos().getAbpUserInfo().getId();
                    String sourceHospId = App.getInstance().getAbpInfos().getAbpUserInfo().getHospitalId();
                    Integer code = abpWebService.doTransfer(processInstanceId, emrInstanceId, hospitalId, accountId, sourceHospId);
                    // A null code becomes an error and reaches referralFaild(Throwable); a
                    // non-null code is emitted and judged by referralHandleResult.
                    if (code == null) {
                        e.onError(null);
                    } else {
                        e.onNext(code);
                    }
                }
            }
        });
    }

    private DisposableObserver<Integer> referralHandleResult(final OnReferralListener listener) {
        return new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer code) {
                // Only code 1 counts as success; for example, 0 or -1 goes to referralFaild(int)
                // with that code. code is never null here, because null codes were turned into
                // errors upstream.
                if (code == 1) {
                    listener.referralSuccess();
                } else {
                    listener.referralFaild(code);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors use the Throwable overload, which keeps them apart from reply codes sent
                // by the service.
                listener.referralFaild(e);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    public void cancleReferral(OnCancleReferralListener listener) {
        mDisposable.add(cancleReferralHospitalInBackGround().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(cancleReferralHandleResult(listener)));
    }

    private Observable<Integer> cancleReferralHospitalInBackGround() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                ABPWebService abpWebService = App.getInstance().getWebService();
                if (abpWebService == null) {
                    e.onError(new Throwable("网络/服务器出现问题"));
                } else {
                    // Reads the current record's process and record ids when the Observable is
                    // subscribed, not when cancleReferral is called.
                    String processInstanceId = App.getInstance().getEmrInstanceBO().getProcessId();
                    String emrInstanceId = App.getInstance().getEmrInstanceBO().getId();
                    Integer code = abpWebService.cancleTransfer(processInstanceId, emrInstanceId);
                    if (code == null) {
                        e.onError(null);
                    } else {
                        e.onNext(code);
                    }
                }
            }
        });
    }

    private DisposableObserver<Integer> cancleReferralHandleResult(final OnCancleReferralListener listener) {
        return new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer code) {
                // Same rule as the transfer result: 1 is success, and any other code goes to
                // cancleReferralFaild(int).
                if (code == 1) {
                    listener.cancleReferralSuccess();
                } else {
                    listener.cancleReferralFaild(code);
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.cancleReferralFaild(e);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    public interface OnCreateReportListener {
        void createReportSuccess(int flag);

        void createReportFaild(Throwable throwable);
    }

    /**
     * The two referralFaild overloads separate a reply code from the service and an exception
     * raised along the way.
     */
    public interface OnReferralListener {
        void referralSuccess();

        void referralFaild(int code);

        void referralFaild(Throwable throwable);
    }

    public interface OnCancleReferralListener {
        void cancleReferralSuccess();

        void cancleReferralFaild(int code);

        void cancleReferralFaild(Throwable throwable);
    }
}

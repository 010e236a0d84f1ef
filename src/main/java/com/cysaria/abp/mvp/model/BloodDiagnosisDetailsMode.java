/*
 * Parses patient records from the XML at the given path with ParseXmlFromAssets on an IO thread
 * and hands the list to a listener on the main thread. Each subscription goes into the inherited
 * disposable, so onDestroy can stop a parse still in flight. A null parse result is turned into an
 * error and reaches the listener's failure callback. It also offers helpers that add or remove an
 * entry in a caller-owned hidden-item list, and a getter for the record object held by the
 * application.
 */
package com.cysaria.abp.mvp.model;

import com.cysaria.abp.app.App;
import com.cysaria.abp.entity.PatientXmlBean;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.abp.utils.ParseXmlFromAssets;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BloodDiagnosisDetailsMode extends BaseModel {


    /**
     * Must be called before onDestroy, since mDisposable is null afterwards; the parse runs on
     * Schedulers.io() and the result is delivered on the Android main thread.
     */
    public void getPatientListData(final String path, OnDiaqnosisResultListener listener) {
        mDisposable.add(loadDataInBackGround(path).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(handleResult(listener)));
    }

    private Observable<List<PatientXmlBean>> loadDataInBackGround(final String path) {

        return Observable.create(new ObservableOnSubscribe<List<PatientXmlBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PatientXmlBean>> e) throws Exception {
                CommonUtils.e("解析对象" + path);
                ParseXmlFromAssets parser = new ParseXmlFromAssets(App.getInstance(), path);
                List<PatientXmlBean> list = parser.saxXmlToList();
                CommonUtils.e("解析集合是否成空" + (list == null));
                if (list == null) {
                    // RxJava 2 replaces a null error with a NullPointerException, so the
                    // observer's onError still fires and the listener gets loadPatientDataFailed.
                    e.onError(null);
                } else {
                    e.onNext(list);
                }
            }
        });
    }

    private DisposableObserver<List<PatientXmlBean>> handleResult(final OnDiaqnosisResultListener listener) {
        return new DisposableObserver<List<PatientXmlBean>>() {

            @Override
            public void onNext(List<PatientXmlBean> patientList) {
                listener.loadPatientDataSuccess(patientList);
            }

            @Override
            public void onError(Throwable e) {
                listener.loadPatientDataFailed();
            }

            @Override
            public void onComplete() {
            }
        };
    }


    // 1、隐藏按钮后保存数据
    public List<String> saveHiddenItenData(List<String> hiddenItemList, String item) {
        // Changes the passed list in place and returns that same reference, so the caller's list
        // and the return value are one object.
        hiddenItemList.add(item);
        return hiddenItemList;
    }

    // 2、从集合中移除隐藏项数据
    public List<String> eliminateHiddenItemData(List<String> hiddenItemList, String item) {
        // List.remove(Object) drops only the first equal entry; if the item is absent, the list
        // comes back unchanged.
        hiddenItemList.remove(item);
        return hiddenItemList;
    }

    // 3、传递病历数据对象
    public EmrInstanceBO loloadPatientInstance() {
        // Reads whatever record object the application instance holds at this moment; nothing is
        // loaded here.
        return App.getInstance().getEmrInstanceBO();
    }

    public interface OnDiaqnosisResultListener {
        void loadPatientDataSuccess(List<PatientXmlBean> patientList);

        void loadPatientDataFailed();
    }
}

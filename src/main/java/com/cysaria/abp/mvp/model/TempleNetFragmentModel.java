/*
 * Loads the shared template tree from the web service for a fragment and reports it through
 * OnLoadTempleNetDataListener. loadTempleNetData runs the blocking showTree("") call on an IO
 * thread, delivers the result on the main thread, and keeps the subscription in the inherited
 * mDisposable. The listener is told of success for a non-empty list, loadDataNotiong for an empty
 * one, and loadDataFailure otherwise.
 */
package com.cysaria.abp.mvp.model;

import com.cysaria.abp.app.App;
import com.cysaria.ksoap.client.abp.entity.EmrExpressTerms;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Function: 共享模块模式
 */
public class TempleNetFragmentModel extends BaseModel {

    public TempleNetFragmentModel(){
        super();
    }

    public void loadTempleNetData (OnLoadTempleNetDataListener onLoadTempleNetDataListener){
        mDisposable.add(loadTempleNetDataInBackGround()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(handleProcessResult(onLoadTempleNetDataListener)));
    }

    private Observable<List<EmrExpressTerms>> loadTempleNetDataInBackGround() {
        return Observable.create(new ObservableOnSubscribe<List<EmrExpressTerms>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EmrExpressTerms>> emitter) throws Exception {
                // Runs on the subscribing IO thread and blocks until the service answers. An
                // exception thrown here is routed by Observable.create to onError, which ends in
                // loadDataFailure.
                List<EmrExpressTerms> emrExpressTermses = App.getInstance().getWebService().showTree("");
                // A null result is treated as a failure. The observer never reads the throwable,
                // so only the error path matters.
                if (emrExpressTermses ==null){
                    emitter.onError(null);
                }else {
                    emitter.onNext(emrExpressTermses);
                }
            }
        });
    }

    private DisposableObserver<List<EmrExpressTerms>> handleProcessResult(OnLoadTempleNetDataListener onLoadTempleNetDataListener) {
        return new DisposableObserver<List<EmrExpressTerms>>() {
            @Override
            public void onNext(List<EmrExpressTerms> emrExpressTerms) {
                // An empty list is not an error: zero terms goes to loadDataNotiong, and one or
                // more goes to loadDataSuccess.
                if (emrExpressTerms.size()<1){
                    onLoadTempleNetDataListener.loadDataNotiong();
                }else {
                    onLoadTempleNetDataListener.loadDataSuccess(emrExpressTerms);
                }
            }

            @Override
            public void onError(Throwable e) {
                onLoadTempleNetDataListener.loadDataFailure();
            }

            @Override
            public void onComplete() {
            }
        };
    }

    public interface OnLoadTempleNetDataListener {
        void loadDataSuccess(List<EmrExpressTerms> emrExpressTerms);
        void loadDataFailure();
        void loadDataNotiong();
    }


}

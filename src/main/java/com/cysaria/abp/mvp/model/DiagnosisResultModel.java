/*
 * Marks a diagnosis item as used or disused on the server for the record the application currently
 * holds, and hands the server's reply string to a listener on the main thread. The request runs on
 * an IO thread and needs the application's EmrInstanceBO, ABPUpdInfo and web service client to be
 * set. It sends the hidden-item data id from ABPUpdInfo, and when that id is absent it falls back
 * to the id an earlier reply on this model returned.
 */
package com.cysaria.abp.mvp.model;

import com.cysaria.abp.app.App;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.ksoap.client.abp.abp.ABPWebService;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Describe: 诊断页面相关信息类
 */
public class DiagnosisResultModel extends BaseModel {

    /**
     * Holds the id returned by the first request made while ABPUpdInfo had none, so later requests
     * from this instance reuse it; it lives only as long as this model.
     */
    private String mDisused_ItemDataId = null;

    public ABPUpdInfo loadABPUpdInfo() {
        return App.getInstance().getAbpUpdInfo();
    }

    public void addOrRemoveHiddenItemData(int itemDataId, int type, OnChangeItemDataListener listener) {
        mDisposable.add(changeItemDataInBackGround(itemDataId, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(handleChangeResult(listener)));
    }

    private DisposableObserver<String> handleChangeResult(final OnChangeItemDataListener listener) {
        return new DisposableObserver<String>() {

            @Override
            public void onNext(String msg) {
                listener.changeItemDataSuccess(msg);
            }

            @Override
            public void onError(Throwable e) {
                listener.changeItemDataFailed();
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private Observable<String> changeItemDataInBackGround(final int itemDataId, final int type) {
        return Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                String emrInstanceId = App.getInstance().getEmrInstanceBO().getId();
                String processInstanceId = App.getInstance().getEmrInstanceBO().getProcessId();
                String disused_ItemDataId = App.getInstance().getAbpUpdInfo().getDisUsedItemId();
                ABPWebService abpWebService = App.getInstance().getWebService();
                if (disused_ItemDataId == null) {
                    disused_ItemDataId = mDisused_ItemDataId;
                }
                String msg = "";
                // type 1 calls doUpdateUsed and type 2 calls doUpdateDisused; any other type sends
                // nothing and emits "" as success, and if no id was known yet, "" is also stored
                // as the remembered id.
                if (type == 1) {
                    msg = abpWebService.doUpdateUsed(emrInstanceId, processInstanceId, disused_ItemDataId, itemDataId);
                } else if (type == 2) {
                    msg = abpWebService.doUpdateDisused(emrInstanceId, processInstanceId, disused_ItemDataId, itemDataId);
                }
                // 首次请求时记住服务端返回的隐藏项数据id
                if (msg != null && disused_ItemDataId == null) {
                    mDisused_ItemDataId = msg;
                }
                CommonUtils.e("解析返回msg是否成空" + (msg == null ? "" : msg));
                // A null reply is reported as an error and reaches changeItemDataFailed.
                if (msg == null) {
                    e.onError(null);
                } else {
                    e.onNext(msg);
                }
            }
        });
    }

    public interface OnChangeItemDataListener {
        void changeItemDataSuccess(String msg);

        void changeItemDataFailed();
    }

}

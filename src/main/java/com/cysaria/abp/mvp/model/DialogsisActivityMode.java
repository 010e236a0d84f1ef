/*
 * Runs three server operations for one EMR instance: resetting its process back to diagnosis,
 * loading its update snapshot, and marking it invalid. Each public method builds an Observable
 * whose body makes one blocking ABPWebService call on the io scheduler, then switches the result
 * to the Android main thread. A DisposableObserver then turns that result into a call on a
 * listener interface. The App singleton supplies the web service and the logged-in user's id and
 * hospital id, and it receives a successfully loaded snapshot.
 */
package com.cysaria.abp.mvp.model;

import com.cysaria.abp.app.App;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.ksoap.client.abp.abp.ABPWebService;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;
import com.cysaria.ksoap.client.abp.entity.SnapshotInfoWs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class DialogsisActivityMode extends BaseModel{

    /**
     * The user id is read from App on the caller's thread, so App must already hold ABPInfos with
     * a user; otherwise this throws before any background work starts.
     */
    public void processResetBackToDiagnosis(EmrInstanceBO emrInstanceBO,OnProcessResultListener onProcessResultListener){
        final String processID = emrInstanceBO.getProcessId();
        final String abpUserInfoID = App.getInstance().getAbpInfos().getAbpUserInfo().getId();
        final String emrInstanceID = emrInstanceBO.getId();
        mDisposable.add(
                processResetBackToDiagnosisInBackGround(processID,abpUserInfoID,emrInstanceID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(handleProcessResult(onProcessResultListener))
        );
    }

    /**
     * The body runs on the io thread only when subscribed, and processResetBack gets its arguments
     * in the order process, user, EMR instance. A null reply becomes an error. An exception from
     * the call is not caught here, but Observable.create routes it to onError too, so both cases
     * end in processDataFailure. One value at most is emitted, and onComplete is never signalled.
     */
    private Observable<Integer> processResetBackToDiagnosisInBackGround(final String processID, final String abpUserInfoID, final String emrInstanceID){
        return Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                ABPWebService webService = App.getInstance().getWebService();
                CommonUtils.e("emrInstanceID:"+emrInstanceID);
                CommonUtils.e("processID:"+processID);
                CommonUtils.e("abpUserInfoID:"+abpUserInfoID);
                Integer process = null;
                process = webService.processResetBack(processID,abpUserInfoID,emrInstanceID);
                CommonUtils.e("process:"+process);
                if(process == null){
                    emitter.onError(null);
                }else{
                    emitter.onNext(process);
                }
            }
        });
    }

    /**
     * Maps the single Integer to processDataSuccess and any error to processDataFailure; the error
     * object itself is dropped.
     */
    private DisposableObserver<Integer> handleProcessResult(final OnProcessResultListener onProcessResultListener){
        return new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer process) {
                onProcessResultListener.processDataSuccess(process);
            }

            @Override
            public void onError(Throwable e) {
                onProcessResultListener.processDataFailure();
            }

            @Override
            public void onComplete() {

            }
        };
    }



    /**
     * Same flow as loadABPUpdInfo in PatientListFragmentModel: fetches one EMR instance's update
     * snapshot and reports it on the main thread.
     */
    public void loadABPUpdInfo(String emrInstanceId, String processId, OnPatientBloodPressureListListener onPatientBloodPressureListListener){
        mDisposable.add(
                selectBloodListInfoInBackGround(emrInstanceId,processId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(handleResultListData(onPatientBloodPressureListListener))
        );
    }

    private Observable<ABPUpdInfo> selectBloodListInfoInBackGround(final String emrInstanceId, final String processId){
        return Observable.create(new ObservableOnSubscribe<ABPUpdInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ABPUpdInfo> emitter) throws Exception {
                ABPWebService webService = App.getInstance().getWebService();
                // Read inside the body on the io thread, so a missing user here becomes an error
                // and selectFailure rather than a crash in the caller.
                String hospitalId = App.getInstance().getAbpInfos().getAbpUserInfo().getHospitalId();
                SnapshotInfoWs snapshotInfoWs = new SnapshotInfoWs();
                snapshotInfoWs.setProcessId(processId);
                snapshotInfoWs.setEmrInstanceId(emrInstanceId);
                snapshotInfoWs.setUpdateView(true);
                snapshotInfoWs.setHospitalId(hospitalId);
                ABPUpdInfo abpUpdInfo = null;

                // A failed call is logged and swallowed, leaving abpUpdInfo null so the check
                // below treats it like an empty reply.
                try {
                    abpUpdInfo = webService.loadUpdateInfo(snapshotInfoWs);
                }catch (Exception e){
                    CommonUtils.e("selectBloodListInfo"+e.getMessage());
                }

                if(abpUpdInfo == null){
                    emitter.onError(null);
                }else{
                    emitter.onNext(abpUpdInfo);
                }
            }
        });
    }

    private DisposableObserver<ABPUpdInfo> handleResultListData(final OnPatientBloodPressureListListener onPatientBloodPressureListListener){
        return new DisposableObserver<ABPUpdInfo>() {
            @Override
            public void onNext(ABPUpdInfo abpUpdInfo) {
                // A null data list counts as no data, and App keeps its previous snapshot.
                // Otherwise the listener runs before App is updated, so reading App inside
                // selectSuccess still gives the old snapshot.
                if(abpUpdInfo.getDataList() == null){
                    onPatientBloodPressureListListener.selectNothing();
                }else{
                    onPatientBloodPressureListListener.selectSuccess(abpUpdInfo);
                    App.getInstance().setAbpUpInfo(abpUpdInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                onPatientBloodPressureListListener.selectFailure();
            }

            @Override
            public void onComplete() {

            }
        };
    }


    /**
     * Same precondition as processResetBackToDiagnosis: the user id is taken from App on the
     * caller's thread.
     */
    public void processInvalidData(EmrInstanceBO emrInstanceBO, OnInvalidListener onInvalidListener){
        final String processID = emrInstanceBO.getProcessId();
        final String abpUserInfoID = App.getInstance().getAbpInfos().getAbpUserInfo().getId();
        final String emrInstanceID = emrInstanceBO.getId();
        mDisposable.add(
                invalidDataInBackGround(processID,abpUserInfoID,emrInstanceID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(handleinvalidResult(onInvalidListener))
        );
    }

    private Observable<Integer> invalidDataInBackGround(final String processID, final String abpUserInfoID, final String emrInstanceID){
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                ABPWebService webService = App.getInstance().getWebService();
                // processSetError takes EMR instance, process, user, an order different from
                // processResetBack, so keep each call's order when editing. A thrown exception
                // reaches onError through Observable.create, like a null reply.
                Integer process = webService.processSetError(emrInstanceID,processID,abpUserInfoID);
                if(process == null){
                    emitter.onError(null);
                }else{
                    emitter.onNext(process);
                }
            }
        });
    }

    private DisposableObserver<Integer> handleinvalidResult(final OnInvalidListener onInvalidListener){
        return new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer process) {
                onInvalidListener.invalidDataSuccess(process);
            }

            @Override
            public void onError(Throwable e) {
                onInvalidListener.incalidDataFailure();
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Reset-back callbacks on the main thread, at most one per request.
     */
    public interface OnProcessResultListener{
        public void processDataSuccess(Integer process);
        public void processDataFailure();
    }


    public interface OnInvalidListener{
        public void invalidDataSuccess(Integer process);
        public void incalidDataFailure();
    }


   /**
    * selectSuccess for a snapshot with a data list, selectNothing when that list is null,
    * selectFailure for a null reply or an exception.
    */
   public interface OnPatientBloodPressureListListener{
        public void selectSuccess(ABPUpdInfo abpUpdInfo);
        public void selectFailure();
        public void selectNothing();
    }


}

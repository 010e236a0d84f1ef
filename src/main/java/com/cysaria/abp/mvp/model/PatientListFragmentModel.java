/*
 * Loads the data behind a patient list. That data is a paged query of EMR instances for a user and
 * filter, the update snapshot of one instance, and the local hospitals under the logged-in user's
 * hospital. Each query is an Observable whose body makes one blocking ABPWebService call on the io
 * thread. The result is switched to the Android main thread, where a DisposableObserver turns it
 * into selectSuccess, selectNothing or selectFailure on a listener. App supplies the web service
 * and user data and receives the loaded snapshot.
 */
package com.cysaria.abp.mvp.model;

import com.cysaria.abp.app.App;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.ksoap.client.abp.abp.ABPWebService;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.CondtionInfo;
import com.cysaria.ksoap.client.abp.entity.LocalHospitalInfo;
import com.cysaria.ksoap.client.abp.entity.PageEmrInstanceVO;
import com.cysaria.ksoap.client.abp.entity.SnapshotInfoWs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PatientListFragmentModel extends BaseModel {

    /**
     * Outcome on the main thread: selectFailure when the query fails or returns null,
     * selectNothing when the page has null data, otherwise selectSuccess with the page.
     */
    public void selectBloodPressureInfo(String userID, CondtionInfo condtionInfo, OnBloodPressureResultListener onBloodPressureResultListener){
        mDisposable.add(
                selectBloodPressureInfoInBackGround(userID,condtionInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(handleResult(onBloodPressureResultListener))
        );
    }

    private Observable<PageEmrInstanceVO> selectBloodPressureInfoInBackGround(final String userID, final CondtionInfo condtionInfo){
        return Observable.create(new ObservableOnSubscribe<PageEmrInstanceVO>() {
            @Override
            public void subscribe(ObservableEmitter<PageEmrInstanceVO> emitter) throws Exception {
                ABPWebService webService = App.getInstance().getWebService();
                PageEmrInstanceVO pageEmrInstanceVO = null;
                try{
                    CommonUtils.e("查询的姓名："+condtionInfo.getHumanRealName());
                    CommonUtils.e("查询的医院id："+condtionInfo.getHospitalIdList());
                    pageEmrInstanceVO = webService.getPageEmrInstanceVO(userID, condtionInfo);
                    // If the service returns null, this log line throws NullPointerException,
                    // which the catch absorbs; pageEmrInstanceVO stays null and the request ends
                    // in selectFailure. A null condtionInfo fails the same way at the first log
                    // line.
                    CommonUtils.e("查询到的数量：："+pageEmrInstanceVO.getData());
                }catch (Exception e){
                    CommonUtils.e("错误："+e.getMessage());
                }

                if(pageEmrInstanceVO == null){
                    emitter.onError(null);
                }else{
                    // A page with non-null data, even empty data, is held back 2000 ms before
                    // emission, blocking the io thread rather than the main thread. A page with
                    // null data is emitted at once.
                    if(pageEmrInstanceVO.getData()!=null){
                        Thread.sleep(2000);
                    }
                    emitter.onNext(pageEmrInstanceVO);
                }
            }
        });
    }

    private DisposableObserver<PageEmrInstanceVO> handleResult(final OnBloodPressureResultListener onBloodPressureResultListener){
        return new DisposableObserver<PageEmrInstanceVO>() {

            @Override
            public void onNext(PageEmrInstanceVO pageEmrInstanceVO) {
                // Null data is the no-results case; any non-null data goes to selectSuccess.
                if(pageEmrInstanceVO.getData() == null){
                    onBloodPressureResultListener.selectNothing();
                }else{
                    onBloodPressureResultListener.selectSuccess(pageEmrInstanceVO);
                }
            }

            @Override
            public void onError(Throwable e) {
                onBloodPressureResultListener.selectFailure();
            }

            @Override
            public void onComplete() {

            }
        };
    }



    /**
     * Same snapshot load as loadABPUpdInfo in DialogsisActivityMode, with its own copy of the
     * listener interface; a snapshot with a data list is also stored in App.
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
                // Read on the io thread at subscription time. If App has no user, the
                // NullPointerException leaves the body and Observable.create turns it into
                // selectFailure.
                String hospitalId = App.getInstance().getAbpInfos().getAbpUserInfo().getHospitalId();
                SnapshotInfoWs snapshotInfoWs = new SnapshotInfoWs();
                snapshotInfoWs.setProcessId(processId);
                snapshotInfoWs.setEmrInstanceId(emrInstanceId);
                snapshotInfoWs.setUpdateView(true);
                snapshotInfoWs.setHospitalId(hospitalId);
                ABPUpdInfo abpUpdInfo = null;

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
                // The listener is called before App.setAbpUpInfo, so selectSuccess still sees the
                // previous snapshot in App; a null data list leaves App unchanged.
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
     * Each guard returns without calling the listener. If App lacks ABPInfos, a user or a hospital
     * id, the caller gets no callback at all, only a log line, so a screen waiting on this request
     * may never get a reply.
     */
    public void getLoadLoclHospitalList(OnHospitalListResultListener onHospitalListResultListener){

        if(App.getInstance().getAbpInfos() == null){
            CommonUtils.e("App.getInstance().getAbpInfos() == null");
            return;
        }

        if(App.getInstance().getAbpInfos().getAbpUserInfo() == null){
            CommonUtils.e("App.getInstance().getAbpInfos().getAbpUserInfo() == null");
            return;
        }

        if(App.getInstance().getAbpInfos().getAbpUserInfo().getHospitalId() == null){
            CommonUtils.e("App.getInstance().getAbpInfos().getAbpUserInfo().getHospitalId() == null");
            return;
        }

        // Captured on the caller's thread, so the request uses the hospital id as it was at call
        // time.
        final String hospitalID = App.getInstance().getAbpInfos().getAbpUserInfo().getHospitalId();

        mDisposable.add(
                selectLocalHospitalListInfoInBackGround(hospitalID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(handleHospitalListResult(onHospitalListResultListener))
        );
    }

    private Observable<List<LocalHospitalInfo>> selectLocalHospitalListInfoInBackGround(final String hospitalID){
        return Observable.create(new ObservableOnSubscribe<List<LocalHospitalInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalHospitalInfo>> emitter) throws Exception {
                ABPWebService webService = App.getInstance().getWebService();
                // There is no try here: an exception from loadLoclHospitalList leaves the body,
                // and Observable.create delivers it as an error, the same as a null list, ending
                // in selectFailure.
                List<LocalHospitalInfo> localHospitalInfoList = webService.loadLoclHospitalList(hospitalID);
                if(localHospitalInfoList == null){
                    emitter.onError(null);
                }else{
                    emitter.onNext(localHospitalInfoList);
                }
            }
        });
    }

    private DisposableObserver<List<LocalHospitalInfo>> handleHospitalListResult(final OnHospitalListResultListener onHospitalListResultListener){
        return new DisposableObserver<List<LocalHospitalInfo>>() {
            @Override
            public void onNext(List<LocalHospitalInfo> localHospitalInfoList) {

                // A list of size 0 calls selectNothing; size 1 or more calls selectSuccess with
                // the whole list.
                if(localHospitalInfoList.size() < 1){
                    onHospitalListResultListener.selectNothing();
                }else {
                    onHospitalListResultListener.selectSuccess(localHospitalInfoList);
                }
            }

            @Override
            public void onError(Throwable e) {
                onHospitalListResultListener.selectFailure();
            }

            @Override
            public void onComplete() {

            }
        };
    }



    /**
     * Paged-query callbacks on the main thread, at most one per request.
     */
    public interface OnBloodPressureResultListener{
        public void selectSuccess(PageEmrInstanceVO pageEmrInstanceVO);
        public void selectFailure();
        public void selectNothing();
    }


    /**
     * Hospital-list callbacks; none of them is called when getLoadLoclHospitalList returns early
     * at its guards.
     */
    public interface OnHospitalListResultListener{
        public void selectSuccess(List<LocalHospitalInfo> localHospitalInfoList);
        public void selectNothing();
        public void selectFailure();
    }

    /**
     * Has the same methods as the interface of this name in DialogsisActivityMode, but it is a
     * separate type, so a listener for one cannot be passed to the other.
     */
    public interface OnPatientBloodPressureListListener{
        public void selectSuccess(ABPUpdInfo abpUpdInfo);
        public void selectFailure();
        public void selectNothing();
    }
}

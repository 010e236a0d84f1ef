/*
 * Coordinates the diagnosis and signature screen: picking a signing doctor, referral or cancelling
 * a referral, and creating the report. Shared state lives in the App singleton: the current case
 * record instance, taken from getEmrInstanceBO, and the login result. The model supplies the
 * signature and hospital lists and runs the remote calls, and each callback hides the loading
 * indicator and tells the view the outcome. The whichDoctor index passed to createReport selects
 * from the same signature list that switchSignature shows. A referral starts in referral, which
 * shows a hospital dialog, and finishes in referralHospital with the chosen hospital.
 */
package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.model.DiagnosisAndSignatureActivityMode;
import com.cysaria.abp.mvp.view.DiagnosisAndSignatureActivityView;
import com.cysaria.abp.ui.activity.DiagnosisAndSignatureActivity;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.abp.utils.JudgePatientState;
import com.cysaria.ksoap.client.abp.entity.ABPHospitalInfo;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;
import com.cysaria.ksoap.client.abp.entity.HospitalUserSign;
import com.cysaria.ksoap.client.abp.entity.SnapshotInfoWs;

import java.util.List;

public class DiagnosisAndSignatureActivityPresenter extends BasePresenter<DiagnosisAndSignatureActivityView> {
    DiagnosisAndSignatureActivityMode mDiagnosisAndSignatureMode;
    DiagnosisAndSignatureActivity context;
    public DiagnosisAndSignatureActivityPresenter(){
        mDiagnosisAndSignatureMode = new DiagnosisAndSignatureActivityMode();
        setModule(mDiagnosisAndSignatureMode);
        context = (DiagnosisAndSignatureActivity) mView ;
    }

    /**
     * A null list and an empty list are reported to the view separately, as a load failure and as
     * no signatures.
     */
    public  void switchSignature(){
        List<HospitalUserSign> hospitalUserSigns = mDiagnosisAndSignatureMode.getListHospitalUserSigns();
        if (hospitalUserSigns == null) {
            mView.loadHospitalUserSignFail();
        } else if (hospitalUserSigns.size() < 1) {
            mView.loadHospitalUserSignNull();
        } else {
            mView.loadHospitalUserSignSuccess(hospitalUserSigns);
        }
    }

    /**
     * The loading indicator is shown before the branch. On the dialog path it stays visible until
     * referralHospital's callbacks hide it.
     */
    public void referral(){
        final EmrInstanceBO emrInstanceBO = App.getInstance().getEmrInstanceBO();
        int patientState = JudgePatientState.judgeState(emrInstanceBO);//2：待转诊患者
        mView.showLoading();
        if(patientState == 2){
            mDiagnosisAndSignatureMode.cancleReferral(new DiagnosisAndSignatureActivityMode.OnCancleReferralListener() {
                @Override
                public void cancleReferralSuccess() {
                    mView.cancleReferralSuccess();
                    mView.hideLoading();
                    CommonUtils.e("取消转诊成功");
                    // Marks the local record as no longer pending transfer and writes it back to
                    // App, so a later judgeState call no longer returns 2. setRefreshValues(true)
                    // then asks the view to refresh.
                    emrInstanceBO.setProcessBeTransfer(0);
                    App.getInstance().setEmrInstanceBO(emrInstanceBO);
                    mView.setRefreshValues(true);
                }

                @Override
                public void cancleReferralFaild(Throwable e) {
                    CommonUtils.e("取消转诊失败：" + e.getMessage());
                    mView.cancleReferralFaild();
                    mView.hideLoading();
                }

                @Override
                public void cancleReferralFaild(int result) {
                    CommonUtils.e("取消转诊失败：" + result);
                    mView.cancleReferralFaild();
                    mView.hideLoading();
                }
            });
        }else {
            // Comes from the model without a callback. A null or empty list ends the attempt with
            // referralFail.
            List<ABPHospitalInfo> hospitalList = mDiagnosisAndSignatureMode.getHospitalList();
            if(hospitalList == null || hospitalList.size() < 1){
                mView.referralFail();
                mView.hideLoading();
            }else{
                mView.referralDialog(hospitalList);
            }
        }
    }

    /**
     * Only an exact empty string counts as a missing conclusion. whichDoctor must be a valid index
     * into the model's signature list.
     */
    public void createReport(int whichDoctor) {
        String conclusion = mView.getConclusionText();
        if(conclusion.equals("")){
            mView.conclusionNull();
        }else {
            SnapshotInfoWs snapshotInfoWs = new SnapshotInfoWs();
            HospitalUserSign hospitalUserSign = mDiagnosisAndSignatureMode.getListHospitalUserSigns().get(whichDoctor);
            // The case record instance, process id and hospital id come from the App singleton, so
            // a case must be selected and a user logged in before this runs.
            String emrInstanceId = App.getInstance().getEmrInstanceBO().getId();   //将病历实例Id值传入后台。
            String processId = App.getInstance().getEmrInstanceBO().getProcessId(); //将流程实例的id传给后台。
            String userId = hospitalUserSign.getUserId();
            String userSignId = hospitalUserSign.getId();  // 签名id
            String hospitalId = App.getInstance().getAbpInfos().getAbpUserInfo().getHospitalId();  // 当前医院id
            // The report is marked as not transferred and asks for a new snapshot each time.
            Boolean beTransfered = false;
            Boolean beRegenerate = true;//默认实参:true 生成一个新的快照数据，实参:false 不生成新的快照数据。
            snapshotInfoWs.setEmrInstanceId(emrInstanceId);
            snapshotInfoWs.setProcessId(processId);
            snapshotInfoWs.setUserId(userId);
            snapshotInfoWs.setUserSignId(userSignId);
            snapshotInfoWs.setHospitalId(hospitalId);
            snapshotInfoWs.setBeTransfered(beTransfered);
            snapshotInfoWs.setBeRegenerate(beRegenerate);
            snapshotInfoWs.setConclusion(conclusion);//诊断结论
            mView.showLoading();
            mDiagnosisAndSignatureMode.createReport(snapshotInfoWs, new DiagnosisAndSignatureActivityMode.OnCreateReportListener() {
                @Override
                public void createReportSuccess(int flag) {
                    mView.hideLoading();
                    // A success callback with a flag other than 1 is passed to the view as a
                    // parameter error code.
                    if(flag == 1){
                        mView.createReportSuccess();
                        mView.setRefreshValues(true);
                    }else {
                        mView.createReportParameterErr(flag);
                    }
                }

                @Override
                public void createReportFaild(Throwable e) {
                    mView.hideLoading();
                    mView.createReportFaild(e);
                }
            });
        }
    }

    /**
     * A hospital with a null id makes no request and no view call.
     */
    public void referralHospital(ABPHospitalInfo abpHospitalInfo) {
        if (abpHospitalInfo.getId() != null){
        mDiagnosisAndSignatureMode.referralHospital(abpHospitalInfo.getId(), new DiagnosisAndSignatureActivityMode.OnReferralListener() {
            @Override
            public void referralSuccess() {
                mView.referralSuccess();
                mView.hideLoading();
                mView.setRefreshValues(true);
            }

            @Override
            public void referralFaild(Throwable e) {
                CommonUtils.e("转诊失败referralFaild");
                mView.hideLoading();
                mView.referralFaild();
            }

            @Override
            public void referralFaild(int result) {
                CommonUtils.e("转诊失败" + result);
                mView.hideLoading();
                mView.referralFaild();
            }
        });
        }
    }
}

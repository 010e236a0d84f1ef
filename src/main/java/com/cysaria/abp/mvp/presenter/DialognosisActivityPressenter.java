/*
 * Runs the actions a user can take on one medical record: re-diagnose it, void it, open its
 * report, open the diagnosis-conclusion screen, reload its measurements, and switch the chart
 * period. Each public action first reads the record's state code from JudgePatientState, and some
 * also check the network. It then either shows a reminder through the view or goes on.
 * Re-diagnosing and voiding first show a confirmation dialog, and its positive button calls a
 * private worker. That worker calls the model asynchronously, and the listener callbacks toggle
 * loading and set the view's refresh flag.
 */
package com.cysaria.abp.mvp.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.model.DialogsisActivityMode;
import com.cysaria.abp.mvp.view.DialogsisActivityView;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.abp.utils.JudgePatientState;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

public class DialognosisActivityPressenter extends BasePresenter<DialogsisActivityView> {
    /**
     * The record is taken from App once, in the constructor. A successful reset changes this same
     * object in place and stores it back into App.
     */
    private EmrInstanceBO emrInstanceBO;
    private DialogsisActivityMode dialogsisMode;

    public DialognosisActivityPressenter() {
        super();
        emrInstanceBO = App.getInstance().getEmrInstanceBO();
        dialogsisMode = new DialogsisActivityMode();
        // Hands the model to the base presenter.
        setModule(dialogsisMode);
    }

    /**
     * Description: 重新诊断
     */
    public void resetDiagnosis() {
        // The network is checked before the state, so an offline user sees the network error even
        // for a record the state rules would reject.
        if (!checkNetwork()) {
            mView.showNetworkError();
        } else if (JudgePatientState.judgeState(emrInstanceBO) == 2
                || JudgePatientState.judgeState(emrInstanceBO) == 1
                || JudgePatientState.judgeState(emrInstanceBO) == 31) {
            mView.remindString("该病历已经转诊/未完成诊断，不能重新诊断");
        } else if (JudgePatientState.judgeState(emrInstanceBO) == 0) {
            mView.remindString("该病历还没有完成诊断，不能重新诊断");
        } else {
            // Only state codes other than 0, 1, 2 and 31 get here. The reset itself runs only
            // after the user presses the positive button.
            resetDataDialog();
        }
    }

    private void resetData() {
        final String emrInstanceId = emrInstanceBO.getId();
        final String processId = emrInstanceBO.getProcessId();
        // A request needs both the record id and the process id to be non-empty. Otherwise no
        // request is sent and the view is told the reset failed.
        if (!TextUtils.isEmpty(emrInstanceId) && !TextUtils.isEmpty(processId)) {
            mView.showLoading();
            dialogsisMode.processResetBackToDiagnosis(emrInstanceBO, new DialogsisActivityMode.OnProcessResultListener() {
                @Override
                public void processDataSuccess(Integer process) {
                    // The done and error flags are zeroed on the shared object before
                    // jumpDiagnosisActivity stores it in App. This way the next screen reads the
                    // cleared flags.
                    emrInstanceBO.setProcessBeDone(0);
                    emrInstanceBO.setProcessBeError(0);
                    jumpDiagnosisActivity(emrInstanceBO);
                    mView.hideLoading();
                    // The void success path sets the same refresh flag, so both changes to the
                    // record end with it set to true.
                    mView.setRefreshValues(true);
                }

                @Override
                public void processDataFailure() {
                    mView.hideLoading();
                    mView.resetDialognosisFaild();
                }
            });
        } else {
            mView.resetDialognosisFaild();
        }
    }

    /**
     * Description: 跳转到辅助诊断界面
     */
    public void jumpDiagnosisActivity(EmrInstanceBO emrInstanceBO) {
        // The ids are checked again because this method is public and takes any record. On success
        // it stores the record in App as the current one and hides loading before navigating.
        String emrInstanceId = emrInstanceBO.getId();
        String processId = emrInstanceBO.getProcessId();
        if (!TextUtils.isEmpty(emrInstanceId) && !TextUtils.isEmpty(processId)) {
            App.getInstance().setEmrInstanceBO(emrInstanceBO);
            mView.hideLoading();
            mView.jumpToDialognosisActivty();
        } else {
            mView.jumpToDialognosisActivtyFaild();
        }
    }

    /**
     * Description: 废弃诊断
     */
    public void invalidDiagnosis() {
        // Unlike resetDiagnosis, no network check happens here. It is deferred to invalidData,
        // after the user confirms. Codes 41 and 42 get the "already voided" reminder.
        if (JudgePatientState.judgeState(emrInstanceBO) == 41 || JudgePatientState.judgeState(emrInstanceBO) == 42) {
            mView.remindString("该病历已经是作废状态");
        } else if (JudgePatientState.judgeState(emrInstanceBO) == 1
                || JudgePatientState.judgeState(emrInstanceBO) == 2
                || JudgePatientState.judgeState(emrInstanceBO) == 31) {
            mView.remindString("该病历已经转诊，不能作废");
        } else {
            invalidDataDialog();
        }
    }

    private void invalidData() {
        if (!checkNetwork()) {
            mView.showNetworkError();
        } else {
            String emrInstanceId = emrInstanceBO.getId();
            String processId = emrInstanceBO.getProcessId();
            // The request is sent only when both ids are non-empty.
            if (!TextUtils.isEmpty(emrInstanceId) && !TextUtils.isEmpty(processId)) {
                mView.showLoading();
                dialogsisMode.processInvalidData(emrInstanceBO, new DialogsisActivityMode.OnInvalidListener() {
                    @Override
                    public void invalidDataSuccess(Integer process) {
                        CommonUtils.e("废弃数据成功" + process);
                        mView.remindString("作废数据成功");
                        mView.invalidDataSuccess();
                        mView.hideLoading();
                        mView.setRefreshValues(true);
                    }

                    @Override
                    public void incalidDataFailure() {
                        mView.hideLoading();
                        CommonUtils.e("废弃数据失败");
                        mView.remindString("作废数据失败");
                    }
                });
            }
        }
    }

    /**
     * Description: 跳转到报告单界面
     */
    public void jumpToReportCard() {
        // A report is available only for state codes 32, 42 and 31. Every other code gets the "no
        // report yet" reminder.
        if ((JudgePatientState.judgeState(emrInstanceBO) == 32
                || JudgePatientState.judgeState(emrInstanceBO) == 42
                || JudgePatientState.judgeState(emrInstanceBO) == 31)) {
            mView.jumpToReportCardActivty();
        } else {
            mView.remindString("该病历还没有生成报告单");
        }
    }

    /**
     * Description: 未诊断时重新加载测量数据
     */
    public void jumpToMesureInfomation() {
        // Reloading needs state code 0 and the view's own request for a full list refresh. Each of
        // the three callbacks only hides the loading indicator.
        if (JudgePatientState.judgeState(emrInstanceBO) == 0
                && mView.getShouldNotifyAllList()) {
            String id = emrInstanceBO.getId();
            String processId = emrInstanceBO.getProcessId();
            mView.showLoading();
            dialogsisMode.loadABPUpdInfo(id, processId, new DialogsisActivityMode.OnPatientBloodPressureListListener() {

                @Override
                public void selectSuccess(ABPUpdInfo abpUpdInfo) {
                    CommonUtils.e("成功重新请求报告单");
                    mView.hideLoading();
                }

                @Override
                public void selectFailure() {
                    mView.hideLoading();
                }

                @Override
                public void selectNothing() {
                    mView.hideLoading();
                }

            });
        }
    }

    private void resetDataDialog() {
        // The builder needs the activity context from the view, because a dialog cannot be shown
        // from the application context.
        AlertDialog.Builder builder = new AlertDialog.Builder(mView.getActivityContext());
        builder.setTitle("警告")
                .setMessage("重新诊断将生成新的报告单及诊断结果，是否继续？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        resetData();
                    }
                })
                .setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        // Cancelable means the back key dismisses the dialog just like the negative button, whose
        // null listener only closes it. Either way nothing is sent.
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    private void invalidDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mView.getActivityContext());
        builder.setTitle("警告")
                .setMessage("是否要作废数据？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        invalidData();
                    }
                })
                .setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Forwards the selected period position to the view, which reloads its pie and histogram
     * charts.
     */
    public void selectTime(int position) {
        mView.loadMesureInfoPieAndHistogramData(position);
    }

    /**
     * The network is checked first. After that, state codes 0, 1 and 2 open the diagnosis and
     * signature screen, and any other code gets a reminder.
     */
    public void diagnosisiResult() {
        if (!checkNetwork()) {
            mView.showNetworkError();
        } else if (JudgePatientState.judgeState(emrInstanceBO) == 0
                || JudgePatientState.judgeState(emrInstanceBO) == 1
                || JudgePatientState.judgeState(emrInstanceBO) == 2) {
            mView.jumpToDiagnosisAndSignatureActivity();
        } else {
            mView.remindString("该病历无法诊断结论");
        }

    }
}

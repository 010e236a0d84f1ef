/*
 * Through this contract a presenter gets a Context, reads a notify flag and forwards an int page
 * selection. It also reports reset failure or invalid-data success, sends reminder strings, and
 * triggers navigation to three activities.
 */
package com.cysaria.abp.mvp.view;

import android.content.Context;

import com.cysaria.abp.mvp.view.common.BaseView;

/**View层接口——对话诊断结果。
 */
public interface DialogsisActivityView extends BaseView {
    Context getActivityContext();

    void loadMesureInfoPieAndHistogramData(int mSelectPager);

    void resetDialognosisFaild();

    void setRefreshValues(boolean bol);

    boolean getShouldNotifyAllList();

    void invalidDataSuccess();

    void jumpToDialognosisActivty();

    void jumpToDialognosisActivtyFaild();

    void jumpToReportCardActivty();

    void jumpToDiagnosisAndSignatureActivity();

    void remindString(String str);

}

/*
 * Presenter callbacks for three flows. The first loads HospitalUserSign images, with success, null
 * and failure outcomes. The second creates a report, with an int-state parameter error, a
 * Throwable failure or success. The third is referral and its cancellation, where referralDialog
 * receives ABPHospitalInfo choices. The presenter reads the conclusion text and reports it missing
 * through conclusionNull.
 */
package com.cysaria.abp.mvp.view;

import com.cysaria.abp.mvp.view.common.BaseView;
import com.cysaria.ksoap.client.abp.entity.ABPHospitalInfo;
import com.cysaria.ksoap.client.abp.entity.HospitalUserSign;

import java.util.List;

/**   终审Activity
 */
public interface DiagnosisAndSignatureActivityView extends BaseView {
    void loadHospitalUserSignSuccess(List<HospitalUserSign> signImageList);

    void loadHospitalUserSignNull();

    void loadHospitalUserSignFail();

    void setRefreshValues(boolean bol);

    void createReportParameterErr(int reportState);

    void createReportFaild(Throwable e);

    void createReportSuccess();

    void cancleReferralSuccess();

    void cancleReferralFaild();

    String getConclusionText();

    void conclusionNull();

    void referralDialog(List<ABPHospitalInfo> hospitalList);

    void referralFaild();
    void referralFail();

    void referralSuccess();
}

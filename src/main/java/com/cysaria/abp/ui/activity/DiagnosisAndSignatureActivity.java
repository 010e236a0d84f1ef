/*
 * Screen where a clinician enters the diagnosis conclusion, picks the doctor's signature, refers
 * or un-refers the current record, and starts report generation. Clicks go to the presenter
 * (switchSignature, referral, createReport). The presenter answers through the view callbacks
 * further down, which open the matching dialog or show a toast. Two pairs of fields link dialogs
 * to data: hospitalList with whichReferral for referral, and hospitalUserSigns with whichDoctor
 * for the signature. whichDoctor is later passed to createReport. Text chosen in TempletActivity
 * is appended to the conclusion box, which the presenter reads through getConclusionText.
 */
package com.cysaria.abp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysaria.abp.R;
import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.presenter.DiagnosisAndSignatureActivityPresenter;
import com.cysaria.abp.mvp.view.DiagnosisAndSignatureActivityView;
import com.cysaria.abp.ui.BaseActivity;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.abp.utils.ConstantUtils;
import com.cysaria.abp.utils.JudgePatientState;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.abp.widget.custom.NormalTitleBar;
import com.cysaria.abp.widget.dialog.LoadingDialog;
import com.cysaria.ksoap.client.abp.entity.ABPHospitalInfo;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;
import com.cysaria.ksoap.client.abp.entity.HospitalUserSign;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断结论和医生的activity,这里也可以看是生成报告单前面的选择转诊医院或者选择模板
 */
public class DiagnosisAndSignatureActivity extends BaseActivity<DiagnosisAndSignatureActivityView, DiagnosisAndSignatureActivityPresenter>
        implements View.OnClickListener, DiagnosisAndSignatureActivityView {
    private NormalTitleBar title_bar;
    private EditText input_conclusion;
    private TextView tv_switch_signature;
    private TextView tv_referral;
    private TextView tv_create_report;
    private ImageView iv_signature;
    /**
     * Replaced as a whole by referralDialog(List). The dialog titles are built in the same order,
     * so a dialog position is also an index into this list.
     */
    private List<ABPHospitalInfo> hospitalList = new ArrayList<>();
    /**
     * Index into hospitalList. It is reset to the first hospital each time the dialog opens, to
     * match the item the dialog shows selected.
     */
    private int whichReferral = 0;//默认选择转诊医院为第一个
    /**
     * Index into hospitalUserSigns, set when the signature dialog (which shows it selected) is
     * confirmed, and passed to createReport. It stays 0 if the user never opens the dialog.
     */
    private int whichDoctor = 0;
    /**
     * Holds the list behind the most recent signature dialog. It is cleared and refilled on each
     * load, so whichDoctor indexes the same list the dialog showed.
     */
    private List<HospitalUserSign> hospitalUserSigns = new ArrayList<>();
    /**
     * 跳往宏模板的
     */
    public final static String WHICH_TEMPLET = "WHICH_TEMPLET";
    /**
     * 带回宏模板的数据
     */
    public final static String TEMPLET = "TEMPLET";

    /**
     * 表示点击跳往"诊断结论"的宏模板
     */
    public final static int TEMPLET_ANALYSIS = 0x00;
    /**
     * 表示点击跳往"处理意见"的宏模板
     */
    public final static int TEMPLET_PROPOSE = 0x01;
    /**
     * Created lazily on the first showLoading and only hidden between uses, so one instance is
     * reused until onDestroy cancels it.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected DiagnosisAndSignatureActivityPresenter initPresenter() {
        return new DiagnosisAndSignatureActivityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进入界面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_diagnosis_signature);
        // initView must run first because initData and initEvent both use the view fields it
        // assigns; in another order they would throw NullPointerException.
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        /*
          标题栏
          */
        title_bar = (NormalTitleBar) findViewById(R.id.title_bar);
        input_conclusion = (EditText) findViewById(R.id.input_conclusion);
        tv_switch_signature = (TextView) findViewById(R.id.tv_switch_signature);
        tv_referral = (TextView) findViewById(R.id.tv_referral);
        tv_create_report = (TextView) findViewById(R.id.tv_create_report);
        iv_signature = (ImageView) findViewById(R.id.iv_signature);
    }

    /**
     * 初始化签名图片和转诊按钮的文字
     */
    private void initData() {
        // This local shadows the field and reads the app-wide cached list, because the field stays
        // empty until the presenter loads signatures. Showing entry 0 matches the default
        // whichDoctor of 0. If the list is null or empty, or the first entry has no serial name,
        // no load happens and the layout's own image stays.
        List<HospitalUserSign> hospitalUserSigns = App.getInstance().getAbpInfos().getHospitalUserSigns();
        if (hospitalUserSigns != null && !hospitalUserSigns.isEmpty() && hospitalUserSigns.get(0).getSerialName() != null) {
            // getSerialName is used as the image source. A failed load shows picture_underload,
            // and DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
            Glide.with(DiagnosisAndSignatureActivity.this).load(hospitalUserSigns.get(0).
                    getSerialName()).error(R.drawable.picture_underload).
                    diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(new ColorDrawable(3840)).into(iv_signature);
        }
        EmrInstanceBO emrInstanceBO = App.getInstance().getEmrInstanceBO();
        // State 2 counts as already referred, as the createReport toast shows, so the same button
        // is labelled to cancel the referral. Its click still always goes to mPresenter.referral.
        if (JudgePatientState.judgeState(emrInstanceBO) == 2) {
            tv_referral.setText("取消转诊");
        } else {
            tv_referral.setText("转诊");
        }
    }

    /**
     * 初始化事件监听器
     */
    private void initEvent() {
        // The title bar's left and right areas report clicks with the ids layout_left and
        // layout_right, which onClick handles next to this screen's own buttons.
        title_bar.setLeftLayoutClickListener(DiagnosisAndSignatureActivity.this);
        title_bar.setRightLayoutClickListener(DiagnosisAndSignatureActivity.this);

        tv_switch_signature.setOnClickListener(this);
        tv_referral.setOnClickListener(this);
        tv_create_report.setOnClickListener(this);
    }

    /**
     * 监听器的设置
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch_signature: //选择签名
                mPresenter.switchSignature();
                break;
            case R.id.tv_referral://转诊
                mPresenter.referral();
                break;
            case R.id.tv_create_report: //生成报告单
                createReport();
                break;
            case R.id.layout_left://导航ToolBar
                this.finish();
                break;
            case R.id.layout_right://ToolBar右边箭头
                jumpToTempletActivity();
                break;
        }
    }

    private void createReport() {
        //判断当前病历的状态，如果是已转诊的病历则不生成报告单
        EmrInstanceBO emrInstanceBO = App.getInstance().getEmrInstanceBO();
        // The record state is read again at click time instead of trusting the button label. A
        // referred record gets a toast; any other state goes through the confirmation dialog
        // first.
        if (JudgePatientState.judgeState(emrInstanceBO) == 2) {
            showToast("已转诊的病历不能生成报告单");
        } else {
            createReportDialog();
        }
    }

    private void jumpToTempletActivity() {
        // Opens the template list in conclusion ("analysis") mode. The chosen text comes back in
        // onActivityResult under REQUESTCODE_TEMPLEACTIVITY.
        Intent intent = new Intent(DiagnosisAndSignatureActivity.this, TempletActivity.class);
        intent.putExtra(WHICH_TEMPLET, TEMPLET_ANALYSIS);
        startActivityForResult(intent, ConstantUtils.REQUESTCODE_TEMPLEACTIVITY);
    }

    /**
     * 会话过程中，返回和获取模板信息
     *
     * @param requestCode 请求码
     * @param resultCode  接收code
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so any other result, such as backing out of the template screen,
        // is ignored. Example: picking "A" and then "B" leaves "A;\nB;\n" appended after the
        // existing text, never replacing it.
        if (requestCode == ConstantUtils.REQUESTCODE_TEMPLEACTIVITY && resultCode == ConstantUtils.RESPONSE_TEMPLEACTIVITY) {
            String templet = data.getStringExtra(TEMPLET);
            input_conclusion.append(templet + ";\n");
        }
    }

    /**
     * 选择医生的签字修改
     */
    public void switchSignatureDialog(final List<HospitalUserSign> hospitalUserSigns) {
        // Copies the presenter's list into the field so that the confirm handler's whichDoctor and
        // later createReport calls refer to the same entries.
        this.hospitalUserSigns.clear();
        this.hospitalUserSigns.addAll(hospitalUserSigns);

        List<String> signsNames = new ArrayList<>();
        final List<Integer> signsIndexes = new ArrayList<>();
        for (int i = 0; i < hospitalUserSigns.size(); i++) {
            // Entries with no sign name are skipped, so signsIndexes maps each dialog position
            // back to its hospitalUserSigns index.
            if (hospitalUserSigns != null && hospitalUserSigns.get(i) != null
                    && hospitalUserSigns.get(i).getSignName() != null) {
                signsNames.add(hospitalUserSigns.get(i).getSignName());
                signsIndexes.add(i);
            }
        }
        // The dialog preselects the current choice, so confirming without tapping keeps it.
        final String[] array = signsNames.toArray(new String[signsNames.size()]);
        // A one-element array lets the anonymous listener write the pending choice. It is copied
        // to whichDoctor only on confirm, so a cancel or outside tap throws away the tap.
        final int[] picked = {whichDoctor};
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle("选择医生签名")
                .setSingleChoiceItems(array, signsIndexes.indexOf(whichDoctor), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Converts the dialog position back to a hospitalUserSigns index through
                        // signsIndexes.
                        picked[0] = signsIndexes.get(which);
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        whichDoctor = picked[0];
                        CommonUtils.e("加载签名照片" + whichDoctor + ",,:" + hospitalUserSigns.get(whichDoctor).getSerialName());
                        // This load falls back to R.drawable.signature on error, unlike initData,
                        // which uses picture_underload.
                        Glide.with(DiagnosisAndSignatureActivity.this).load(hospitalUserSigns.get(whichDoctor).getSerialName()).error(R.drawable.signature).
                                diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(new ColorDrawable(3840)).into(iv_signature);
                    }
                }).setNegativeButton("取消", null);
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(true);
        alertDialog.show();

    }

    /**
     * 转诊操作的dialog
     */
    public void referralDialog(String[] hospitalTitles) {
        // Matches the preselected item 0 below, so confirming without tapping refers to the first
        // hospital.
        whichReferral = 0;
        AlertDialog.Builder dialog = new AlertDialog.Builder(DiagnosisAndSignatureActivity.this)
                .setTitle("选择转诊医院").setSingleChoiceItems(hospitalTitles, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        whichReferral = which;
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //请求转诊服务
                        mPresenter.referralHospital(hospitalList.get(whichReferral));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button hides the loading dialog; dismissing by tapping
                        // outside does so in the cancel listener below.
                        hideLoading();
                    }
                });
        AlertDialog alertDialog = dialog.create();
        //点击空白处，可以取消选择转诊医院
        alertDialog.setCancelable(true);
        // Runs when the dialog is dismissed with back or an outside tap, which the cancel button's
        // listener does not cover, so loading is hidden either way.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideLoading();
            }
        });
        alertDialog.show();
    }

    public void createReportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DiagnosisAndSignatureActivity.this);
        // This confirmation appears before every report request, whatever the conclusion text.
        // Only the positive button calls the presenter, passing the current whichDoctor, which is
        // 0 if no signature was ever picked.
        builder.setTitle("警告").setMessage("该病例没有诊断结果，是否继续生成报告单操作？").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //生成报告单
                        mPresenter.createReport(whichDoctor);
                    }
                }).setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        //设置是否关闭模式对话框
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    //*********************************************************回调接口提供数据*************************************************


    /*========================================无法转诊===============================================*/
    @Override
    public void referralFail() {
        // Presenter callback for when no referral hospital data is available.
        showToast("没有转诊医院数据");
    }

    /*========================================转诊医院的数据加载===============================================*/

    @Override
    public void referralDialog(List<ABPHospitalInfo> hospitalList) {
        // Keeps the list for the positive-button handler, then builds titles index by index so
        // that dialog position i is hospital i.
        this.hospitalList = hospitalList;
        String[] hospitalTitles = new String[hospitalList.size()];
        for (int i = 0; i < hospitalTitles.length; i++) {
            hospitalTitles[i] = hospitalList.get(i).getTitle();
        }
        referralDialog(hospitalTitles);
    }

    /*========================================可以生成生成，检查生成报告的参数是否齐全===============================================*/

    @Override
    public void createReportSuccess() {
        // Opens BloodPressureActivity without finishing this screen, so Back returns here.
        startActivity(new Intent(DiagnosisAndSignatureActivity.this, BloodPressureActivity.class));
    }

    @Override
    public void createReportParameterErr(int flag) {
        // The presenter's numeric error flag appears as is in the toast.
        showToast("生成报告单失败：" + flag);
    }

    @Override
    public void createReportFaild(Throwable e) {
        showToast("生成报告单失败");
    }
    /*========================================可以生成生成，显示诊断结论===============================================*/

    @Override
    public String getConclusionText() {
        // Lets the presenter read the conclusion as currently typed, including any appended
        // template text.
        return input_conclusion.getText().toString();
    }

    /*========================================加载签字的数据===============================================*/
    @Override
    public void loadHospitalUserSignFail() {
        showToast("请求出错");
    }

    @Override
    public void loadHospitalUserSignNull() {
        showToast("没有发现医生的签名数据");
    }

    @Override
    public void loadHospitalUserSignSuccess(List<HospitalUserSign> hospitalUserSigns) {
        // Signatures arrive here from mPresenter.switchSignature and open the selection dialog.
        switchSignatureDialog(hospitalUserSigns);
    }

    /*========================================诊断结论为空===============================================*/
    @Override
    public void conclusionNull() {
        showToast("请输入诊断结论");
    }

    /*========================================可以转诊，再次验证转诊操作的异常===============================================*/
    @Override
    public void referralFaild() {
        showToast("转诊失败");
    }

    @Override
    public void referralSuccess() {
        showToast("转诊成功");
        // After a successful referral this screen also moves on to BloodPressureActivity and stays
        // on the back stack.
        startActivity(new Intent(DiagnosisAndSignatureActivity.this, BloodPressureActivity.class));
    }

    @Override
    public void setRefreshValues(boolean refresh) {
        // Saves the given flag under "refresh_patient" through BaseActivity's spUtils.
        spUtils.putValues(new SharedPreferencesUtils.ContentValue("refresh_patient", refresh));
    }


    /*========================================取消转诊===============================================*/
    @Override
    public void cancleReferralSuccess() {
        showToast("取消转诊成功");
        // Resets the label so the button reads as a plain referral again.
        tv_referral.setText("转诊");
        // The result code tells the launching DiagnosisActivity, once this screen finishes, that
        // the referral was cancelled.
        setResult(DiagnosisActivity.RESULT_FROMSIGNATUREACTIVITY);
    }

    @Override
    public void cancleReferralFaild() {
        showToast("取消转诊失败");
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, getString(R.string.loading), false);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            // hide rather than dismiss keeps the instance for the next showLoading.
            mLoadingDialog.hide();
        }
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null) {
            // Cancelled before super.onDestroy, then set to null so any later hideLoading does
            // nothing.
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        super.onDestroy();
    }
}

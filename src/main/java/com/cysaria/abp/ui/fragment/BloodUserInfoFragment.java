/*
 * Fills a patient summary panel from the record and the uploaded data kept on the App singleton.
 * The panel shows state, name, sex, age, hospital, phone, time, purpose and result. Every value
 * goes through setStringNotNull, so missing values show as blank text. The result row is shown
 * only for some record states. Views are bound in onViewCreated before loadPatientUser runs, and
 * loadPatientUser depends on that binding.
 */
package com.cysaria.abp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.app.App;
import com.cysaria.abp.ui.LazyBaseFragment;
import com.cysaria.abp.utils.JudgePatientState;
import com.cysaria.abp.widget.custom.LabelView;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

/**
 * BloodUserInfoFragment
 * <p>
 * Description: 血表上用户信息,如名字,年龄等
 */

public class BloodUserInfoFragment extends LazyBaseFragment {

    /**
     * Shows the state text that JudgePatientState derives from the record.
     */
    LabelView labelview_process_state;                  //病历信息诊断状态

    TextView tv_diagnose_human_name;    //用户名字

    TextView tv_diagnose_human_sex;     //性别

    TextView tv_diagnose_human_age;     //年龄

    TextView tv_diagnose_human_hospital;//诊断所在医院

    TextView tv_diagnose_human_hospital_phone; //医院电话


    TextView tv_diagnose_human_time;   //诊断发出时间

    TextView tv_diagnose_human_medical_history;  //诊断目的

    TextView tv_diagnose_human_result;    // 诊断结果

    /**
     * Holds the diagnosis result. loadPatientUser sets whether it is visible.
     */
    RelativeLayout rl_result;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_user_info, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        labelview_process_state = (LabelView) view.findViewById(R.id.labelview_process_state);
        tv_diagnose_human_name = (TextView) view.findViewById(R.id.tv_diagnose_human_name);
        tv_diagnose_human_sex = (TextView) view.findViewById(R.id.tv_diagnose_human_sex);
        tv_diagnose_human_age = (TextView) view.findViewById(R.id.tv_diagnose_human_age);
        tv_diagnose_human_hospital = (TextView) view.findViewById(R.id.tv_diagnose_human_hospital);
        tv_diagnose_human_hospital_phone = (TextView) view.findViewById(R.id.tv_diagnose_human_hospital_phone);
        tv_diagnose_human_time = (TextView) view.findViewById(R.id.tv_diagnose_human_time);
        tv_diagnose_human_medical_history = (TextView) view.findViewById(R.id.tv_diagnose_human_medical_history);
        tv_diagnose_human_result = (TextView) view.findViewById(R.id.tv_diagnose_human_result);
        rl_result = (RelativeLayout) view.findViewById(R.id.rl_result);
        // Runs only after all views are found, because loadPatientUser writes to each of them.
        initData();
        initEvent();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        EmrInstanceBO emrInstanceBO = App.getInstance().getEmrInstanceBO();
        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        loadPatientUser(emrInstanceBO, abpUpdInfo);
    }

    // 初始化绑定事件
    private void initEvent() {

    }


    /**
     * 装载病人数据
     *
     * @param emrInstanceBO 病历信息
     * @param abpUpdInfo 上传手机端数据
     */
    public void loadPatientUser(EmrInstanceBO emrInstanceBO, ABPUpdInfo abpUpdInfo) {
        // With no record, nothing is written and the layout keeps its default text. Uploaded data
        // alone does not fill the panel.
        if (emrInstanceBO != null) {
            // 姓名
            String humanRealName = emrInstanceBO.getHumanRealName();

            // 性别
            String humanSex = emrInstanceBO.getHumanSex();

            // 年龄
            String humanAge = emrInstanceBO.getHumanAge();

            // 诊断所在医院
            String infoHospitalName = emrInstanceBO.getInfoHospitalName();

            // 诊断发出时间
            String processUpdateTimeString = emrInstanceBO.getProcessUpdateTimeString();

            // The purpose and phone default to empty and come only from the uploaded data when it
            // exists.
            String localAdvice = "";//诊断目的

            String localMobile = "";//医院电话号码

            if (abpUpdInfo != null) {

                // 获取诊断手机端数据
                // 诊断目的
                localAdvice = abpUpdInfo.getLocalAdvice();

                //医院电话号码
                localMobile = abpUpdInfo.getLocaMobile();

            }

            //诊断状态
            String judgeStateString = JudgePatientState.judgeStateString(emrInstanceBO);

            // 诊断结果
            String attrLastDiagnosis = emrInstanceBO.getAttrLastDiagnosis();


            //设置诊断状态
            labelview_process_state.setText(setStringNotNull(judgeStateString));
            //设置姓名
            tv_diagnose_human_name.setText(setStringNotNull(humanRealName));
            //设置性别
            tv_diagnose_human_sex.setText(setStringNotNull(humanSex));
            //设置年龄
            tv_diagnose_human_age.setText(setStringNotNull(humanAge + ""));
            //设置所在医院
            tv_diagnose_human_hospital.setText(setStringNotNull(infoHospitalName));
            //设置医院电话
            tv_diagnose_human_hospital_phone.setText(setStringNotNull(localMobile));
            // 设置诊断发出时间
            tv_diagnose_human_time.setText(setStringNotNull(processUpdateTimeString));
            // 设置诊断目的
            tv_diagnose_human_medical_history.setText(setStringNotNull(localAdvice));
            // 设置诊断结果
            tv_diagnose_human_result.setText(setStringNotNull(attrLastDiagnosis));

            // The result row is visible only for state numbers 31, 32 and 42. INVISIBLE, unlike
            // GONE, keeps the row's space in the layout.
            int stateNumber = JudgePatientState.judgeState(emrInstanceBO);

            // 只有这几种状态才显示诊断结果
            if (stateNumber != 31
                    && stateNumber != 32
                    && stateNumber != 42) {
                rl_result.setVisibility(View.INVISIBLE);
            } else {
                rl_result.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 检查信息不能为空值
     *
     * @param msg 信息
     */
    private String setStringNotNull(String msg) {
        // Blanks out null, empty and the literal text "null". For example, a null age becomes
        // "null" after humanAge + "" and is then shown as "".
        return (msg == null || "null".equals(msg) || TextUtils.isEmpty(msg)) ? "" : msg;
    }

    @Override
    public void onDestroyView() {
        // Only the label reference is cleared. The other view fields keep pointing at the
        // destroyed view until onViewCreated runs again.
        super.onDestroyView();
        // 释放标签引用
        labelview_process_state = null;
    }
}

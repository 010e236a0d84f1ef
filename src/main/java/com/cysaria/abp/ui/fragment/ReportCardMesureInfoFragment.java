/*
 * Fills a measurement report card with a patient and diagnosis header, a doctor signature image,
 * and three ScrollListView tables for all-day, day and night readings. It also shows a block of
 * summary figures. onViewCreated binds every view, then initDate attaches one adapter to each
 * backing list and asks the presenter for data. Results come in through setMessureDataList and
 * setFixedData, which write directly to the views, so both depend on onViewCreated having run
 * first.
 */
package com.cysaria.abp.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cysaria.abp.R;
import com.cysaria.abp.adapter.ReportAdapter;
import com.cysaria.abp.app.App;
import com.cysaria.abp.entity.ReportBean;
import com.cysaria.abp.entity.ReportBean2;
import com.cysaria.abp.mvp.presenter.ReportCardMessureTablePresenter;
import com.cysaria.abp.mvp.view.ReportCardMessureTableFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.widget.custom.ScrollListView;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.ArrayList;
import java.util.List;

public class ReportCardMesureInfoFragment extends BaseFragment<ReportCardMessureTableFragmentView, ReportCardMessureTablePresenter>
        implements ReportCardMessureTableFragmentView {

    private ScrollListView listview_messure_info_allday;    // 全天
    private ReportAdapter reportAdapter;
    private ScrollListView listview_messure_info_day;       // 白天
    private ReportAdapter reportAdapter_day;
    private ScrollListView listview_messure_info_night;     // 黑夜
    private ReportAdapter reportAdapter_night;
    private TextView tv_patient_name;                       // 患者姓名
    private TextView tv_patient_age;                        // 患者年龄
    private TextView tv_patient_sex;                        // 患者性别
    private TextView tv_patient_department;                 // 所属科室
    private TextView tv_doctor_name;                        // 医生签名
    private TextView tv_diagnosis_time;                     // 诊断时间
    private TextView tv_diagnosis_result;                   // 诊断结果
    private TextView tv_type_blood;                         // 血压类型
    private TextView tv_maxpress, tv_minpress;              // 长濒指数百分比
    private TextView tv_bigerMaxpress, tv_bigerMinPress;    // 收缩压界限
    private TextView tv_aasi, tv_earlyMinPress, tv_earlyMaxPress;   // AASI，早搏

    private ImageView iv_doctor_name;

    /**
     * listAllday, listDay and listNight back the all-day, day and night adapters; they are refilled in place,
     * never replaced.
     */
    private List<ReportBean> listAllday = new ArrayList<ReportBean>();
    private List<ReportBean> listDay = new ArrayList<ReportBean>();
    private List<ReportBean> listNight = new ArrayList<ReportBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ReportCardMessureTablePresenter initPresenter() {
        return new ReportCardMessureTablePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_mesure_card_info, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listview_messure_info_allday = (ScrollListView) view.findViewById(R.id.listview_messure_info_allday);
        listview_messure_info_day = (ScrollListView) view.findViewById(R.id.listview_messure_info_day);
        listview_messure_info_night = (ScrollListView) view.findViewById(R.id.listview_messure_info_night);
        tv_patient_name = (TextView) view.findViewById(R.id.tv_patient_name);
        tv_patient_age = (TextView) view.findViewById(R.id.tv_patient_age);
        tv_patient_sex = (TextView) view.findViewById(R.id.tv_patient_sex);
        tv_patient_department = (TextView) view.findViewById(R.id.tv_patient_department);
        tv_doctor_name = (TextView) view.findViewById(R.id.tv_doctor_name);
        iv_doctor_name = (ImageView) view.findViewById(R.id.iv_doctor_name);
        tv_diagnosis_time = (TextView) view.findViewById(R.id.tv_diagnosis_time);
        tv_diagnosis_result = (TextView) view.findViewById(R.id.tv_diagnosis_result);
        tv_type_blood = (TextView) view.findViewById(R.id.tv_type_blood);
        tv_maxpress = (TextView) view.findViewById(R.id.tv_maxpress);
        tv_minpress = (TextView) view.findViewById(R.id.tv_minpress);
        tv_bigerMaxpress = (TextView) view.findViewById(R.id.tv_bigerMaxpress);
        tv_bigerMinPress = (TextView) view.findViewById(R.id.tv_bigerMinPress);
        tv_aasi = (TextView) view.findViewById(R.id.tv_aasi);
        tv_earlyMinPress = (TextView) view.findViewById(R.id.tv_earlyMinPress);
        tv_earlyMaxPress = (TextView) view.findViewById(R.id.tv_earlyMaxPress);
        // Runs last, because it uses the three list views looked up above.
        initDate();
    }

    private void initDate() {
        reportAdapter = new ReportAdapter(getActivity(), listAllday);
        reportAdapter_day = new ReportAdapter(getActivity(), listDay);
        reportAdapter_night = new ReportAdapter(getActivity(), listNight);
        listview_messure_info_allday.setAdapter(reportAdapter);
        listview_messure_info_day.setAdapter(reportAdapter_day);
        listview_messure_info_night.setAdapter(reportAdapter_night);
        // The adapters are already attached, so data delivered from this call can be shown by
        // refreshing them.
        mPresenter.setData();
    }


    @Override
    public void setMessureDataList(List<ReportBean> listAllday, List<ReportBean> listDay, List<ReportBean> listNight, EmrInstanceBO emrInstanceBO) {

        // Each label is joined with the getter's value, so a null field shows up as the text
        // "null".
        tv_patient_name.setText("姓名：" + emrInstanceBO.getHumanRealName());
        tv_patient_age.setText("年龄：" + emrInstanceBO.getHumanAge());
        tv_patient_sex.setText("性别：" + emrInstanceBO.getHumanSex());
        tv_patient_department.setText("医院科室：" + emrInstanceBO.getInfoHospitalName());
        // Joining with "" turns whatever the getter returns into a String before it reaches
        // setText.
        tv_diagnosis_time.setText(emrInstanceBO.getProcessUpdateTimeString() + "");
        // The diagnosis and the signature image come from the app-wide App instance, not from
        // emrInstanceBO.
        tv_diagnosis_result.setText("诊断结果：" + App.getInstance().getAbpUpdInfo().getLastDiagnosis());
        // Glide shows the ColorDrawable while the signature loads, and swaps in
        // R.drawable.signature if the load fails.
        Glide.with(getActivity()).load(App.getInstance().getAbpUpdInfo().getLastSign()).error(R.drawable.signature)
                .placeholder(new ColorDrawable(0xF00)).into(iv_doctor_name);

        // The parameters shadow the fields, so this. is needed to refill the adapters' own lists
        // rather than the incoming ones.
        this.listAllday.clear();
        this.listAllday.addAll(listAllday);
        this.listDay.clear();
        this.listDay.addAll(listDay);
        this.listNight.clear();
        this.listNight.addAll(listNight);
        // All three tables redraw only after all three lists are refilled.
        reportAdapter.notifyDataSetChanged();
        reportAdapter_day.notifyDataSetChanged();
        reportAdapter_night.notifyDataSetChanged();
    }


    @Override
    public void setFixedData(ReportBean2 reportBean2) {
        tv_type_blood.setText("类型：" + reportBean2.getTypeRhythm());
        // Ratios are scaled to percent with two decimals, e.g. 0.1234 becomes "12.34%"; the next
        // three lines work the same way.
        tv_maxpress.setText("收缩压：" + String.format("%.2f", reportBean2.getMaxPressRhythm() * 100.0) + "%");
        tv_minpress.setText("舒张压：" + String.format("%.2f", reportBean2.getMinPressRhythm() * 100.0) + "%");
        tv_bigerMaxpress.setText(">收缩压界限：" + String.format("%.2f", reportBean2.getBigerMaxPress() * 100.0) + "%");
        tv_bigerMinPress.setText(">舒张压界限：" + String.format("%.2f", reportBean2.getBigerMinPress() * 100.0) + "%");
        // AASI is not scaled, only rounded to two decimals, e.g. 0.456 becomes "0.46".
        tv_aasi.setText("AASI：" + String.format("%.2f", reportBean2.getASSI()));
        // The early values are printed as returned, with no formatting or unit.
        tv_earlyMinPress.setText("舒张压：" + reportBean2.getEarlyMinPress());
        tv_earlyMaxPress.setText("收缩压：" + reportBean2.getEarlyMaxPress());
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

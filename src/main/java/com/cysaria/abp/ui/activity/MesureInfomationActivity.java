/*
 * Shows a record's measurements on four pages (table, pie, histogram, correlation), with a top
 * RadioGroup and the ViewPager kept in sync both ways. The time range (all day, day, night) is
 * chosen through a second RadioGroup or a spinner; both call mPresenter.selectTime, and the
 * presenter answers through loadMesureInfoPieAndHistogramData, which refreshes three of the
 * fragments. The title bar's right area opens the diagnosis screen and is shown only for record
 * states 0, 1 and 2. Swipe-back is enabled only on the first page.
 */
package com.cysaria.abp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.MesureInfoPagerAdapter;
import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.presenter.MesureInfomationActivityPressenter;
import com.cysaria.abp.mvp.view.MesureInfomationActivityView;
import com.cysaria.abp.ui.BaseActivity;
import com.cysaria.abp.ui.fragment.MergerHistogramCharViewFragment;
import com.cysaria.abp.ui.fragment.MergerPieCharViewFragment;
import com.cysaria.abp.ui.fragment.MesureInfoFragment;
import com.cysaria.abp.ui.fragment.RelateCharViewFragment;
import com.cysaria.abp.utils.JudgePatientState;
import com.cysaria.abp.widget.custom.NormalTitleBar;
import com.cysaria.abp.widget.dialog.LoadingDialog;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.ArrayList;
import java.util.List;

/**
 * 测量信息主界面
 */
public class MesureInfomationActivity extends BaseActivity<MesureInfomationActivityView, MesureInfomationActivityPressenter>
        implements MesureInfomationActivityView, RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener, ViewPager.OnPageChangeListener {

    private NormalTitleBar normalTitleBar;
    private RadioGroup radioGroup;
    /**
     * List order sets the page indexes 0 to 3 (table, pie, histogram, correlation), which
     * onCheckedChanged and onPageSelected hard-code.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    private ViewPager vp_mesure;
    private MesureInfoFragment mesureInfoFragment;
    private RelateCharViewFragment relateCharViewFragment;
    private MergerHistogramCharViewFragment histogramCharViewFragment;
    private MergerPieCharViewFragment pieCharViewFragment;
    private Spinner spinner;
    /**
     * Last spinner position, stored whenever an item is selected.
     */
    private int mPosotion;
    private RadioGroup rg_select_time;
    public boolean enToReportCardActivity = false;  //点击进入生成报告单的标志
    private LoadingDialog mLoadingDialog;

    @Override
    protected MesureInfomationActivityPressenter initPresenter() {
        return new MesureInfomationActivityPressenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initData and initEvent because both use the view fields it assigns.
        setContentView(R.layout.activity_messrure_info);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        normalTitleBar = (NormalTitleBar) findViewById(R.id.titleBar);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        vp_mesure = (ViewPager) findViewById(R.id.vp_mesure);
        spinner = (Spinner) findViewById(R.id.spinner);
        rg_select_time = (RadioGroup) findViewById(R.id.rg_select_time);
    }

    /**
     * 绑定fragment，适配数据和数据显示
     */
    private void initData() {
        // A limit of 5 is above the four pages, so every page is kept instead of being destroyed
        // when scrolled away.
        vp_mesure.setOffscreenPageLimit(5);
        loadFragments();    //绑定四个fragment
        // The adapter gets listFragment only after loadFragments has filled it, so all four pages
        // exist when the pager is first laid out.
        MesureInfoPagerAdapter pagerAdapter = new MesureInfoPagerAdapter(listFragment, getSupportFragmentManager());
        vp_mesure.setAdapter(pagerAdapter);
        vp_mesure.setCurrentItem(0);
        // These initial checks happen before initEvent attaches the listeners, so they do not fire
        // onCheckedChanged. The first data load is therefore requested explicitly through
        // selectTime(0) below.
        radioGroup.check(R.id.rb_messure);  //选择第一个fragment
        rg_select_time.check(R.id.rb_allday);
        EmrInstanceBO emrInstanceBO = App.getInstance().getEmrInstanceBO();
        //只有状态为0、1、2的病历才显示顶部右侧的诊断入口
        if (emrInstanceBO != null) {
            if (JudgePatientState.judgeState(emrInstanceBO) == 0 || JudgePatientState.judgeState(emrInstanceBO) == 1
                    || JudgePatientState.judgeState(emrInstanceBO) == 2) {
                normalTitleBar.setRightLayoutVisibility(View.VISIBLE);
            } else {
                normalTitleBar.setRightLayoutVisibility(View.GONE);
            }
            // Passes 0, the same value the all-day radio button sends.
            mPresenter.selectTime(0);   //选择全天
        }
    }

    /**
     * 设置控件的监听器
     */
    private void initEvent() {
        radioGroup.setOnCheckedChangeListener(this);
        rg_select_time.setOnCheckedChangeListener(this);
        normalTitleBar.setLeftLayoutClickListener(this);
        normalTitleBar.setRightLayoutClickListener(this);
        spinner.setOnItemSelectedListener(this);
        vp_mesure.addOnPageChangeListener(this);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves both RadioGroups, and their ids differ, so a single switch handles
        // both. Time buttons send 0, 1 or 2 to the presenter; page buttons move the pager.
        switch (checkedId) {
            case R.id.rb_allday:    //全天
                mPresenter.selectTime(0);
                break;
            case R.id.rb_day:   //白天
                mPresenter.selectTime(1);
                break;
            case R.id.rb_night: //夜间
                mPresenter.selectTime(2);
                break;
            case R.id.rb_messure:   //测量信息
                // Swipe-back is on only for the table page. The chart pages turn it off.
                setSwipeBackEnable(true);
                vp_mesure.setCurrentItem(0);
                break;
            case R.id.rb_pie:   //饼状图
                setSwipeBackEnable(false);
                vp_mesure.setCurrentItem(1);
                break;
            case R.id.rb_columner:  //柱形图
                setSwipeBackEnable(false);
                vp_mesure.setCurrentItem(2);
                break;
            case R.id.rb_related:   //相关图
                setSwipeBackEnable(false);
                vp_mesure.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:  //顶部返回
                finish();
                break;
            case R.id.layout_right: //顶部右侧是诊断
                // Opens the diagnosis and signature screen. This area is visible only when
                // initData found a state of 0, 1 or 2.
                startActivity(new Intent(MesureInfomationActivity.this, DiagnosisAndSignatureActivity.class));
                break;
        }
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
            mLoadingDialog.hide();
        }
    }

    /**
     * Spinner的数据监听
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position goes straight to selectTime, so position 0 selects the same range
        // as the all-day button.
        mPosotion = position;
        mPresenter.selectTime(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void loadMesureInfoPieAndHistogramData(int position) {    //当选择底部spinner项是，刷新图表内容
        pieCharViewFragment.setDataToPies(position);
        histogramCharViewFragment.setDataToHistogramChar(position);
        mesureInfoFragment.setData(position);
    }

    //绑定四个fragment
    private void loadFragments() {
        // Clearing first means a repeated call rebuilds the four pages instead of adding
        // duplicates to the list.
        listFragment.clear();
        mesureInfoFragment = new MesureInfoFragment();
        pieCharViewFragment = new MergerPieCharViewFragment();
        histogramCharViewFragment = new MergerHistogramCharViewFragment();
        relateCharViewFragment = new RelateCharViewFragment();

        listFragment.add(mesureInfoFragment);
        listFragment.add(pieCharViewFragment);
        listFragment.add(histogramCharViewFragment);
        listFragment.add(relateCharViewFragment);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe onto the top RadioGroup. check triggers onCheckedChanged, which sets the
        // pager to the page it already shows.
        switch (position) {
            case 0:
                radioGroup.check(R.id.rb_messure);
                setSwipeBackEnable(true);
                break;
            case 1:
                radioGroup.check(R.id.rb_pie);
                setSwipeBackEnable(false);
                break;
            case 2:
                radioGroup.check(R.id.rb_columner);
                setSwipeBackEnable(false);
                break;
            case 3:
                radioGroup.check(R.id.rb_related);
                setSwipeBackEnable(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除所有子项
        listFragment.clear();
        mesureInfoFragment = null;
        pieCharViewFragment = null;
        histogramCharViewFragment = null;
        relateCharViewFragment = null;

    }

}

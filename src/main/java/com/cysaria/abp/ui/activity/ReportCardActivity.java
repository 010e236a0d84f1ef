/*
 * Shows the report as a ViewPager of six pages in a fixed order: measurement statistics, two
 * blood-pressure lists, the trend line chart, then the pie and bar charts. onCreate inflates the
 * layout and hides the title bar's right area. It makes this activity the listener for the left
 * area, fills listFragment and hands it, with the support fragment manager, to a FragmentAdapter.
 * A click on the left area finishes the activity.
 */
package com.cysaria.abp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.FragmentAdapter;
import com.cysaria.abp.mvp.presenter.ReportCardActivityPresenter;
import com.cysaria.abp.mvp.view.ReportCardActivityView;
import com.cysaria.abp.ui.BaseActivity;
import com.cysaria.abp.ui.fragment.BloodListFragment;
import com.cysaria.abp.ui.fragment.MergerHistogramCharViewFragment;
import com.cysaria.abp.ui.fragment.MergerPieCharViewFragment;
import com.cysaria.abp.ui.fragment.ReportCardBloodLineCharFragment;
import com.cysaria.abp.ui.fragment.ReportCardBloodListFragment;
import com.cysaria.abp.ui.fragment.ReportCardMesureInfoFragment;
import com.cysaria.abp.widget.custom.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告单：测量统计、有效血压数据、趋势图、饼状图、柱状图，数据都来自App中保存的病历
 */
public class ReportCardActivity extends BaseActivity<ReportCardActivityView, ReportCardActivityPresenter>
        implements ReportCardActivityView, View.OnClickListener {

    private NormalTitleBar titleBar;
    private ViewPager viewPager_report;
    /**
     * Pages appear in the pager in the order they are added here; the list is filled once, in
     * onCreate.
     */
    private List<Fragment> listFragment = new ArrayList<>();

    @Override
    protected ReportCardActivityPresenter initPresenter() {
        // Called by the base class to get this screen's presenter.
        return new ReportCardActivityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card);
        titleBar = (NormalTitleBar) findViewById(R.id.titleBar);
        viewPager_report = (ViewPager) findViewById(R.id.viewPager_report);

        titleBar.setRightLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(this);

        // This is page 0 of the pager; the other pages follow in the order added below.
        listFragment.add(new ReportCardMesureInfoFragment());
        listFragment.add(new ReportCardBloodListFragment());
        listFragment.add(new BloodListFragment());
        listFragment.add(new ReportCardBloodLineCharFragment());
        listFragment.add(new MergerPieCharViewFragment());
        listFragment.add(new MergerHistogramCharViewFragment());
        viewPager_report.setAdapter(new FragmentAdapter(getSupportFragmentManager(), listFragment));
    }

    @Override
    public void onClick(View v) {
        // Only the id layout_left is handled; a click on a view with any other id does nothing.
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

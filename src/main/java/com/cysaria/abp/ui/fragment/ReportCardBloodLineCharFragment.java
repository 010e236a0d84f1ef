/*
 * Shows the report's blood-pressure trend in a LineChartView. Once the view exists it looks up the
 * chart and asks the presenter to load data. The presenter answers through loadAllData, which
 * passes the series, their colors, each point's time and the full time axis straight to the chart.
 */
package com.cysaria.abp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.presenter.ReportCardBloodLineCharFragmentPresenter;
import com.cysaria.abp.mvp.view.ReportCardBloodLineCharFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.widget.chatview.LineChartView;

import java.util.List;

/**
 * 报告单的血压趋势图
 */
public class ReportCardBloodLineCharFragment extends BaseFragment<ReportCardBloodLineCharFragmentView, ReportCardBloodLineCharFragmentPresenter>
        implements ReportCardBloodLineCharFragmentView {

    private LineChartView line;

    @Override
    protected ReportCardBloodLineCharFragmentPresenter initPresenter() {
        return new ReportCardBloodLineCharFragmentPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_linechar, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        line = (LineChartView) view.findViewById(R.id.line);
        // The chart is looked up first, so line is already set when the presenter calls back into
        // loadAllData.
        mPresenter.loadData();
    }

    @Override
    public void loadAllData(List<List<Integer>> datas, List<Integer> colors, List<String> listTime, List<String> listAllTime) {
        //数据、颜色、每条数据的时间、全部时间
        line.setDatas(datas, colors, listTime, listAllTime);
    }
}

/*
 * Shows three histogram charts stacked on one screen, with the tab group and pager of the shared
 * layout hidden. onCreateView binds the widgets and gathers the three charts into
 * listHistogramView, then asks the presenter for data with flag 0. The presenter answers through
 * setHistogramCharData, which fills chart i from the i-th entry of each list it is given. Later
 * reloads go through setDataToHistogramChar or loadNewData, which pass a flag, and optionally
 * hidden items, to the presenter.
 */
package com.cysaria.abp.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.presenter.HistogramCharViewFragmentPresenter;
import com.cysaria.abp.mvp.view.HistogramCharViewFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.ui.activity.ReportCardActivity;
import com.cysaria.abp.widget.chatview.MyHistogramCharView;

import java.util.ArrayList;
import java.util.List;

public class MergerHistogramCharViewFragment extends BaseFragment<HistogramCharViewFragmentView, HistogramCharViewFragmentPresenter> implements HistogramCharViewFragmentView {

    private MyHistogramCharView histogramCharView1, histogramCharView2, histogramCharView3;
    /**
     * Holds the charts in the order the presenter's lists are indexed, so chart 0 takes entry 0 of
     * every list.
     */
    private List<View> listHistogramView = new ArrayList<>();
    private RadioGroup rg;
    private ViewPager vp;
    private View view;

    @Override
    protected HistogramCharViewFragmentPresenter initPresenter() {
        return new HistogramCharViewFragmentPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the presenter call because the chart list must be filled before any
        // data can be handed to the charts.
        View convertView = inflater.inflate(R.layout.fragment_histogram, null);
        initView(convertView);
        mPresenter.setDataAllList(0);
        return convertView;
    }

    private void initView(View convertView) {
        rg = (RadioGroup) convertView.findViewById(R.id.home_rg);
        vp = (ViewPager) convertView.findViewById(R.id.home_vp);
        view = convertView.findViewById(R.id.view);
        rg.setVisibility(View.GONE);
        vp.setVisibility(View.GONE);

        histogramCharView1 = (MyHistogramCharView) convertView.findViewById(R.id.histogramCharView1);
        histogramCharView2 = (MyHistogramCharView) convertView.findViewById(R.id.histogramCharView2);
        histogramCharView3 = (MyHistogramCharView) convertView.findViewById(R.id.histogramCharView3);
        // Clearing first keeps exactly three entries if the view is created again for the same
        // fragment, so the indices in setHistogramCharData still line up.
        listHistogramView.clear();
        listHistogramView.add(histogramCharView1);
        listHistogramView.add(histogramCharView2);
        listHistogramView.add(histogramCharView3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spacer view is hidden only when ReportCardActivity hosts this fragment; under any
        // other host it keeps its layout visibility.
        if (getActivity() instanceof ReportCardActivity) {
            setSpaceViewVisible(View.GONE);
        }
    }

    @Override
    public void setHistogramCharData(List<List<Integer>> listRange, List<List<Integer>> listDegree, List<Integer> listColor, String[] typeNames, List<List<String>> listRangeString) {
        // listRange, listDegree, listColor, listRangeString and typeNames each need at least as
        // many entries as there are charts (three), or get(i) or typeNames[i] throws.
        for (int i = 0; i < listHistogramView.size(); i++) {
            MyHistogramCharView histogramCharView = (MyHistogramCharView) listHistogramView.get(i);
            histogramCharView.setData(listRange.get(i), listDegree.get(i), listColor.get(i), typeNames[i], listRangeString.get(i));
        }
    }

    @Override
    public void setDataToHistogramChar(int flag) {
        // With no presenter the request is dropped, and the charts keep their current data.
        if (mPresenter != null)
            mPresenter.setDataAllList(flag);
    }

    @Override
    public void setSpaceViewVisible(int visible) {
        if (view != null)
            view.setVisibility(visible);
    }

    @Override
    public void loadNewData(int flag, ArrayList<String> listHiddenItem) {
        if (mPresenter != null) mPresenter.setDataAllList(flag, listHiddenItem);
    }
}

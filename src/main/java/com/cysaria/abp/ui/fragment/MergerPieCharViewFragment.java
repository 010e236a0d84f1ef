/*
 * Shows three pie charts on one screen and hides the tab group and pager of the shared pie layout.
 * initView binds the three chart widgets and then asks the presenter for data with flag 0. The
 * presenter replies through setPieCharData, which spreads the data over the three charts. Later
 * reloads come through setDataToPies or loadNewData, which also passes a list of hidden items.
 * When ReportCardActivity is the host, the spacer view is hidden on resume.
 */
package com.cysaria.abp.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.presenter.PieCharFragmentPressenter;
import com.cysaria.abp.mvp.view.PieCharFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.ui.activity.ReportCardActivity;
import com.cysaria.abp.widget.chatview.MyPieCharView;

import java.util.ArrayList;
import java.util.List;

public class MergerPieCharViewFragment extends BaseFragment<PieCharFragmentView, PieCharFragmentPressenter> implements PieCharFragmentView {
    private RadioGroup rg;
    private ViewPager home_vp;
    private View view;

    private MyPieCharView pieCharView1,pieCharView2,pieCharView3;
    private LinearLayout ll_merger_pieview;

    @Override
    protected PieCharFragmentPressenter initPresenter() {
        return new PieCharFragmentPressenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no layout params from the container are
        // applied to the root.
        View convertView = inflater.inflate(R.layout.fragment_pie,null);
        initView(convertView);
        return convertView;
    }

    private void initView(View convertView) {
        rg = (RadioGroup) convertView.findViewById(R.id.home_rg);
        view = convertView.findViewById(R.id.view);
        home_vp = (ViewPager) convertView.findViewById(R.id.home_vp);
        rg.setVisibility(View.GONE);
        home_vp.setVisibility(View.GONE);

        ll_merger_pieview = (LinearLayout) convertView.findViewById(R.id.ll_merger_pieview);
        pieCharView1 = (MyPieCharView) convertView.findViewById(R.id.pieCharView1);
        pieCharView2 = (MyPieCharView) convertView.findViewById(R.id.pieCharView2);
        pieCharView3 = (MyPieCharView) convertView.findViewById(R.id.pieCharView3);


        // This request comes last in initView so that all chart fields are already set if the
        // presenter calls back at once.
        mPresenter.setDataToPies(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only ReportCardActivity hides the spacer; under other hosts it keeps its layout
        // visibility.
        if (getActivity() instanceof ReportCardActivity) {
            setSpaceViewVisible(View.GONE);
        }
    }


    public void setDataToPies(int flag) {
        if (mPresenter != null)
            mPresenter.setDataToPies(flag);
    }

    @Override
    public void setPieCharData(List<List<Integer>> listRange, List<List<Float>> listDegree, List<Integer> listColor, String[] pieNames, String[] listRangeString) {
        // Chart n takes entry n of listRange and listDegree and pieNames[n], while the colour list
        // and range labels are shared by all three. Each of those three inputs needs at least
        // three entries.
        pieCharView1.setData(listRange.get(0),listDegree.get(0),listColor,pieNames[0],listRangeString);
        pieCharView2.setData(listRange.get(1),listDegree.get(1),listColor,pieNames[1],listRangeString);
        pieCharView3.setData(listRange.get(2),listDegree.get(2),listColor,pieNames[2],listRangeString);
    }

    @Override
    public void setSpaceViewVisible(int visible) {
        // The null check covers calls that arrive before initView has bound the spacer.
        if (view != null)
            view.setVisibility(visible);
    }

    @Override
    public void loadNewData(int flag, ArrayList<String> listHiddenItem) {
        if(mPresenter != null) mPresenter.setDataToPies(flag,listHiddenItem);
    }
}

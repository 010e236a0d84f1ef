/*
 * Hosts a single RelateView from fragment_related and passes the presenter's measurement arrays to
 * it unchanged. onViewCreated finds the view before asking for data, because setData writes
 * straight into relateView.
 */
package com.cysaria.abp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.presenter.RelateCharViewFragmentPresenter;
import com.cysaria.abp.mvp.view.RelateCharViewFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.widget.chatview.RelateView;

public class RelateCharViewFragment extends BaseFragment<RelateCharViewFragmentView, RelateCharViewFragmentPresenter> implements RelateCharViewFragmentView {
    RelateView relateView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_related, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before setDataToChat, because setData calls relateView and would hit a
        // null field otherwise.
        relateView = (RelateView) view.findViewById(R.id.relateview);
        mPresenter.setDataToChat();
    }


    @Override
    protected RelateCharViewFragmentPresenter initPresenter() {
        return new RelateCharViewFragmentPresenter();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setData( String keyWord,String[] times, Integer[] maxpress, Integer[] minpress, Integer[] pulses, Integer[] daymaxpress, Integer[] dayminpress, Integer[] daypulses, Integer[] nightmaxpress, Integer[] nightminpress, Integer[] nightpulses) {
        // Passes the arrays straight through: the times, the all-day systolic, diastolic and pulse
        // series, then the same three for day and for night, tagged with keyWord.
        relateView.setData(keyWord, times, maxpress, minpress, pulses, daymaxpress, dayminpress, daypulses, nightmaxpress, nightminpress, nightpulses);

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Lists blood pressure records in a ListView and re-sorts them when one of five header buttons is
 * clicked. The fragment owns orderlist and the adapter over it. Each click goes to the presenter's
 * judgeClickEvent, together with the button-state array and the arrow drawables. The view methods
 * here are what the presenter uses to respond: sorting, arrow hiding, state updates and refresh.
 * The sort methods reorder orderlist in place without redrawing, so notifyAdapter has to follow
 * them.
 */
package com.cysaria.abp.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.ReportCardBloodListAdapter;
import com.cysaria.abp.entity.PatientXmlBean;
import com.cysaria.abp.mvp.presenter.ReportCardBloodListFragmentPresenter;
import com.cysaria.abp.mvp.view.ReportCardBloodListFragmentView;
import com.cysaria.abp.sort.oldsort.AveragePulseFromBigToSmall;
import com.cysaria.abp.sort.oldsort.AveragePulseSmallToBig;
import com.cysaria.abp.sort.oldsort.MaxPressFromBigToSmall;
import com.cysaria.abp.sort.oldsort.MaxPressFromSmallToBig;
import com.cysaria.abp.sort.oldsort.MinPressFromBigToSmall;
import com.cysaria.abp.sort.oldsort.MinPressFromSmallToBig;
import com.cysaria.abp.sort.oldsort.PulseRateFromBigToSmall;
import com.cysaria.abp.sort.oldsort.PulseRateFromSmallToBig;
import com.cysaria.abp.sort.oldsort.TimeFromBigToSmall;
import com.cysaria.abp.sort.oldsort.TimeFromSmallToBig;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportCardBloodListFragment extends BaseFragment<ReportCardBloodListFragmentView, ReportCardBloodListFragmentPresenter>
        implements ReportCardBloodListFragmentView, View.OnClickListener {

    private ListView listView;
    private TextView tv_selectShow;
    private ReportCardBloodListAdapter adapter;
    //用于存放查到的所有血压的信息的列表
    private List<PatientXmlBean> orderlist = new ArrayList<>();

    private RadioGroup radioGroup;
    private RadioButton main_rb_time, main_rb_maxPress, main_rb_minPress, main_rb_heartRate, main_rb_pulseRate;
    //向上箭头和向下箭头的上下箭头
    private Drawable picture_up, picture_down;
    //排序按钮的状态
    private int[] listButtonState = {0, 0, 0, 0, 0};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_blood_list2, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
        initEvent();
    }

    private void initData(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        radioGroup = (RadioGroup) view.findViewById(R.id.main_rg);
        main_rb_time = (RadioButton) view.findViewById(R.id.main_rb_time);
        main_rb_maxPress = (RadioButton) view.findViewById(R.id.main_rb_maxPress);
        main_rb_minPress = (RadioButton) view.findViewById(R.id.main_rb_minPress);
        main_rb_heartRate = (RadioButton) view.findViewById(R.id.main_rb_heartRate);
        main_rb_pulseRate = (RadioButton) view.findViewById(R.id.main_rb_pulseRate);
        tv_selectShow = (TextView) view.findViewById(R.id.selectShow);
        //展示血压列表信息
        adapter = new ReportCardBloodListAdapter(getActivity(), orderlist);
        listView.setAdapter(adapter);
        //获取患者血压等信息
        mPresenter.loaPatientBloodListData();
    }

    private void initEvent() {
        mPresenter.onCreate(this);
        main_rb_time.setOnClickListener(this);
        main_rb_maxPress.setOnClickListener(this);
        main_rb_minPress.setOnClickListener(this);
        main_rb_heartRate.setOnClickListener(this);
        main_rb_pulseRate.setOnClickListener(this);
        tv_selectShow.setOnClickListener(this);
        //准备向上箭头
        picture_up = getResources().getDrawable(R.drawable.up);
        //准备向下箭头
        picture_down = getResources().getDrawable(R.drawable.down1);

        // setCompoundDrawables draws using the bounds already on the drawable, so without these
        // bounds the arrows would have zero size.
        picture_down.setBounds(0, 0, picture_down.getMinimumWidth(), picture_down.getMinimumHeight());
        picture_up.setBounds(0, 0, picture_up.getMinimumWidth(), picture_up.getMinimumHeight());
    }

    @Override
    protected ReportCardBloodListFragmentPresenter initPresenter() {
        return new ReportCardBloodListFragmentPresenter();
    }

    @Override
    public void onClick(View view) {
        // All six clickable views share this handler; the presenter tells them apart by the view
        // passed in.
        mPresenter.judgeClickEvent(view, listButtonState, main_rb_time, main_rb_maxPress, main_rb_minPress, main_rb_heartRate, main_rb_pulseRate, picture_up, picture_down);
    }

    @Override
    public void getDataAndNotify(List<PatientXmlBean> list) {
        // Replaces the contents but keeps the list instance the adapter was built with, then
        // redraws.
        orderlist.clear();
        orderlist.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFailed() {
        // The list keeps whatever it showed before.
        CommonUtils.showToast(getActivity(), "没有数据显示！");
    }

    //隐藏向上和向下的箭头
    @Override
    public void hiddenOrderArrow() {
        main_rb_time.setCompoundDrawables(null, null, null, null);// 左上右下
        main_rb_maxPress.setCompoundDrawables(null, null, null, null);// 左上右下
        main_rb_minPress.setCompoundDrawables(null, null, null, null);// 左上右下
        main_rb_heartRate.setCompoundDrawables(null, null, null, null);// 左上右下
        main_rb_pulseRate.setCompoundDrawables(null, null, null, null);// 左上右下
    }

    @Override
    public void notifyButtonState(int[] listButtonState) {
        // Stores the array reference itself, and the next click passes that same array back to the
        // presenter.
        this.listButtonState = listButtonState;
    }

    //按照时间升序排序
    @Override
    public void sortTimeSmallToBig() {
        // Collections.sort is stable, so rows with equal times keep their previous relative order;
        // the ListView is not redrawn here.
        Collections.sort(orderlist, new TimeFromSmallToBig());
    }

    @Override
    public void sortTimeBigToSmall() {
        Collections.sort(orderlist, new TimeFromBigToSmall());
    }

    @Override
    public void sortMaxPressSmallToBig() {
        Collections.sort(orderlist, new MaxPressFromSmallToBig());
    }

    @Override
    public void sortMaxPressBigToSmall() {
        Collections.sort(orderlist, new MaxPressFromBigToSmall());
    }

    @Override
    public void sortMinPressSmallToBig() {
        Collections.sort(orderlist, new MinPressFromSmallToBig());
    }

    @Override
    public void sortMinPressBigToSmall() {
        Collections.sort(orderlist, new MinPressFromBigToSmall());
    }

    @Override
    public void sortAveragePulseSmallToBig() {
        // Average pulse has its own comparators, separate from the pulse-rate sorts further down.
        Collections.sort(orderlist, new AveragePulseSmallToBig());
    }

    @Override
    public void sortAveragePulseBigToSmall() {
        Collections.sort(orderlist, new AveragePulseFromBigToSmall());
    }

    /**
     * Kept separate from the sorts, so the list redraws once after a reorder; a sort call alone
     * leaves the old order on screen.
     */
    @Override
    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sortPulseSmallToBig() {
        Collections.sort(orderlist, new PulseRateFromSmallToBig());
    }

    @Override
    public void sortPulseBigToSmall() {
        Collections.sort(orderlist, new PulseRateFromBigToSmall());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

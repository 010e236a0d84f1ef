/*
 * Shows three pie charts in a ViewPager, with a three-button RadioGroup and an indicator view kept
 * in step with it. Checking a button moves the pager, and selecting a page checks the matching
 * button. Scrolling slides the indicator, which is one third of the screen wide. initView builds
 * the pies and the adapter before calling mPresenter.setDataToPies(0), because setPieCharData
 * writes into pieCharView1 to pieCharView3.
 */
package com.cysaria.abp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.PiePagerAdapter;
import com.cysaria.abp.mvp.presenter.PieCharFragmentPressenter;
import com.cysaria.abp.mvp.view.PieCharFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.widget.chatview.MyPieCharView;

import java.util.ArrayList;
import java.util.List;

public class PieCharViewFragment extends BaseFragment<PieCharFragmentView, PieCharFragmentPressenter>
        implements PieCharFragmentView, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private RadioGroup rg;
    private View vi;
    private ViewPager vp;
    PiePagerAdapter adapter;
    int width;
    private MyPieCharView pieCharView1;
    private MyPieCharView pieCharView2;
    private MyPieCharView pieCharView3;
    private List<View> listPieView = new ArrayList<>();

    @Override
    protected PieCharFragmentPressenter initPresenter() {
        return new PieCharFragmentPressenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_pie, null);
        initView(convertView);
        // initVi must run after initView, because it sizes the vi view that initView looks up.
        initVi();
        return convertView;
    }

    private void initView(View convertView) {
        rg = (RadioGroup) convertView.findViewById(R.id.home_rg);
        // Checked before the listener is set below, so this first check does not move the
        // pager.
        rg.check(R.id.rb_maxPress);
        vp = (ViewPager) convertView.findViewById(R.id.home_vp);
        vi = convertView.findViewById(R.id.home_fl_view);

        // The pie views must exist before the adapter is built, because PiePagerAdapter is handed
        // listPieView as its pages.
        initListPieChatView();
        adapter = new PiePagerAdapter(listPieView);
        vp.setAdapter(adapter);

        rg.setOnCheckedChangeListener(this);
        vp.setOnPageChangeListener(this);


        // Loads the first data set only after the pies and pager are wired, since the result lands
        // in the three pie views.
        mPresenter.setDataToPies(0);
    }

    /**
     * Public entry point for reloading the pies with another flag; it does nothing while
     * mPresenter is null.
     */
    public void setDataToPies(int flag) {
        if (mPresenter != null)
            mPresenter.setDataToPies(flag);
    }

    private void initVi() {
        //手机屏幕宽度
        width = getResources().getDisplayMetrics().widthPixels / 3;
        FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
        vi.setLayoutParams(par);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_maxPress:
                vp.setCurrentItem(0);
                break;
            case R.id.rb_minPress:
                vp.setCurrentItem(1);
                break;
            case R.id.rb_pulseRate:
                vp.setCurrentItem(2);
                break;
        }
        // If the button is already checked, RadioGroup.check returns without firing again. The
        // same holds when onPageSelected checks a button: setCurrentItem on the page already shown
        // does not reselect it, so the two listeners stop after one round.
        rg.check(checkedId);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //根据手机屏幕宽度：手指滑动的比例
        FrameLayout.LayoutParams par = (FrameLayout.LayoutParams) vi.getLayoutParams();
        // Left margin follows the finger: position 1 with positionOffset 0.5 and width 360 gives
        // left = 540, halfway under the second and third buttons.
        int left = (int) ((position + positionOffset) * width);
        par.setMargins(left, 0, 0, 0);
        vi.setLayoutParams(par);

    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 to 2 exist, one for each button; any other position leaves the group
        // unchanged.
        switch (position) {
            case 0:
                rg.check(R.id.rb_maxPress);
                break;
            case 1:
                rg.check(R.id.rb_minPress);
                break;
            case 2:
                rg.check(R.id.rb_pulseRate);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void initListPieChatView() {
        pieCharView1 = new MyPieCharView(getActivity());
        pieCharView2 = new MyPieCharView(getActivity());
        pieCharView3 = new MyPieCharView(getActivity());

        // Clearing first keeps the list at exactly three pages if this runs again.
        listPieView.clear();
        listPieView.add(pieCharView1);
        listPieView.add(pieCharView2);
        listPieView.add(pieCharView3);
    }


    @Override
    public void setPieCharData(List<List<Integer>> listRange, List<List<Float>> listDegree, List<Integer> listColor, String[] pieNames, String[] listRangeString) {

        // listRange, listDegree and pieNames need at least three entries, in page order; all three
        // pies share listColor and listRangeString.
        pieCharView1.setData(listRange.get(0), listDegree.get(0), listColor, pieNames[0], listRangeString);
        pieCharView2.setData(listRange.get(1), listDegree.get(1), listColor, pieNames[1], listRangeString);
        pieCharView3.setData(listRange.get(2), listDegree.get(2), listColor, pieNames[2], listRangeString);
    }

    /**
     * Has no effect in this view.
     */
    @Override
    public void setSpaceViewVisible(int visible) {

    }

    @Override
    public void loadNewData(int flag, ArrayList<String> listHiddenItem) {

    }


}

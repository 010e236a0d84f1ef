/*
 * Shows three histograms in a ViewPager: systolic, diastolic and pulse rate. A radio-button tab
 * bar and a sliding cursor one third of the screen wide stay in step with the pager. The tab bar
 * switches pages through onCheckedChanged, and page changes set the matching tab through
 * onPageSelected. onPageScrolled moves the cursor with the scroll. The presenter's
 * setDataAllList(flag) computes the chart data and passes it back through setHistogramCharData,
 * which gives element i of each list to the chart on page i.
 */
package com.cysaria.abp.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.PiePagerAdapter;
import com.cysaria.abp.mvp.presenter.HistogramCharViewFragmentPresenter;
import com.cysaria.abp.mvp.view.HistogramCharViewFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.widget.chatview.MyHistogramCharView;

import java.util.ArrayList;
import java.util.List;

/**
 * HistogramCharViewFragment<p>
 * Description: 柱状图fragment<P>
 */

public class HistogramCharViewFragment extends BaseFragment<HistogramCharViewFragmentView, HistogramCharViewFragmentPresenter>
        implements HistogramCharViewFragmentView, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener
{


    /**
     * 导航设置
     */
    private RadioGroup rg;
    /**
     * 游标
     */
    private View vi;

    /**
     * Three chart pages, held both here and in listHistogramView, the list the pager adapter
     * reads.
     */
    private ViewPager vp;
    MyHistogramCharView histogramCharView1 ;
    MyHistogramCharView histogramCharView2;
    MyHistogramCharView histogramCharView3;

    /**
     * A field, so it outlives view recreation. initListHistogramView clears it first so it never
     * holds more than the three current charts.
     */
    private List<View> listHistogramView = new ArrayList<>();


    //屏幕的三分之一
    int width;

    @Override
    protected HistogramCharViewFragmentPresenter initPresenter() {
        return new HistogramCharViewFragmentPresenter();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View convertView = inflater.inflate(R.layout.fragment_histogram, null);
        initView(convertView);
        // initView must run first, because initVi sizes the cursor view that initView looks up.
        initVi();
        //拿到数据
        mPresenter.setDataAllList(0);
        return convertView;
    }

    /**
     * 初始化View、绑定事件
     * @param convertView 布局
     */
    private void initView(View convertView)
    {
        rg = (RadioGroup) convertView.findViewById(R.id.home_rg);
        //默认选中第一个
        rg.check(R.id.rb_maxPress);
        vp = (ViewPager) convertView.findViewById(R.id.home_vp);
        vi = convertView.findViewById(R.id.home_fl_view);
        //为viewpager管理器准备数据
        initListHistogramView();
        //为viewpager提供数据
        PiePagerAdapter adapter = new PiePagerAdapter(listHistogramView);
        //把适配器对象赋值到viewpager上
        vp.setAdapter(adapter);
        // With only three pages, a limit of 5 keeps every chart alive, so none is rebuilt and its
        // data is not lost when it leaves the screen.
        vp.setOffscreenPageLimit(5);
        rg.setOnCheckedChangeListener(this);
        vp.setOnPageChangeListener(this);
    }

    /**
     * 初始化游标长度
     */
    private void initVi()
    {
        // 获得屏幕的三分之一
        width = getResources().getDisplayMetrics().widthPixels/ 3;
        FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
        vi.setLayoutParams(par);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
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
        // Keeps the tapped button checked. When this handler is reached from onPageSelected, the
        // setCurrentItem above asks for the page already shown.
        rg.check(checkedId);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        FrameLayout.LayoutParams par = (FrameLayout.LayoutParams) vi.getLayoutParams();

        // 游标随页面滑动偏移
        int left = (int) ((position + positionOffset) * width);
        par.setMargins(left, 0, 0, 0);
        vi.setLayoutParams(par);
    }

    @Override
    public void onPageSelected(int position)
    {
        switch (position)
        {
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
    public void onPageScrollStateChanged(int state)
    {

    }




    /**
     * 设置viewpager管理的柱状图View集合
     */
    private void initListHistogramView()
    {
        histogramCharView1 = new MyHistogramCharView(getActivity());
        histogramCharView2 = new MyHistogramCharView(getActivity());
        histogramCharView3 = new MyHistogramCharView(getActivity());
        listHistogramView.clear();
        listHistogramView.add(histogramCharView1);
        listHistogramView.add(histogramCharView2);
        listHistogramView.add(histogramCharView3);
    }

    /**
     * 数据更新绘图界面
     *
     * @param listRange                 AM PM
     * @param listDegree                图的高度
     * @param listColor                 none的颜色
     * @param typeNames                 标准诊断参数
     * @param listRangeNodeRepresentSum AM PM SUM
     */
    @Override
    public void setHistogramCharData(List<List<Integer>> listRange,
                                     List<List<Integer>> listDegree, List<Integer> listColor, String[] typeNames,
                                     List<List<String>> listRangeNodeRepresentSum)
    {

        // Each argument must hold at least three entries, one per chart. Otherwise get(i) or
        // typeNames[i] throws for the missing index.
        for (int i = 0; i < listHistogramView.size(); i++)
        {
            MyHistogramCharView histogramCharView = (MyHistogramCharView) listHistogramView.get(i);
            histogramCharView.setData(listRange.get(i), listDegree.get(i),
                    listColor.get(i), typeNames[i], listRangeNodeRepresentSum.get(i));
        }


    }

    /**
     * 设置柱状图里面的数据
     *
     * @param flag 数据标记
     */
    @Override
    public void setDataToHistogramChar(int flag)
    {
        // Forwards the flag to the presenter, which recomputes the data and calls
        // setHistogramCharData.
        if (mPresenter != null)
        {
            // 设置数据
            mPresenter.setDataAllList(flag);


        }
    }


    @Override
    public void setSpaceViewVisible(int visible){

    }


    @Override
    public void loadNewData(int flag, ArrayList<String> listHiddenItem)
    {

    }
}

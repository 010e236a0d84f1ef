/*
 * Runs a seven-page diagnosis screen for one patient's blood pressure record: patient info, the
 * reading list, a trend chart, a statistics table, and pie, histogram and correlation charts.
 * initData builds the page fragments in a fixed order and hands them to the pager and the tab
 * indicator. Page changes turn swipe-back on or off and show or hide a day/night filter bar. Taps
 * on the floating buttons, the title bar and a drop-down menu go to the presenter, which calls
 * back through the DialogsisActivityView methods to navigate, finish or show loading. The list
 * fragment supplies the hidden-item list, and together with the filter flag this feeds the
 * statistics and chart fragments.
 */
package com.cysaria.abp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.FragmentAdapter;
import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.presenter.DialognosisActivityPressenter;
import com.cysaria.abp.mvp.view.DialogsisActivityView;
import com.cysaria.abp.ui.BaseActivity;
import com.cysaria.abp.ui.fragment.BloodLineHelloChartFragment;
import com.cysaria.abp.ui.fragment.BloodListFragment;
import com.cysaria.abp.ui.fragment.BloodUserInfoFragment;
import com.cysaria.abp.ui.fragment.MergerHistogramCharViewFragment;
import com.cysaria.abp.ui.fragment.MergerPieCharViewFragment;
import com.cysaria.abp.ui.fragment.MesureInfoFragment;
import com.cysaria.abp.ui.fragment.RelateCharViewFragment;
import com.cysaria.abp.utils.JudgePatientState;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.abp.widget.UCviewpager.BounceScrollView;
import com.cysaria.abp.widget.UCviewpager.RotatImageView;
import com.cysaria.abp.widget.UCviewpager.ViewPagerIndicator;
import com.cysaria.abp.widget.custom.DiagnosisViewPager;
import com.cysaria.abp.widget.custom.NormalTitleBar;
import com.cysaria.abp.widget.dialog.LoadingDialog;
import com.cysaria.abp.widget.floatingactionbutton.FloatingActionButton;
import com.cysaria.abp.widget.floatingactionbutton.FloatingActionsMenu;
import com.cysaria.abp.widget.top_right_menu.MenuItem;
import com.cysaria.abp.widget.top_right_menu.TopRightMenu;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own view for the presenter and its own listener for pager, click,
 * radio-group and indicator events, so every callback lands in this one object.
 */
public class DiagnosisActivity extends BaseActivity<DialogsisActivityView, DialognosisActivityPressenter> implements DialogsisActivityView, ViewPager.OnPageChangeListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPagerIndicator.PageChangeListener {
    /************************************ 模块变量 **********************************************/
    public static int REQUEST_TOSIGNATUREACTIVITY = 123;
    /**
     * These two codes work as a pair: onActivityResult reacts only when the request code is 123
     * and the result code is 124.
     */
    public static int RESULT_FROMSIGNATUREACTIVITY = 124;

    /************************************ 实例变量 **********************************************/
    // 基类控件
    private LoadingDialog mLoadingDialog;
    // 控件
    private DiagnosisViewPager viewPager;
    /**
     * Time filter bar; it is visible only on pages 3 to 5, and its checked button sets flag.
     */
    private RadioGroup rg_select_time;
    private RelativeLayout layout_right;
    /**
     * These buttons call the same presenter methods as the first three drop-down menu items.
     */
    private FloatingActionButton button_remove, button_report, button_reset;
    private FloatingActionsMenu multiple_actions_down;
    private NormalTitleBar normalTitleBar;
    private BounceScrollView mScrollView;
    private ViewPagerIndicator mIndicator;
    /**
     * Given to the scroll view in initData rather than used directly here.
     */
    private RotatImageView mRotatImageView;

    // fragment
    private BloodUserInfoFragment bloodUserInfoFragment;
    /**
     * Kept as fields so that data can be pushed straight to each page without indexing
     * listFragment.
     */
    private BloodLineHelloChartFragment bloodLineCharFragment;
    private BloodListFragment bloodListFragment;
    private MesureInfoFragment mesureInfoFragment;
    private MergerPieCharViewFragment pieCharViewFragment;
    private MergerHistogramCharViewFragment histogramCharViewFragment;
    private RelateCharViewFragment relateCharViewFragment;
    // 视图名称
    private List<String> viewPagerNames = Arrays.asList("就诊人", "血压数据", "趋势图 ", "统计表", "饼状图", "柱状图", "相关图");

    /**
     * Holds the last page reported to onPageSelected; nothing else writes it.
     */
    private int pagerNumber;
    // 数据
    private List<Fragment> listFragment = new ArrayList<>();

    // 临时数据
    private int flag = 0;// 查看所有数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis);

        // initView must run first, because initData and initEvent use the views it looks up.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected DialognosisActivityPressenter initPresenter() {
        return new DialognosisActivityPressenter();
    }

    /**
     * Each cast assumes the layout declares that id with exactly this widget type; a mismatch
     * throws ClassCastException at startup.
     */
    private void initView() {
        normalTitleBar = (NormalTitleBar) findViewById(R.id.titleBar);
        rg_select_time = (RadioGroup) this.findViewById(R.id.rg_select_time);
        layout_right = (RelativeLayout) this.findViewById(R.id.layout_right);
        viewPager = (DiagnosisViewPager) this.findViewById(R.id.viewPager);
        multiple_actions_down = (FloatingActionsMenu) this.findViewById(R.id.multiple_actions_down);
        button_remove = (FloatingActionButton) this.findViewById(R.id.button_remove);
        button_report = (FloatingActionButton) this.findViewById(R.id.button_report);
        button_reset = (FloatingActionButton) this.findViewById(R.id.button_reset);
        mScrollView = (BounceScrollView) this.findViewById(R.id.id_scrollview);
        mIndicator = (ViewPagerIndicator) this.findViewById(R.id.id_indicator);
        mRotatImageView = (RotatImageView) this.findViewById(R.id.id_rotat_imageView);
    }

    private void initData() {
        // 初始化fragment
        bloodUserInfoFragment = new BloodUserInfoFragment();
        bloodLineCharFragment = new BloodLineHelloChartFragment();
        bloodListFragment = new BloodListFragment();
        mesureInfoFragment = new MesureInfoFragment();
        pieCharViewFragment = new MergerPieCharViewFragment();
        histogramCharViewFragment = new MergerHistogramCharViewFragment();
        relateCharViewFragment = new RelateCharViewFragment();
        // 添加fragment
        listFragment.add(bloodUserInfoFragment);
        listFragment.add(bloodListFragment);
        listFragment.add(bloodLineCharFragment);
        listFragment.add(mesureInfoFragment);
        listFragment.add(pieCharViewFragment);
        listFragment.add(histogramCharViewFragment);
        listFragment.add(relateCharViewFragment);

        // 初始化适配器
        FragmentStatePagerAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), listFragment);

        // With seven pages, a limit of 7 keeps the other six pages alive, so no page is torn down
        // while the user moves between them.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setAdapter(adapter);
        mIndicator.setTabItemTitles(viewPagerNames);
        // Binds the indicator to the pager and the scroll view, starting on tab 0.
        mIndicator.setViewPager(viewPager, mScrollView, 0);
        mScrollView.setRotatImageView(mRotatImageView);

        // The change listener is attached only later in initEvent, so this check does not call
        // onCheckedChanged; flag stays at its initial 0.
        rg_select_time.check(R.id.rb_allday);

        //仅显示就诊人信息时，不显示FloatingActionsMenu，不允许viewPager滑动
        boolean onlyInfo = this.getIntent().getBooleanExtra("onlyInfo", false);

        if (onlyInfo) {
            multiple_actions_down.setVisibility(View.INVISIBLE);
            viewPager.setCanScroll(false);
            normalTitleBar.setRightLayoutVisibility(View.INVISIBLE);
            showToast("该病例无法显示病人的血压数据");
        } else {
            multiple_actions_down.setVisibility(View.VISIBLE);
            viewPager.setCanScroll(true);
            normalTitleBar.setRightLayoutVisibility(View.VISIBLE);
        }

        // The actions menu ends up invisible whichever branch ran above.
        multiple_actions_down.setVisibility(View.INVISIBLE);//默认不显示
        //根据状态判断显示哪一个viewpager
        EmrInstanceBO emrInstanceBO = App.getInstance().getEmrInstanceBO();
        // Patients in state 0 open on page 1, the blood pressure list, instead of the patient info
        // page, unless only the patient info is shown. A null EmrInstanceBO leaves the pager on page 0.
        if (!onlyInfo && emrInstanceBO != null && JudgePatientState.judgeState(emrInstanceBO) == 0) {
            // The page-change listener is not attached yet, so onPageSelected does not run for
            // this jump and pagerNumber stays 0.
            viewPager.setCurrentItem(1);
            multiple_actions_down.setVisibility(View.INVISIBLE);//默认不显示
        }
        // Hidden at start; onPageSelected shows it again only for pages 3 to 5.
        rg_select_time.setVisibility(View.GONE);
    }

    private void initEvent() {
        // Both title-bar sides route to onClick, which tells them apart by view id.
        normalTitleBar.setRightLayoutClickListener(this);
        normalTitleBar.setLeftLayoutClickListener(this);
        button_remove.setOnClickListener(this);
        button_report.setOnClickListener(this);
        button_reset.setOnClickListener(this);

        rg_select_time.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        mIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void remindString(String msg) {
        showToast(msg);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll frame, even a short drag, so an expanded menu closes as soon as
        // paging starts.
        multiple_actions_down.collapse();//折叠扩展menu
    }

    @Override
    public void onPageSelected(int position) {
        pagerNumber = position;
        //只有第0页允许滑动返回
        if (position == 0 || position == 2 || position == 6) {
            if (position == 0) {
                setSwipeBackEnable(true);
            } else {
                setSwipeBackEnable(false);
            }
        } else {
            setSwipeBackEnable(false);
        }

        //第三四五页是统计表、饼状图和柱状图，需要显示时间筛选栏；否则隐藏
        if (position == 3 || position == 4 || position == 5) {
            rg_select_time.setVisibility(View.VISIBLE);
        } else {
            rg_select_time.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //空实现
    }

    @Override
    public void onClick(View v) {
        // The floating buttons and the drop-down menu lead to the same presenter calls, so both
        // paths behave alike.
        switch (v.getId()) {
            case R.id.layout_left:// 退出activity
                finish();
                break;
            case R.id.layout_right:
                showPopupWindow2();
                break;
            case R.id.button_remove:
                mPresenter.invalidDiagnosis();
                break;
            case R.id.button_report:
                mPresenter.jumpToReportCard();
                break;
            case R.id.button_reset:
                mPresenter.resetDiagnosis();
                break;
            default:
                break;
        }
    }

    @Override
    public void setRefreshValues(boolean isTrue) {
        // Stores the flag under the key "refresh_patient" through spUtils.
        spUtils.putValues(new SharedPreferencesUtils.ContentValue("refresh_patient", isTrue));
    }

    /**
     * 数据筛选,0,1,2表示全部数据、白天数据、晚上数据
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The presenter is told first, then flag is updated; for example, rb_night leads to
        // selectTime(2) and then flag = 2. Any other id changes nothing.
        switch (checkedId) {
            case R.id.rb_allday:
                mPresenter.selectTime(0);
                flag = 0;
                break;
            case R.id.rb_day:
                mPresenter.selectTime(1);
                flag = 1;
                break;
            case R.id.rb_night:
                mPresenter.selectTime(2);
                flag = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void invalidDataSuccess() {
        finish();
    }

    @Override
    public void jumpToReportCardActivty() {
        // Opens the report screen on top of this one without finishing it.
        startActivity(new Intent(this, ReportCardActivity.class));
    }

    @Override
    public void jumpToDialognosisActivty() {
        // Finishes this instance and then starts a fresh one, so the diagnosis screen reloads from
        // scratch.
        finish();
        startActivity(new Intent(this, DiagnosisActivity.class));
    }

    @Override
    public void jumpToDialognosisActivtyFaild() {

    }

    @Override
    public void showLoading() {
        // Created on first use and reused afterwards; hideLoading only hides it, so the same
        // instance is shown again.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog and drops the reference so it is not left attached to the destroyed
        // window.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        //Toast
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        //fragment
        if (bloodUserInfoFragment != null) {
            // Only these three fragment fields are cleared here; the others stay set until the
            // activity itself is collected.
            bloodUserInfoFragment = null;
            bloodLineCharFragment = null;
            bloodListFragment = null;
        }
        listFragment.clear();
    }

    /**
     * 当前正在显示Dialog时，返回键只关闭Dialog
     */
    @Override
    public void onBackPressed() {
        // While the dialog shows, back only cancels it; clearing the field makes the next
        // showLoading build a new one.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and resets the list fragment's notify flag to false;
        // bloodListFragment is set in onCreate, so it is non-null here.
        bloodListFragment.setShouleNotifyAllList(false);
    }

    @Override
    public void loadMesureInfoPieAndHistogramData(int flag) {
        // This uses the flag passed in, not the field, and it does not refresh the trend chart.
        pieCharViewFragment.loadNewData(flag, bloodListFragment.getListHiddenItem());
        histogramCharViewFragment.loadNewData(flag, bloodListFragment.getListHiddenItem());
        mesureInfoFragment.loadNewData(flag, bloodListFragment.getListHiddenItem());
    }

    /**************************** 对话框 **************************************/

    // 1、弹出menu
    private void selectPopupWindowItems(int position) {
        // Positions match the order of menu items in showPopupWindow2; positions outside 0 to 3 do
        // nothing.
        switch (position) {
            case 0:
                //重新诊断
                mPresenter.resetDiagnosis();
                break;
            case 1:
                //报告单
                mPresenter.jumpToReportCard();
                break;
            case 2:
                //作废
                mPresenter.invalidDiagnosis();
                break;
            case 3:
                mPresenter.diagnosisiResult();
                break;
        }
    }

    /**
     * 用TopRightMenu库实现
     */
    private void showPopupWindow2() {
        // 创建TopRightMenu对象
        TopRightMenu mTopRightMenu = new TopRightMenu(this);
        //添加菜单项
        List<MenuItem> menuItems = new ArrayList<>();
        // The order of these adds sets positions 0 to 3 as read by selectPopupWindowItems.
        menuItems.add(new MenuItem(R.drawable.reset_diagbisis, "重新诊断"));
        menuItems.add(new MenuItem(R.drawable.report_info, "报告单"));
        menuItems.add(new MenuItem(R.drawable.invalid, "作废"));
        menuItems.add(new MenuItem(R.drawable.diagnosis, "诊断结论"));
        // 设置各个参数
        if (mTopRightMenu != null) {
            // Anchored under the right title-bar area, shifted 200 pixels to the left, with a
            // width of 300.
            mTopRightMenu
                    .setHeight(0)
                    .setWidth(300)
                    .showIcon(true)// 显示菜单图标
                    .dimBackground(false)// 背景不变暗
                    .needAnimationStyle(true)// 显示动画
                    .setAnimationStyle(R.style.TRM_ANIM_STYLE)// 动画效果
                    .addMenuList(menuItems)
                    .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position) {
                            selectPopupWindowItems(position);
                        }
                    })
                    .showAsDropDown(layout_right, -200, 0);
        }
    }

    /**************************** activity跳转 **************************************/
    // 1、请求跳转

    @Override
    public void jumpToDiagnosisAndSignatureActivity() {
        Intent intent = new Intent(this, DiagnosisAndSignatureActivity.class);
        // The request code is compared in onActivityResult to tell this return apart.
        startActivityForResult(intent, REQUEST_TOSIGNATUREACTIVITY);
    }

    // 2、接收结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the signature screen with code 124 puts the list into edit mode; a
        // cancelled or different result is ignored.
        if (requestCode == REQUEST_TOSIGNATUREACTIVITY && resultCode == RESULT_FROMSIGNATUREACTIVITY) {
            bloodListFragment.showEditBloodList();
        }
    }

    @Override
    public boolean getShouldNotifyAllList() {
        // The list fragment owns this flag; the activity only passes it through to the presenter.
        return bloodListFragment.getShouldNotifyAllList();
    }

    @Override
    public void resetDialognosisFaild() {
    }
    /**************************** 其他方法 **************************************/
    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * 列表数据变化时，刷新趋势图、统计表、饼状图和柱状图
     */
    public void notifyListData() {
        // Refreshes the trend, statistics, pie and histogram pages only when the list fragment
        // says its data changed. The current filter flag goes to every page except the trend
        // chart, whose loadNewData takes only the hidden-item list.
        if (bloodListFragment != null && bloodListFragment != null) {
            if (bloodListFragment.getShouldNotifyListData()) {
                bloodLineCharFragment.loadNewData(bloodListFragment.getListHiddenItem());
                mesureInfoFragment.loadNewData(flag, bloodListFragment.getListHiddenItem());
                pieCharViewFragment.loadNewData(flag, bloodListFragment.getListHiddenItem());
                histogramCharViewFragment.loadNewData(flag, bloodListFragment.getListHiddenItem());
            }
        }
    }
}

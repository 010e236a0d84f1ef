/*
 * Shows a paged, filterable list of blood-pressure records inside BloodPressureActivity and serves
 * as the view side of a presenter pair. The filter state lives in fields here: time range, state
 * and order indexes, hospital id and name, patient name and page number. It is exposed through the
 * view-interface getters and getBloodPressureContionInfo, and results come back through the
 * select... callbacks, which fill or clear listPatient, the list the adapter shows. Drop-down
 * panels, the filter dialog, swipe refresh and the host activity's search box change those fields
 * and restart the query from page 1; only onLoad moves to the next page. onViewCreated must run
 * first, because everything after it relies on the views it binds.
 */
package com.cysaria.abp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.BloodPressListAdapter;
import com.cysaria.abp.adapter.HospitalListLeftAdapter;
import com.cysaria.abp.adapter.HospitalListRightAdapter;
import com.cysaria.abp.entity.HospitalLocalListBean;
import com.cysaria.abp.entity.LocalHospital;
import com.cysaria.abp.mvp.presenter.PatientListFragmentPresenter;
import com.cysaria.abp.mvp.view.PatientListFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.ui.activity.BloodPressureActivity;
import com.cysaria.abp.ui.activity.DiagnosisActivity;
import com.cysaria.abp.ui.activity.ReportCardActivity;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.abp.utils.ConstantUtils;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.abp.widget.custom.RefreshLayout;
import com.cysaria.abp.widget.custom.ResetFloatingActionButton;
import com.cysaria.abp.widget.dialog.CaseInfoFilterDialog;
import com.cysaria.abp.widget.dialog.LoadingDialog;
import com.cysaria.abp.widget.dropdownmenu.DropDownMenu;
import com.cysaria.abp.widget.dropdownmenu.adapter.ListTextDropDownAdapter;
import com.cysaria.abp.widget.loopview.DataWheelView;
import com.cysaria.ksoap.client.abp.entity.CondtionInfo;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;
import com.cysaria.ksoap.client.abp.entity.LocalHospitalInfo;
import com.cysaria.ksoap.client.abp.entity.PageEmrInstanceVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 病人列表
 */

public class PatientListFragment extends BaseFragment<PatientListFragmentView, PatientListFragmentPresenter>
        implements PatientListFragmentView, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, View.OnClickListener, CaseInfoFilterDialog.OnFilterResetListener, DropDownMenu.OnClickmenuItenmViewListener {


    /**
     * Summary labels inside rl_conditions that setConditionText fills from the current filter
     * fields; tv_visibility_conditions toggles whether the inner summary panel is shown.
     */
    private TextView tv_startTime;
    private TextView tv_endTime;
    private TextView tv_state;
    private TextView tv_order;
    private TextView tv_hospital;
    private TextView tv_name;
    private TextView tv_visibility_conditions;

    private DropDownMenu mDropDownMenu;
    private ListView listview_blood;
    private RefreshLayout refreshLayout;
    private ResetFloatingActionButton floatingButton;
    private LoadingDialog mLoadingDialog;

    /**
     * Drop-down panels in tab order: start date, end date, state list, order list. This order must
     * match ConstantUtils.blood_headers, because onItemClick uses header indexes 2 and 3 for the
     * state and order tabs.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * Backing list shared with BloodPressListAdapter. The callbacks clear and refill it in place,
     * so the adapter keeps pointing at the same list.
     */
    private List<EmrInstanceBO> listPatient = new ArrayList<>();

    /**
     * Empty means no hospital filter, since getBloodPressureContionInfo leaves empty values unset.
     */
    private String hospitalId = "";
    /**
     * Starting values only: initData and resetConditionInfo replace both with today's whole day.
     */
    private String startTime = "2016-1-1 00:00:00";
    private String endTime = "2018-1-1 23:59:59";
    private String name = "";
    /**
     * 1-based page number sent with every query. onLoad increments it, and the next-page failure
     * callbacks step it back.
     */
    private int pager = 1;
    /**
     * Flag passed to the presenter: 1 from onRefresh, 0 from onRefreshNoDialog, 2 from onLoad.
     */
    private int loadingFlag = 1;

    /**
     * Filled by loadLocalHospitalInfoList and searched by name in notifyHospitalLocalNameChange.
     */
    private List<LocalHospitalInfo> localHospitalInfoList = new ArrayList<LocalHospitalInfo>();
    /**
     * Filled by setListLocalHospotal and searched by id in getHospitalString.
     */
    private List<LocalHospital> localHospitalList = new ArrayList<LocalHospital>();

    private HospitalListRightAdapter hospitalListRightAdapter;
    private HospitalListLeftAdapter hospitalListLeftAdapter;
    private ListTextDropDownAdapter stateAdapter;
    private ListTextDropDownAdapter orderAdapter;
    private ListView stateView;
    private ListView orderView;
    private BloodPressListAdapter adapter;

    private RelativeLayout rl_conditions;
    private RelativeLayout rl_conditions_inner;
    /**
     * Snapshot of the query conditions, built once in initData.
     */
    private CondtionInfo mSaveCondtionInfo;
    private int positionArea = 0;       //上次选择的区 区域
    private int positionHospital = 1;   //上次选择的医院
    /**
     * Starts at 1 to match stateAdapter.setCheckItem(1) and resetConditionInfo. It indexes both
     * blood_states and blood_states_string, so it must stay within both arrays.
     */
    private int positionState = 1;      //上次选择的状态
    private int positionOrder = 0;      //上次选择的排序
    private int rowNumber = 10;         //每页显示的条数
    private DataWheelView startLoopViewData;
    private DataWheelView endLoopViewData;
    /**
     * Both "" and "无" stand for no hospital here: setConditionText prints "无" for "", and the
     * reset paths store "无" directly.
     */
    private String hospitalLocalName = "";

    @Override
    protected PatientListFragmentPresenter initPresenter() {
        return new PatientListFragmentPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_patient_list, null);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        listview_blood = (ListView) view.findViewById(R.id.listview_blood);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_refresh);
        floatingButton = (ResetFloatingActionButton) view.findViewById(R.id.floatingButton);

        rl_conditions = (RelativeLayout) view.findViewById(R.id.rl_conditions);
        rl_conditions_inner = (RelativeLayout) view.findViewById(R.id.rl_conditions_inner);
        tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_order = (TextView) view.findViewById(R.id.tv_order);
        tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_visibility_conditions = (TextView) view.findViewById(R.id.tv_visibility_conditions);

        // Order matters: initData builds the adapter and the drop-down panels, and initEvent then
        // attaches listeners to those panels.
        setConditionText();
        initData();
        initEvent();
    }

    private void setConditionText() {
        // Labels read the live fields. getBloodPressureContionInfo calls this again, so the
        // summary refreshes whenever query conditions are built.
        tv_startTime.setText("开始时间：" + getStartTime());
        tv_endTime.setText("结束时间：" + getEndTime());
        tv_state.setText("处理状态：" + getState());
        tv_order.setText("排序条件：" + getOrderString());
        tv_hospital.setText("申请医院：" + (hospitalLocalName.equals("") ? "无" : hospitalLocalName));
        tv_name.setText("患者姓名：" + (name.equals("") ? "无" : getPatientName()));
    }

    /**
     * Linear search of localHospitalList by id that stops at the first match. It returns "无" when
     * the list is empty or no id matches.
     */
    private String getHospitalString(String hospital) {
        String hospitalName = "无";
        if (localHospitalList.size() > 0) {
            for (int i = 0; i < localHospitalList.size(); i++) {
                LocalHospital localHospital = localHospitalList.get(i);
                if (localHospital.getId().equals(hospital)) {
                    hospitalName = localHospital.getName();
                    break;
                }
            }
        }
        return hospitalName;
    }

    private void initData() {
        // Widens the presenter's day string to a whole day: for a day D the range is "D 00:00:00"
        // to "D 23:59:59".
        startTime = mPresenter.getToday() + " 00:00:00";
        endTime = mPresenter.getToday() + " 23:59:59";
        mSaveCondtionInfo = getBloodPressureContionInfo();
        adapter = new BloodPressListAdapter(getActivity(), listPatient);
        listview_blood.setAdapter(adapter);
        refreshLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        initDropDownMenu();
        // Called last, after the adapter and the menu exist, so any callback it triggers finds
        // them set up.
        mPresenter.notifyDataOneMinutes();
    }

    private void initDropDownMenu() {


        CommonUtils.e("(getActivity() == null):" + (getActivity() == null));
        // No panel views can be built without an activity. initEvent checks the same condition, so
        // both methods skip together.
        if (getActivity() == null) {
            return;
        }
        //初始化开始时间
        startLoopViewData = new DataWheelView(getActivity());
        initStartLoopViewData();
        //初始化结束时间
        endLoopViewData = new DataWheelView(getActivity());
        initEndLoopViewData();

        //初始化状态
        stateView = new ListView(getActivity());
        stateAdapter = new ListTextDropDownAdapter(getActivity(), Arrays.asList(ConstantUtils.blood_states));
        // Preselects the check mark on item 1, the same as the positionState default.
        stateAdapter.setCheckItem(1);
        stateView.setDividerHeight(0);
        stateView.setAdapter(stateAdapter);

        //初始化排序
        orderView = new ListView(getActivity());
        orderAdapter = new ListTextDropDownAdapter(getActivity(), Arrays.asList(ConstantUtils.blood_order));
        orderView.setDividerHeight(0);
        orderAdapter.setCheckItem(0);
        orderView.setAdapter(orderAdapter);


        // Cleared first because resetDropDownMenu calls this method again. Without the clear, the
        // second call would pass eight panels for four headers.
        popupViews.clear();
        popupViews.add(startLoopViewData);
        popupViews.add(endLoopViewData);
        popupViews.add(stateView);
        popupViews.add(orderView);

        mDropDownMenu.setDropDownMenu(Arrays.asList(ConstantUtils.blood_headers), popupViews);
    }

    private void initEndLoopViewData() {
        endLoopViewData.setTitleName("结束时间");
        endLoopViewData.setNotLoop();
        endLoopViewData.setListenerOKClick(new DataWheelView.OnListenerOKClick() {
            @Override
            public void selectData(String dataString) {
                // Closes the chosen day at 23:59:59 so the end date itself is included; the start
                // picker uses 00:00:00.
                endTime = dataString + " 23:59:59";
                mDropDownMenu.setTabText(dataString);
                // A new range restarts the query from page 1 with flag 1.
                pager = 1;
                mPresenter.selectBloodPressureInfo(1);
                mDropDownMenu.closeMenu(true);
            }
        });
    }

    private void initStartLoopViewData() {
        startLoopViewData.setTitleName("开始时间");
        startLoopViewData.setNotLoop();
        startLoopViewData.setListenerOKClick(new DataWheelView.OnListenerOKClick() {
            @Override
            public void selectData(String dataString) {
                startTime = dataString + " 00:00:00";
                mDropDownMenu.setTabText(dataString);
                pager = 1;
                mPresenter.selectBloodPressureInfo(1);
                mDropDownMenu.closeMenu(true);
            }
        });
    }


    private void initEvent() {
        // stateView and orderView are still null if initDropDownMenu returned early, so the same
        // guard is needed here.
        if (getActivity() == null) {
            return;
        }

        // The fragment is the item listener for three lists, and onItemClick tells them apart by
        // parent.
        stateView.setOnItemClickListener(this);
        orderView.setOnItemClickListener(this);
        listview_blood.setOnItemClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        floatingButton.setOnClickListener(this);
        tv_visibility_conditions.setOnClickListener(this);
        mDropDownMenu.setOnClickListener(this);
        mDropDownMenu.setOnClickmenuItenmViewListener(this);


        // The floating reset button hides once the list scrolls past its first row and comes back
        // at the top.
        refreshLayout.setOnListViewScrollListener(new RefreshLayout.OnListViewScrollListener() {
            @Override
            public void firstItem(int firstVisibleItem) {
                if (firstVisibleItem != 0) {
                    floatingButton.animateOut();
                } else {
                    floatingButton.animateIn();

                }
            }
        });
    }


    @Override
    public void selectHospotalListAndRefreshDataNoDialog() {
        if (mPresenter != null) {
            mPresenter.selectLocalHospitalList();
            onRefreshNoDialog();
        }

    }

    @Override
    public void selectHospotalListAndRefreshData() {
        if (mPresenter != null) {
            mPresenter.selectLocalHospitalList();
            onRefresh();
        }
    }

    @Override
    public void selectHospotalListAndReSetData() {
        if (mPresenter != null) {

            mPresenter.selectLocalHospitalList();
            onResetClick();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 puts the header title back on the tab; any other position shows the chosen
        // label. For example, order position 2 shows blood_order[2].
        if (parent == stateView) {
            positionState = position;
            stateAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(position == 0 ? ConstantUtils.blood_headers[2] : ConstantUtils.blood_states[position]);
        } else if (parent == orderView) {
            positionOrder = position;
            orderAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(position == 0 ? ConstantUtils.blood_headers[3] : ConstantUtils.blood_order[position]);
        } else if (parent == listview_blood) {
            mPresenter.judgeButtonEvent(listPatient.get(position));
            return;

        }

        // Any state or order change re-queries from page 1 and closes the menu.
        pager = 1;
        mPresenter.selectBloodPressureInfo(1);
        mDropDownMenu.closeMenu(true);
    }

    @Override
    public void setLocalListAndNotify(String searchHospitalId) {
        // Replaces only the id and resets the page. Unlike notifyLocalHospitalChange, it leaves
        // hospitalLocalName unchanged, so the summary label may show the old name.
        hospitalId = searchHospitalId;
        pager = 1;
        mPresenter.selectBloodPressureInfo(1);
    }

    @Override
    public void setPatientAndNotify(String username) {
        name = username;
        pager = 1;
        mPresenter.selectBloodPressureInfo(1);
    }

    @Override
    public void loadLocalHospitalInfoList(List<LocalHospitalInfo> localHospitalInfoList) {
        this.localHospitalInfoList = localHospitalInfoList;
    }


    @Override
    public void loadListLocalHospotal(List<HospitalLocalListBean> listLocalHospotal) {
    }

    @Override
    public void setListLocalHospotal(List<LocalHospital> listLocalHospotal) {

        this.localHospitalList = listLocalHospotal;

    }

    @Override
    public void processResetDataFailed() {
    }

    public boolean getmDropDownMenuIsShowing() {

        // Returns false before the view is created.
        return mDropDownMenu != null ? mDropDownMenu.isShowing() : false;
    }

    public void closeDropDownMen() {
        if (mDropDownMenu != null) {
            mDropDownMenu.closeMenu(false);
        }
    }

    @Override
    public String getHospital() {
        return hospitalId;
    }

    @Override
    public String getPatientName() {
        return name;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    @Override
    public String getState() {
        return ConstantUtils.blood_states[positionState];
    }

    @Override
    public String getOrderString() {
        return ConstantUtils.blood_order[positionOrder];
    }

    @Override
    public CondtionInfo getBloodPressureContionInfo() {
        // Builds the request from the current fields and skips empty strings. Rows and page are
        // always set. It ends by calling setConditionText, so building conditions also refreshes
        // the summary labels.
        CondtionInfo condtionInfo = new CondtionInfo();
        if (!TextUtils.isEmpty(getHospital())) {
            condtionInfo.setHospitalIdList(getHospital());
        }
        if (!TextUtils.isEmpty(getStartTime())) {
            condtionInfo.setStartTime(getStartTime());
        }
        if (!TextUtils.isEmpty(getEndTime())) {
            condtionInfo.setEndTime(getEndTime());
        }
        if (!TextUtils.isEmpty(getState())) {
            // The label arrays are used only for the emptiness test. The value sent comes from the
            // parallel _string arrays at the same index.
            condtionInfo.setProcessStatus(ConstantUtils.blood_states_string[positionState]);
        }
        if (!TextUtils.isEmpty(getOrderString())) {
            condtionInfo.setOrderBy(ConstantUtils.blood_order_string[positionOrder]);
        }
        if (!TextUtils.isEmpty(getPatientName())) {
            condtionInfo.setHumanRealName(getPatientName());
        }
        condtionInfo.setRows(rowNumber);
        condtionInfo.setPage(pager);
        setConditionText();
        return condtionInfo;
    }

    /**
     * 查询血压信息成功
     */
    @Override
    public void selectBloodPressureSuccess(PageEmrInstanceVO pageEmrInstanceVO) {
        // A first-page result replaces the list contents rather than appending, and hides the
        // empty-state panel.
        rl_conditions.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        listPatient.clear();
        listPatient.addAll(pageEmrInstanceVO.getData());
        adapter.notifyDataSetChanged();
        listview_blood.setVisibility(View.VISIBLE);
    }

    /**
     * 查询血压信息失败
     */
    @Override
    public void selectBloodPressureFaied() {
        // Failure and empty results are handled alike: the list is hidden, the condition panel is
        // shown, the spinner stops and the list is emptied.
        listview_blood.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        rl_conditions.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        listPatient.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 查询血压信息为空
     */
    @Override
    public void selectBloodPressureNull() {
        listview_blood.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        rl_conditions.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        listPatient.clear();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void selectHospitalListFailure() {

    }

    /**
     * 跳转血压列表页面失败
     */
    @Override
    public void jumpToBloodListActivtyFaild() {
        showToast("无法诊断数据！");
    }

    /**
     * 跳转血压列表页面
     */
    @Override
    public void jumpToBloodListActivity() {
        Intent intent = new Intent(getActivity(), DiagnosisActivity.class);
        startActivity(intent);
    }

    @Override
    public void jumpToBloodListActivityForSimpleData() {
        Intent intent = new Intent(getActivity(), DiagnosisActivity.class);
        intent.putExtra("onlyInfo", true);
        startActivity(intent);
    }

    @Override
    public SharedPreferencesUtils getSpUtils() {
        return spUtils;
    }

    @Override
    public void jumpToReportCardActivity() {
        startActivity(new Intent(getActivity(), ReportCardActivity.class));

    }

    /**
     * 查询下一页血压信息失败
     */
    @Override
    public void selectNaxtPagerBloodPressureFaied() {
        // Stops the loading footer and undoes onLoad's increment, so a retry asks for the same
        // page. For example, pager 3 becomes 4 in onLoad and goes back to 3 here.
        refreshLayout.setLoading(false);
        long newTime = System.currentTimeMillis();
        // The toast shows only if more than 5000 ms have passed since the previous such callback.
        // oldTime updates every time, so failures 3000 ms apart stay silent after the first.
        // oldTime starts at 0, so the first one always shows.
        if (newTime - oldTime > 5000) {
            showToast("没有更多数据了!");
        }
        oldTime = newTime;
        pager--;
        // Visibility depends on whether earlier pages still hold rows.
        if (listPatient.size() < 1) {
            rl_conditions.setVisibility(View.VISIBLE);
            listview_blood.setVisibility(View.GONE);
        } else {
            rl_conditions.setVisibility(View.GONE);
            listview_blood.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 查询下一页血压信息为空
     */
    @Override
    public void selectNaxtPagerBloodPressureNull() {
        refreshLayout.setLoading(false);
        long newTime = System.currentTimeMillis();
        if (newTime - oldTime > 5000) {
            showToast("没有更多数据了!");
        }
        oldTime = newTime;
        pager--;
        if (listPatient.size() < 1) {
            rl_conditions.setVisibility(View.VISIBLE);
            listview_blood.setVisibility(View.GONE);
        } else {
            rl_conditions.setVisibility(View.GONE);
            listview_blood.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 查询下一页血压信息成功
     */
    @Override
    public void selectNextPagerBloodPressureSuccess(PageEmrInstanceVO pageEmrInstanceVO) {
        refreshLayout.setLoading(false);
        // Appends to the earlier pages instead of replacing them.
        listPatient.addAll(pageEmrInstanceVO.getData());
        adapter.notifyDataSetChanged();
    }

    /**
     * Time of the last no-more-data callback, shared by both next-page failure callbacks.
     */
    long oldTime = 0;

    @Override
    public void onRefresh() {
        // Pull-to-refresh and every filter-change method below go through here, always from page
        // 1.
        pager = 1;
        loadingFlag = 1;
        if (mPresenter != null) {
            mPresenter.selectBloodPressureInfo(loadingFlag);
        }
    }

    @Override
    public void onRefreshNoDialog() {
        pager = 1;
        loadingFlag = 0;
        mPresenter.selectBloodPressureInfo(loadingFlag);
    }

    @Override
    public void onLoad() {
        loadingFlag = 2;
        // Incremented before the request, so conditions built afterwards carry the next page
        // number.
        pager++;
        mPresenter.selectBloodPressureInfo(loadingFlag);
    }

    @Override
    public void showLoading() {
        // Created once and reused: hideLoading only hides it, and onDestroy cancels and drops it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading), false);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.hide();
    }

    /**
     * 选择一个医院并且刷新数据
     */
    public void notifyLocalHospitalChange(LocalHospital searchLocalHospital) {
        // Sets the id and the name together, so the request and the summary label agree.
        hospitalId = searchLocalHospital.getId();
        hospitalLocalName = searchLocalHospital.getName();
        onRefresh();

    }

    /**
     * 清楚用户选择的项目
     */
    public void cleanHumanRealNameSelected() {
        name = "";
        onRefresh();

    }

    /**
     * 清楚医院机构选型选择的项目
     */
    public void cleanLocalHospitalSelected() {
        hospitalId = "";
        // Uses "无" instead of "", which makes the summary label look the same either way.
        hospitalLocalName = "无";
        onRefresh();
    }

    public void notifyHumanRealNameChange(String humanRealName) {
        name = humanRealName;
        onRefresh();
    }

    public void notifyHospitalLocalNameChange(String hospitalLocalName) {

        // Trims the name and strips all spaces before storing it. The lookup below compares
        // against the parameter as passed.
        this.hospitalLocalName = hospitalLocalName.trim().replace(" ", "");
        // A non-empty name with no match leaves the id as "none", and an empty name gives "". The
        // loop has no break, so the last matching entry wins.
        hospitalId = "none";
        if (hospitalLocalName.isEmpty()) {
            hospitalId = "";
        }

        for (int i = 0; i < localHospitalInfoList.size(); i++) {
            if (localHospitalInfoList.get(i).getName().equals(hospitalLocalName)) {
                hospitalId = localHospitalInfoList.get(i).getId();
            }
        }

        onRefresh();
        CommonUtils.e("notifyHospitalLocalNameChange,id=" + hospitalId + ",name=" + hospitalLocalName);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dropDownMenu:
                /**下拉菜单*/
                CommonUtils.e(" //下拉菜单");
                closeSearchView();

                break;
            case R.id.tv_visibility_conditions:
                /**显示或隐藏筛选条件*/
                setVisibleConditionView();
                break;
            case R.id.floatingButton:
                /**重置数据*/
                showDialogResetData();
                break;
        }
    }

    private void closeSearchView() {
        ((BloodPressureActivity) getActivity()).closeSearchView(false);

    }

    private void setVisibleConditionView() {
        // The label's selected state doubles as the toggle flag. INVISIBLE keeps the panel's space
        // in the layout.
        if (tv_visibility_conditions.isSelected()) {
            rl_conditions_inner.setVisibility(View.INVISIBLE);
            tv_visibility_conditions.setSelected(false);
            tv_visibility_conditions.setText("显示筛选条件");
        } else {
            rl_conditions_inner.setVisibility(View.VISIBLE);
            tv_visibility_conditions.setSelected(true);
            tv_visibility_conditions.setText("隐藏筛选条件");
        }
    }

    public void showDialogResetData() {
        // Building the conditions also refreshes the summary labels. The dialog then gets them
        // plus hospitalLocalName, and reports back through onResetClick.
        CondtionInfo condtionInfo = getBloodPressureContionInfo();
        getHospitalString(getHospital());
        CaseInfoFilterDialog caseInfoFilterDialog = new CaseInfoFilterDialog();
        caseInfoFilterDialog.setData(condtionInfo, hospitalLocalName);
        caseInfoFilterDialog.setOnFilterResetListener(this);
        caseInfoFilterDialog.show(getFragmentManager(), "caseInfoFilterDialog");
    }

    @Override
    public void onResetClick() {
        // Fields are reset first so the rebuilt menu and the summary see the defaults; the query
        // runs last.
        resetConditionInfo();
        resetDropDownMenu();
        resetSearchView();
        onRefresh();
    }

    private void resetSearchView() {
        if (getActivity() != null) {
            ((BloodPressureActivity) getActivity()).setSearchPeopleImageVisiblity(View.GONE);
            ((BloodPressureActivity) getActivity()).setSearchHospitalImageVisiblity(View.GONE);
            ((BloodPressureActivity) getActivity()).clearHospitalAndHumanName();
        }
    }

    private void resetDropDownMenu() {
        if (getActivity() != null) {
            if (mDropDownMenu != null) {
                // Removes the old panels. The rebuild creates new ListViews, so initEvent must run
                // again to attach listeners to them.
                mDropDownMenu.cleanAllView();
            }
            initDropDownMenu();
            initEvent();
        }
    }

    private void resetConditionInfo() {
        hospitalId = "";
        hospitalLocalName = "无";
        if (mPresenter != null) {
            // The time range is reset only when a presenter exists; otherwise the previous values
            // stay.
            startTime = mPresenter.getToday() + " 00:00:00";
            endTime = mPresenter.getToday() + " 23:59:59";
        }
        positionState = 1;
        positionOrder = 0;
        pager = 1;
        name = "";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            CommonUtils.e("setUserVisibleHint");
            // When the stored flag is true and the menu and activity exist, all filters reset and
            // the query runs again.
            boolean resetSelectData = spUtils.getBoolean("resetSelectData", false);
            if (resetSelectData) {
                if (mDropDownMenu != null) {
                    //重置输入数据并查询全部数据
                    if (getActivity() != null) {
                        onResetClick();
                        CommonUtils.e("setUserVisibleHint---onResetClick()");
                    }
                }
            }
            // Cleared whether or not the reset ran, so a stored true acts at most once.
            spUtils.putValues(new SharedPreferencesUtils.ContentValue("resetSelectData", false));
        } else {
            // When hidden, the inner condition panel collapses. The null check covers calls made
            // before onViewCreated.
            if (rl_conditions_inner != null) {
                rl_conditions_inner.setVisibility(View.INVISIBLE);
                tv_visibility_conditions.setSelected(false);
                tv_visibility_conditions.setText("显示筛选条件");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onClick() {
        // The no-argument click from DropDownMenu's item-view listener closes the host's search
        // view, the same as a click on the menu itself.
        closeSearchView();
    }
}

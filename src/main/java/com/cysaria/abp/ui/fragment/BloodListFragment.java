/*
 * Shows a patient's blood-pressure readings as a list, and lets the user sort them and mark
 * readings as excluded. The presenter loads data and calls back loadABPUpdInfo or
 * getDataAndNotify, which refill the fragment's lists. Column clicks go to the presenter's
 * judgeClickEvent, which calls the sort methods and arrow updates here. Excluding or restoring a
 * reading goes through deleteData and then the presenter, which calls addHiddenItem,
 * removeHiddenItem or changeHiddenitemFail. Two flags record that list data was edited, so
 * DiagnosisActivity can refresh other views when this page is hidden.
 */
package com.cysaria.abp.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.PatientBloodListAdapter;
import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.presenter.BloodListFragmentPresenter;
import com.cysaria.abp.mvp.view.BloodListFragmentView;
import com.cysaria.abp.sort.OrderAveragePulseFromBigToSmall;
import com.cysaria.abp.sort.OrderAveragePulseSmallToBig;
import com.cysaria.abp.sort.OrderMaxPressFromBigToSmall;
import com.cysaria.abp.sort.OrderMaxPressFromSmallToBig;
import com.cysaria.abp.sort.OrderMinPressFromBigToSmall;
import com.cysaria.abp.sort.OrderMinPressFromSmallToBig;
import com.cysaria.abp.sort.OrderPulseRateFromBigToSmall;
import com.cysaria.abp.sort.OrderPulseRateFromSmallToBig;
import com.cysaria.abp.sort.OrderTimeFromBigToSmall;
import com.cysaria.abp.sort.OrderTimeFromSmallToBig;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.ui.activity.DiagnosisActivity;
import com.cysaria.abp.ui.activity.MesureInfomationActivity;
import com.cysaria.abp.utils.CalculateUtils;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.abp.utils.JudgePatientState;
import com.cysaria.abp.widget.dialog.LoadingDialog;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.BloodEntity;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 血压列表fragment
 * <p>
 * Description:展示血表
 */

public class BloodListFragment extends BaseFragment<BloodListFragmentView, BloodListFragmentPresenter>
        implements View.OnClickListener, BloodListFragmentView, PatientBloodListAdapter.IDeleteData {

    /**
     * The list and its five header buttons, whose arrows show the current sort direction.
     */
    private ListView listView;
    private RadioGroup radioGroup;

    //五个按钮   "时间 收缩压(mmHg) 舒张压(mmHg) 心率(次/分) 脉压(mmHg)";
    private RadioButton main_rb_time;
    private RadioButton main_rb_maxPress;
    private RadioButton main_rb_minPress;
    private RadioButton main_rb_heartRate;
    private RadioButton main_rb_pulseRate;
    /**
     * Shows the choice to restore all excluded readings. showEditBloodList hides it for record
     * states other than 0 and 1.
     */
    private TextView tv_selectShow;
    // 图片资源
    private Drawable picture_down, picture_up;

    //原始的全部数据
    private List<BloodEntity> list = new ArrayList<>();

    //这个list用来更新listview 根据上面的list得来
    private List<BloodEntity> orderlist = new ArrayList<BloodEntity>();
    /**
     * Built over orderlist and listHiddenItem in showEditBloodList. Both lists are always cleared
     * and refilled rather than replaced, so the instances passed here stay the current ones.
     */
    private PatientBloodListAdapter adapter;

    //记录涂抹的数据的时间
    private ArrayList<String> listHiddenItem = new ArrayList<>();

    //修改列表数据后通知PCA数据变化。
    private boolean shouldNotifyListData = false;
    // 更新全部列表
    private boolean shouleNotifyAllList = false;

    // 进度条
    private LoadingDialog mLoadingDialog;


    /**
     * Supplies the presenter that BaseFragment keeps in mPresenter.
     */
    @Override
    protected BloodListFragmentPresenter initPresenter() {
        return new BloodListFragmentPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the
        // root.
        return View.inflate(getActivity(), R.layout.fragment_blood_list, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before initEvent, because initEvent attaches listeners to the views
        // that initData looks up.
        initData(view);
        initEvent();
    }


    /*
    * 通知列表做出改变
    * */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the fragment is attached. The instanceof test is false for a
        // null activity, so no notification is sent then.
        super.setUserVisibleHint(isVisibleToUser);
        //如果是可见的
        if (isVisibleToUser) {
            // The edit flag is reset on each return to this page. Edits made while the page is
            // visible set it again before the page is hidden.
            shouldNotifyListData = false;
        } else {
            //不可见时通知Activity刷新数据
            if (getActivityContext() instanceof DiagnosisActivity && getActivityContext() != null) {
                ((DiagnosisActivity) getActivityContext()).notifyListData();
            }
        }
    }

    /*
    * 初始化
    * */
    private void initData(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        radioGroup = (RadioGroup) view.findViewById(R.id.main_rg);
        main_rb_time = (RadioButton) view.findViewById(R.id.main_rb_time);
        main_rb_maxPress = (RadioButton) view.findViewById(R.id.main_rb_maxPress);
        main_rb_minPress = (RadioButton) view.findViewById(R.id.main_rb_minPress);
        main_rb_heartRate = (RadioButton) view.findViewById(R.id.main_rb_heartRate);
        main_rb_pulseRate = (RadioButton) view.findViewById(R.id.main_rb_pulseRate);
        tv_selectShow = (TextView) view.findViewById(R.id.selectShow);
        // The data is requested before showEditBloodList creates the adapter. notifyAdapter
        // ignores a null adapter, so data that arrives first is still shown once the adapter is
        // built over the filled lists.
        mPresenter.loaPatientBloodListData();
        //初始化编辑界面的设计
        showEditBloodList();
    }

    // 显示编辑版块
    public void showEditBloodList() {
        // With no record loaded, the restore control stays visible.
        EmrInstanceBO emrInstanceBO = App.getInstance().getEmrInstanceBO();
        if (emrInstanceBO != null) {
            int status = JudgePatientState.judgeState(emrInstanceBO);
            if (status != 0
                    && status != 1) {
                tv_selectShow.setVisibility(View.GONE);
            }
        }
        adapter = new PatientBloodListAdapter(getActivity(), orderlist, listHiddenItem);
        listView.setAdapter(adapter);
        // 注册点击删除接口
        adapter.setiDeleteData(this);
    }

    /*
    * 初始化点击事件
    * */
    private void initEvent() {
        main_rb_time.setOnClickListener(this);
        main_rb_maxPress.setOnClickListener(this);
        main_rb_minPress.setOnClickListener(this);
        main_rb_heartRate.setOnClickListener(this);
        main_rb_pulseRate.setOnClickListener(this);
        tv_selectShow.setOnClickListener(this);
        //设置按钮的点击图片
        picture_up = getResources().getDrawable(R.drawable.up);
        picture_down = getResources().getDrawable(R.drawable.down1);
        //必须设置图片大小，否则不显示
        picture_down.setBounds(0, 0, picture_down.getMinimumWidth(), picture_down.getMinimumHeight());
        picture_up.setBounds(0, 0, picture_up.getMinimumWidth(), picture_up.getMinimumHeight());
    }


    /**
     * One sort state per header button, in the same order the buttons are passed to
     * judgeClickEvent: time, systolic, diastolic, heart rate, pulse rate. The presenter reads and
     * changes this state and may hand back a replacement through notifyButtonState.
     */
    private int[] listButtonState = {
            0, 0, 0, 0, 0
    };


    /**
     * 监听点击事件<P/>
     * * radioButton 的点击事件
     */

    @Override
    public void onClick(View v) {
        // All six clickable views share this handler. The presenter tells them apart by the View
        // and uses the arrow drawables to mark the chosen column.
        mPresenter.judgeClickEvent(v, listButtonState, main_rb_time, main_rb_maxPress, main_rb_minPress,
                main_rb_heartRate, main_rb_pulseRate, picture_up, picture_down);
    }


    @Override
    public FragmentActivity getActivityContext() {
        return getActivity();
    }


    /**
     * 从P层拿到BloodEntity的集合并更新adapter<p/>
     *
     * @param list 集合数据
     */
    @Override
    public void getDataAndNotify(List<BloodEntity> list) {
        // Only the displayed list is replaced here. list, the full data used for id lookups, keeps
        // its old contents. Exclusion marks are dropped.
        listHiddenItem.clear();
        orderlist.clear();
        orderlist.addAll(list);
        notifyAdapter();
    }

    /**
     * 数据库数据有误 显示
     */
    @Override
    public void errorSQLData() {
        showToast("数据库数据有误！");

    }


    /**
     * 请求失败、空数据 显示
     */
    @Override
    public void getDataFailed() {
        showToast("没有数据显示！");

    }


    /**
     * 隐藏排序箭头<p/>
     */
    @Override
    public void hiddenOrderArrow() {
        // Removes the sort arrow from all five headers, so the presenter can then set one arrow on
        // the clicked header alone.
        main_rb_time.setCompoundDrawables(null, null, null, null);
        main_rb_maxPress.setCompoundDrawables(null, null, null, null);
        main_rb_minPress.setCompoundDrawables(null, null, null, null);
        main_rb_heartRate.setCompoundDrawables(null, null, null, null);
        main_rb_pulseRate.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 通知按钮状态被修改
     */
    @Override
    public void notifyButtonState(int[] listButtonState) {
        this.listButtonState = listButtonState;

    }

    /**
     * 跳转到MesureInfomationActivity
     */
    @Override
    public void jumpToDetailedActivity() {
        Intent intent = new Intent(getActivity(), MesureInfomationActivity.class);
        startActivity(intent);
    }

    @Override
    public void canleAllHiddenItem() {
        // 当剔除列表有数据才让点击取消数据
        if (listHiddenItem.size() != 0) {
            // The confirmation is shown only when something is excluded. Cancel just closes the
            // dialog. Confirm sends the restore request.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("温馨提示").setIcon(R.drawable.cancle2).setMessage("是否启用全部数据    ").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 清空所有选中的数据
                    clearAllHiddenItem();
                }
            }).setNegativeButton("取消", null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * 请求服务器清空所有选中的列表数据
     */
    private void clearAllHiddenItem() {
        // Both flags are set before the request, so they report an edit even if the server call
        // fails.
        shouldNotifyListData = true;
        shouleNotifyAllList = true;
        List<Integer> ids = new ArrayList<>();
        // Matches excluded start times against the full list and collects every id with that time.
        // For example, if "T1" is excluded and two readings start at "T1", both ids are sent.
        for (int i = 0; i < listHiddenItem.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getStartTime().equals(listHiddenItem.get(i))) {
                    ids.add(list.get(j).getId());
                }
            }
        }
        mPresenter.clearListHiddenItem(ids);

    }

    /*
    * 根据时间升序排序
    * */
    @Override
    public void sortTimeSmallToBig() {
        // Each sort method only reorders orderlist in place. Nothing in these methods redraws the
        // list, so notifyAdapter must follow for the new order to show.
        Collections.sort(orderlist, new OrderTimeFromSmallToBig());
    }


    /*
 * 根据时间降序排序
 * */
    @Override
    public void sortTimeBigToSmall() {
        Collections.sort(orderlist, new OrderTimeFromBigToSmall());

    }


    /*
    * 根据收缩压升序序排序
    * */
    @Override
    public void sortMaxPressSmallToBig() {
        Collections.sort(orderlist, new OrderMaxPressFromSmallToBig());

    }


    /*
* 根据收缩压降序序排序
* */
    @Override
    public void sortMaxPressBigToSmall() {
        Collections.sort(orderlist, new OrderMaxPressFromBigToSmall());

    }


    /*
   * 根据舒张压升序排序
   * */
    @Override
    public void sortMinPressSmallToBig() {
        Collections.sort(orderlist, new OrderMinPressFromSmallToBig());

    }


    /*
   * 根据舒张压降序排序
   * */
    @Override
    public void sortMinPressBigToSmall() {
        Collections.sort(orderlist, new OrderMinPressFromBigToSmall());

    }


    /*
  * 根据平均脉压升序排序
  * */
    @Override
    public void sortAveragePulseSmallToBig() {
        Collections.sort(orderlist, new OrderAveragePulseSmallToBig());

    }


    /*
 * 根据平均脉压降序排序
 * */
    @Override
    public void sortAveragePulseBigToSmall() {
        Collections.sort(orderlist, new OrderAveragePulseFromBigToSmall());

    }


    @Override
    public void notifylistHiddenItemData(List<String> listHiddenItem) {
        // The contents are copied into the existing list, so the adapter's list instance stays
        // current.
        this.listHiddenItem.clear();
        this.listHiddenItem.addAll(listHiddenItem);
        adapter.notifyDataSetChanged();
    }


    /*
* 根据脉率升序排序
* */
    @Override
    public void sortPulseSmallToBig() {
        Collections.sort(orderlist, new OrderPulseRateFromSmallToBig());

    }


    /*
 * 根据脉率降序排序
 * */
    @Override
    public void sortPulseBigToSmall() {
        Collections.sort(orderlist, new OrderPulseRateFromBigToSmall());

    }

    /**
     * 显示进度
     */
    @Override
    public void showLoading() {
        // The dialog is created on first use and reused after that. hideLoading keeps it, and only
        // onDestroy releases it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading), false);
        }
        mLoadingDialog.show();
    }

    /**
     * 隐藏进度
     */
    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hide();
        }
    }


    /**
     * 删除或者添加某条数据
     *
     * @param position 列表中的位置
     */
    @Override
    public void deleteData(int position) {
        // Both flags are set before the presenter call, whatever the result turns out to be.
        shouldNotifyListData = true;
        shouleNotifyAllList = true;
        // 如果剔除数据中存在，则剔除此数据
        if (listHiddenItem.contains(orderlist.get(position).getStartTime())) {
            mPresenter.removeOrAddHiddenItemData(1, orderlist.get(position).getId());
        } else {
            mPresenter.removeOrAddHiddenItemData(2, orderlist.get(position).getId());
        }
    }

    /**
     * 得到剔除后的时间集合
     */
    @Override
    public ArrayList<String> getListHiddenItem() {
        CommonUtils.e("省略了的时间：" + listHiddenItem);
        // Returns the live list, not a copy. Changes made by a caller also change what the adapter
        // shows.
        return listHiddenItem;
    }


    @Override
    public void loadABPUpdInfo(ABPUpdInfo abpUpdInfo) {
        // All three lists are reset first, so a record with no readings leaves an empty list
        // rather than stale rows.
        list.clear();
        orderlist.clear();
        listHiddenItem.clear();
        List<BloodEntity> dataList = abpUpdInfo.getDataList();
        if (dataList == null) {
            showToast("数据列表为空！");
            notifyAdapter();
        } else {
            // The full list and the displayed list start with the same order. Sorting later
            // reorders only orderlist.
            list.addAll(dataList);
            orderlist.addAll(dataList);

            //获取被剔除的data
            listHiddenItem.addAll(CalculateUtils.getListHiddenItemTime(abpUpdInfo));
            notifyAdapter();
        }
    }

    @Override
    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 移除剔除的数据
     */
    @Override
    public void removeHiddenItem(int id) {
        // id is used as a position in the unsorted full list, not in orderlist.
        listHiddenItem.remove(list.get(id).getStartTime());
        notifyAdapter();
    }


    /**
     * 添加剔除的数据
     */
    @Override
    public void addHiddenItem(int id) {
        listHiddenItem.add(list.get(id).getStartTime());
        notifyAdapter();

    }

    @Override
    public void changeHiddenitemFail() {
        showToast("数据请求失败");
    }

    /**
     * 判断列表中的数据是否发生改变
     */
    @Override
    public boolean getShouldNotifyListData() {
        return shouldNotifyListData;
    }

    /**
     * 判断是否原始化全部数据
     *
     * @return true 原始化全部  flase 没有原始化全部,原始化了部分
     */
    @Override
    public boolean getShouldNotifyAllList() {

        // Set by every exclude or restore action. Only setShouleNotifyAllList clears it, so a
        // caller must reset it after acting on it.
        return shouleNotifyAllList;
    }

    /**
     * 设置是否原始化全部的标记
     */
    @Override
    public void setShouleNotifyAllList(boolean shouleNotifyAllList) {
        this.shouleNotifyAllList = shouleNotifyAllList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
            picture_down = null;
            picture_up = null;
        }

    }
}

/*
 * Drives the sortable blood-pressure record list and its hidden-item handling for a list
 * fragment's view. A tap on one of five column buttons runs judgeClickEvent, which advances a
 * shared per-column sort-state array through setButtonState, then uses setRadioButtonPicture to
 * set the arrow icon and ask the view to sort and refresh. loaPatientBloodListData reads upload
 * info from the model and hands it to the view, filtering it first when the host is a report card
 * screen. removeOrAddHiddenItemData and clearListHiddenItem send enable or hide requests through
 * the model and report each callback to the view.
 */
package com.cysaria.abp.mvp.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.model.DiagnosisResultModel;
import com.cysaria.abp.mvp.view.BloodListFragmentView;
import com.cysaria.abp.ui.activity.ReportCardActivity;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.ArrayList;
import java.util.List;

public class BloodListFragmentPresenter extends BasePresenter<BloodListFragmentView> {
    private Drawable picture_up;
    private Drawable picture_down;
    /**
     * The model is both kept here for direct calls and registered with the base presenter through
     * setModule.
     */
    private DiagnosisResultModel mDiagnosisResultModel;
    public BloodListFragmentPresenter(){
        mDiagnosisResultModel = new DiagnosisResultModel();
        setModule(mDiagnosisResultModel);
    }
    /**
     * The two drawables are stored in fields because setRadioButtonPicture reads them later. Each
     * entry of listButtonState belongs to one column (0 time, 1 max pressure, 2 min pressure, 3
     * heart rate, 4 pulse rate) and holds 0 for unsorted, 1 for ascending or 2 for descending.
     */
    public void judgeClickEvent(View view, int[] listButtonState, RadioButton main_rb_time, RadioButton main_rb_maxPress,
                                RadioButton main_rb_minPress, RadioButton main_rb_heartRate, RadioButton main_rb_pulseRate, Drawable picture_up, Drawable picture_down) {
        this.picture_up = picture_up;
        this.picture_down = picture_down;
        // Any view id not listed below leaves index at 0, so it is handled as a tap on the time
        // column.
        int index = 0;
        switch (view.getId()) {
            case R.id.main_rb_time:
                index = 0;
                break;
            case R.id.main_rb_maxPress:
                index = 1;
                break;
            case R.id.main_rb_minPress:
                index = 2;
                break;
            // Pulse rate uses slot 4 and heart rate slot 3, matching the order of the picture loop
            // below.
            case R.id.main_rb_pulseRate:
                index = 4;
                break;
            case R.id.main_rb_heartRate:
                index = 3;
                break;
            // These two ids only forward to the view and return early, so the sort state is left
            // unchanged.
            case R.id.selectShow:
                mView.canleAllHiddenItem();
                return;
            case R.id.layout_right://跳往血压详细数据
                mView.jumpToDetailedActivity();
                return;
        }
        setButtonState(index, listButtonState);
        // Arrows are cleared first, so only the columns that still have a non-zero state get an
        // arrow back in the loop below.
        mView.hiddenOrderArrow();
        for (int i = 0; i < listButtonState.length; i++) {
            int state = listButtonState[i];
            if (state != 0) {
                switch (i) {
                    case 0:
                        setRadioButtonPicture(i, state, main_rb_time);
                        break;
                    case 1:
                        setRadioButtonPicture(i, state, main_rb_maxPress);
                        break;
                    case 2:
                        setRadioButtonPicture(i, state, main_rb_minPress);
                        break;
                    case 3:
                        setRadioButtonPicture(i, state, main_rb_heartRate);
                        break;
                    case 4:
                        setRadioButtonPicture(i, state, main_rb_pulseRate);
                        break;
                }
            }
        }
    }

    /**
     * Changes the array in place, so the caller's array holds the new state. A column that was
     * idle resets every column to 0 and becomes 1, while an active column toggles between 1 and 2.
     * For example, {0,1,0,0,0} with index 1 becomes {0,2,0,0,0}, and then index 0 turns it into
     * {1,0,0,0,0}. Any value other than 0, 1 or 2 is left as it is.
     */
    private void setButtonState(int index, int[] listButtonState) {
        if (listButtonState[index] == 0) {
            for (int i = 0; i < listButtonState.length; i++) {
                listButtonState[i] = 0;
            }
            listButtonState[index] = 1;
        } else if (listButtonState[index] == 1) {
            listButtonState[index] = 2;
        } else if (listButtonState[index] == 2) {
            listButtonState[index] = 1;
        }
        mView.notifyButtonState(listButtonState);
    }

    /**
     * Any state other than 1 is handled as descending. setCompoundDrawables draws with the bounds
     * already set on each drawable, so the caller must set those bounds before passing the
     * drawables in.
     */
    private void setRadioButtonPicture(int index, int state, RadioButton radioButton) {
        if (state == 1) {
            radioButton.setCompoundDrawables(null, null, picture_up, null);
            switch (index) {
                case 0:
                    mView.sortTimeSmallToBig();
                    break;
                case 1:
                    mView.sortMaxPressSmallToBig();
                    break;
                case 2:
                    mView.sortMinPressSmallToBig();
                    break;
                case 3:
                    mView.sortAveragePulseSmallToBig();
                    break;
                case 4:
                    mView.sortPulseSmallToBig();
                    break;
            }
        } else {// state == 2
            radioButton.setCompoundDrawables(null, null, picture_down, null);
            switch (index) {
                case 0:
                    mView.sortTimeBigToSmall();
                    break;
                case 1:
                    mView.sortMaxPressBigToSmall();
                    break;
                case 2:
                    mView.sortMinPressBigToSmall();
                    break;
                case 3:
                    mView.sortAveragePulseBigToSmall();
                    break;
                case 4:
                    mView.sortPulseBigToSmall();
                    break;
            }
        }
        // Runs after the sort in both branches so the adapter shows the newly ordered list.
        mView.notifyAdapter();
    }

    /**
     * The model call returns its result directly. A null result makes no view call at all.
     */
    public void loaPatientBloodListData(){
        ABPUpdInfo abpUpdInfo = mDiagnosisResultModel.loadABPUpdInfo();
        if(abpUpdInfo != null){
            if(mView.getActivityContext() instanceof ReportCardActivity){
               setDataToReportCard(abpUpdInfo);
            }else {
                mView.loadABPUpdInfo(abpUpdInfo);
            }
        }
    }

    /**
     * Keeps only entries whose disused value is 0. For example, disused values 0, 1, 0 pass two
     * entries to the view.
     */
    private void setDataToReportCard(ABPUpdInfo abpUpdInfo) {
        List<BloodEntity> dataList = abpUpdInfo.getDataList();
        List<BloodEntity> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            BloodEntity bloodEntity = dataList.get(i);
            if (bloodEntity.getDisused().intValue() == 0){
                list.add(bloodEntity);
            }
        }
        mView.getDataAndNotify(list);
    }

    /**
     * Flag 1 re-enables a hidden item and removes it from the view, while flag 2 hides it and adds
     * it to the view's hidden set. For any other flag, a success only hides the loading indicator.
     */
    public void removeOrAddHiddenItemData(final int flag, final int id){
        mView.showLoading();
        mDiagnosisResultModel.addOrRemoveHiddenItemData(id, flag, new DiagnosisResultModel.OnChangeItemDataListener() {
            @Override
            public void changeItemDataSuccess(String msg) {
                // The literal "error" reply is a failure reported as success, so it goes to
                // errorSQLData instead of changing any item.
                if (msg != null && msg.equals("error")){
                    mView.errorSQLData();
                }else {
                    if(flag == 1){
                        CommonUtils.e("启用数据成功：" + msg);
                        mView.removeHiddenItem(id);
                    }else if(flag == 2){
                        CommonUtils.e("添加隐藏条目的数据成功：" + msg);
                        mView.addHiddenItem(id);
                    }
                }
                mView.hideLoading();
            }

            @Override
            public void changeItemDataFailed() {
                CommonUtils.e(flag == 1 ? "启用数据失败" : "禁用数据失败");
                mView.hideLoading();
                mView.changeHiddenitemFail();
            }
        });
    }

    /**
     * Sends one re-enable request per id without waiting for the previous one, so loading show and
     * hide calls from separate requests can interleave.
     */
    public void clearListHiddenItem(List<Integer> ids){
        for (int i = 0; i < ids.size(); i++) {
            removeOrAddHiddenItemData(1, ids.get(i));
        }

    }
}

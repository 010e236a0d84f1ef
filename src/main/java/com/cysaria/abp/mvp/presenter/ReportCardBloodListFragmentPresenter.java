/*
 * Turns the app-wide ABPUpdInfo readings into a view list and drives the sortable column headers
 * of the blood-pressure table. loaPatientBloodListData keeps only readings whose disused flag is 0
 * and passes them to the view. judgeClickEvent updates a caller-owned five-slot state array (0
 * default, 1 up, 2 down) through setButtonState and clears every header arrow. Then, for each
 * non-zero slot, it sets that header's arrow and asks the view for the matching ascending or
 * descending sort. The arrow drawables passed in are cached in fields so setRadioButtonPicture can
 * read them.
 */
package com.cysaria.abp.mvp.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;

import com.cysaria.abp.R;
import com.cysaria.abp.app.App;
import com.cysaria.abp.entity.PatientXmlBean;
import com.cysaria.abp.mvp.view.ReportCardBloodListFragmentView;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.ArrayList;
import java.util.List;

/**
 描述：血压数据展示界面
 */
public class ReportCardBloodListFragmentPresenter extends BasePresenter<ReportCardBloodListFragmentView> {
    /**
     * Last arrow drawable handed to judgeClickEvent; setRadioButtonPicture reads it, so it only
     * holds a value after the first click.
     */
    private Drawable picture_up;
    private Drawable picture_down;

    /**
     *  获得该患者的有效血压数据
     */
    public void loaPatientBloodListData() {
        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        // With no ABPUpdInfo loaded the view is never notified and keeps its previous list.
        if(abpUpdInfo!=null){
            List<BloodEntity> dataList = abpUpdInfo.getDataList();
            List<PatientXmlBean> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                BloodEntity bloodEntity = dataList.get(i);
                if(bloodEntity.getDisused()==0){
                    //0:有效 1:已删除
                    String startTime = bloodEntity.getStartTime();
                    int maxPress = bloodEntity.getMaxPress();
                    int minPress = bloodEntity.getMinPress();
                    int artery = bloodEntity.getArtery();
                    int id = bloodEntity.getId();
                    int disused = bloodEntity.getDisused();
                    int pulseRate = bloodEntity.getPulseRate();
                    // Only readings with disused 0 reach this line, so every bean built carries
                    // disused 0.
                    PatientXmlBean patientXmlBean = new PatientXmlBean(startTime, maxPress, minPress, pulseRate,artery,id,disused);
                    list.add(patientXmlBean);
                }
            }
            mView.getDataAndNotify(list);
        }
    }

    public void judgeClickEvent(View v,int[] listButtonState,RadioButton main_rb_time,RadioButton main_rb_maxPress,RadioButton main_rb_minPress, RadioButton main_rb_heartRate, RadioButton main_rb_pulseRate,Drawable picture_up,Drawable picture_down){
        this.picture_up = picture_up;
        this.picture_down = picture_down;
        int index = 0; //集合中的角标;
        // Slot order is time 0, max 1, min 2, heart rate 3, pulse rate 4, matching the loop below;
        // an id that matches no case leaves index 0 and acts on the time column.
        switch (v.getId()) {
            case R.id.main_rb_time:
                index = 0;
                break;
            case R.id.main_rb_maxPress:
                index = 1;
                break;
            case R.id.main_rb_minPress:
                index = 2;
                break;
            case R.id.main_rb_pulseRate:
                index = 4;
                break;
            case R.id.main_rb_heartRate:
                index = 3;
                break;
        }
        setButtonState(index, listButtonState);   //0:默认 1:up 2:down 改变按钮的状态
        //某个按钮点击事件后,先重置, 把所有的按钮前的箭头去掉,界面开起来是同步响应的, 改变按钮的状态再改变按钮前面的箭头状态
        mView.hiddenOrderArrow();
        //位置:时间, 最大值, 最小值, 心率, 脉率
        for (int i = 0; i < listButtonState.length; i++) {
            int state = listButtonState[i];  //按钮状态
            if(state!=0){
                //1:up 2:down
                switch (i) {
                    case 0: //时间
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

    private void setButtonState(int index, int[] listButtonState) {
        // Clicking a column that is at 0 clears every other column first, so a newly chosen column
        // always starts ascending; clicking the same column again flips 1 and 2 without touching
        // the rest.
        if (listButtonState[index] == 0) {    //默认 状态下点击按钮之后变为 1
            for (int i = 0; i < listButtonState.length; i++) {  //把所有状态都更改为 0
                listButtonState[i] = 0;
            }
            listButtonState[index] = 1; //然后 让这个被点击的按钮赋值为 1
        } else if (listButtonState[index] == 1) {   //如果不是默认状态,当前按钮为 1, 就赋值为 2
            listButtonState[index] = 2;   //down
        } else if (listButtonState[index] == 2) {   //如果该按钮为 2, 再点击一次 就赋值为 1
            listButtonState[index] = 1;  //up
        }
        // The view receives the updated array before any arrow or sort is applied.
        mView.notifyButtonState(listButtonState);  //监听一下点击后 RadioButton的改变状态    //0:默认 1:up 2:down
    }

    private void setRadioButtonPicture(int i, int state, RadioButton radioButton) {
        if (state == 1) { //up
            // setCompoundDrawables does not size the drawable, so the caller must have set its
            // bounds for the arrow to show.
            radioButton.setCompoundDrawables(null, null, picture_up, null);
            switch (i) {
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
        } else { //down
            radioButton.setCompoundDrawables(null, null, picture_down, null);
            switch (i) {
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
        // Runs after the single sort so the adapter redraws in the new order.
        mView.notifyAdapter();//适配器更新数据
    }

}

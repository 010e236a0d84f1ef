package com.cysaria.abp.mvp.presenter;

import android.graphics.Color;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.view.PieCharFragmentView;
import com.cysaria.abp.utils.CalculateUtils;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits systolic, diastolic and pulse readings into three bands for the selected period and hands
 * the counts and pie angles to the view.
 */
public class PieCharFragmentPressenter extends BasePresenter<PieCharFragmentView> {


    private String[] pieNames = {"全天收缩压", "全天舒张压", "全天脉搏"};

    private List<List<Integer>> allList = new ArrayList<>();
    private List<Integer> listColor = new ArrayList<>();

    private int allDay_max = 130;
    private int allDay_min = 80;

    private int day_max = 135;
    private int day_min = 85;

    private int night_max = 120;
    private int night_min = 70;

    /**
     * The current band limits default to the all-day values until initAllData picks the values for
     * the flag.
     */
    private int curr_max = allDay_max;
    private int curr_min = allDay_min;

    List<Integer> listRange_maxPress = new ArrayList<>();;
    List<Integer> listRange_minPress = new ArrayList<>();;
    List<Integer> listRange_pulseRate = new ArrayList<>();;

    List<Float> listDegree_maxPress = new ArrayList<>();;
    List<Float> listDegree_minPress = new ArrayList<>();;
    List<Float> listDegree_pulseRate = new ArrayList<>();;

    /**
     * Labels are built once from the limits above, so changing a limit at runtime does not update
     * them.
     */
    String[] rangeString_allDay = new String[]{"<" + allDay_min, allDay_min + "-" + allDay_max, ">" + allDay_max};
    String[] rangeString_day = new String[]{"<" + day_min, day_min + "-" + day_max, ">" + day_max};
    String[] rangeString_night = new String[]{"<" + night_min, night_min + "-" + night_max, ">" + night_max};


    /**
     * 圆饼展示的时段：0-全天 1-白天 2-夜间
     * 将最高血压、最低血压、脉搏数值 分成3段
     */
    private int flag;

    public void setDataToPies(int flag) {
        this.flag = flag;

        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        if (abpUpdInfo != null ){
            List<List<Integer>> allList1 = CalculateUtils.getAllList(flag, abpUpdInfo);
            allList.clear();
            allList.addAll(allList1);
            initAllData();
        }
    }

    public void setDataToPies(int flag, ArrayList<String> listHiddenItem) {
        this.flag = flag;

        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        if (abpUpdInfo != null ){
            List<List<Integer>> allList1 = CalculateUtils.getAllList(flag, listHiddenItem, abpUpdInfo);
            allList.clear();
            allList.addAll(allList1);
            initAllData();
        }

    }

    private void initAllData() {
        String[] rangeString = null;

        // Any flag other than 0, 1 or 2 leaves rangeString null and keeps the previous names and
        // limits.
        switch (flag){
            case 0:
                pieNames[0] = "全天收缩压";
                pieNames[1] = "全天舒张压";
                pieNames[2] = "全天脉搏";

                rangeString = rangeString_allDay;
                curr_max = allDay_max;
                curr_min = allDay_min;
                break;
            case 1:
                pieNames[0] = "白天收缩压";
                pieNames[1] = "白天舒张压";
                pieNames[2] = "白天脉搏";
                rangeString = rangeString_day;
                curr_max = day_max;
                curr_min = day_min;
                break;
            case 2:
                pieNames[0] = "夜间收缩压";
                pieNames[1] = "夜间舒张压";
                pieNames[2] = "夜间脉搏";
                rangeString = rangeString_night;
                curr_max = night_max;
                curr_min = night_min;
                break;
        }

        initDataOfMaxPress();
        // Diastolic and pulse are banded with the same curr_min and curr_max as systolic, not with
        // limits of their own.
        initDataOfMinPress();
        initDataOfPulseRate();

        List<List<Integer>> listRange = new ArrayList<>();
        listRange.add(listRange_maxPress);
        listRange.add(listRange_minPress);
        listRange.add(listRange_pulseRate);

        List<List<Float>> listDegree = new ArrayList<>();
        listDegree.add(listDegree_maxPress);
        listDegree.add(listDegree_minPress);
        listDegree.add(listDegree_pulseRate);

        listColor.clear();
        listColor.add(Color.BLUE);
        listColor.add(Color.GREEN);
        listColor.add(Color.RED);

        mView.setPieCharData(listRange, listDegree, listColor, pieNames, rangeString);
    }

    int range100_140_maxPress ;
    int range_100_maxPress;
    int range140__maxPress;
    private void initDataOfMaxPress() {
        int j = 0;
        listRange_maxPress.clear();
        range_100_maxPress = 0;
        range100_140_maxPress = 0;
        range140__maxPress = 0;
        for (int i = 0; i < allList.get(j).size(); i++) {
            if (allList.get(j).get(i) < (curr_min)) {
                range_100_maxPress++;
            } else if (allList.get(0).get(i) <= (curr_max)) {
                range100_140_maxPress++;
            } else {
                range140__maxPress++;
            }
        }
        listRange_maxPress.add(range_100_maxPress);
        listRange_maxPress.add(range100_140_maxPress);
        listRange_maxPress.add(range140__maxPress);

        listDegree_maxPress.clear();

        // Example: 3 low and 6 middle readings out of 12 give 90° and 180°, which leaves 90° for
        // the high band. An empty series gives NaN angles because of float division by zero.
        float degreeOfRange_100 = 360.0F * range_100_maxPress / allList.get(0).size();
        float degreeOfRange100_140 = 360.0F * range100_140_maxPress / allList.get(0).size();

        // The last slice is 360 minus the others, so float rounding never leaves a gap in the pie.
        float degreeOfRange140_ = 360.0F - (degreeOfRange_100 + degreeOfRange100_140);

        listDegree_maxPress.add(degreeOfRange_100);
        listDegree_maxPress.add(degreeOfRange100_140);
        listDegree_maxPress.add(degreeOfRange140_);
    }

    int range_60_minPress;
    int range60_90_minPress;
    int range90__minPress;
    private void initDataOfMinPress() {
        int j = 1;
        listRange_minPress.clear();
        range_60_minPress = 0;
        range60_90_minPress = 0;
        range90__minPress = 0;
        for (int i = 0; i < allList.get(j).size(); i++) {
            if (allList.get(j).get(i) < curr_min) {
                range_60_minPress++;
            } else if (allList.get(j).get(i) <= curr_max) {
                range60_90_minPress++;
            } else {
                range90__minPress++;
            }
        }
        listRange_minPress.add(range_60_minPress);
        listRange_minPress.add(range60_90_minPress);
        listRange_minPress.add(range90__minPress);

        listDegree_minPress.clear();

        float degreeOfRange_60 = 360.0F * range_60_minPress / allList.get(j).size();
        float degreeOfRange60_90 = 360.0F * range60_90_minPress / allList.get(j).size();

        float degreeOfRange90_ = 360.0F - (degreeOfRange_60 + degreeOfRange60_90);

        listDegree_minPress.add(degreeOfRange_60);
        listDegree_minPress.add(degreeOfRange60_90);
        listDegree_minPress.add(degreeOfRange90_);
    }

    int range_60_pulseRate;
    int range60_100_pulseRate;
    int range100__pulseRate;
    private void initDataOfPulseRate() {
        int j = 3;

        listRange_pulseRate.clear();
        range_60_pulseRate = 0;
        range60_100_pulseRate = 0;
        range100__pulseRate = 0;
        for (int i = 0; i < allList.get(j).size(); i++) {
            if (allList.get(j).get(i) < curr_min) {
                range_60_pulseRate++;
            } else if (allList.get(j).get(i) <= curr_max) {
                range60_100_pulseRate++;
            } else {
                range100__pulseRate++;
            }
        }
        listRange_pulseRate.add(range_60_pulseRate);
        listRange_pulseRate.add(range60_100_pulseRate);
        listRange_pulseRate.add(range100__pulseRate);

        listDegree_pulseRate.clear();

        float degreeOfRange_50 = 360.0F * range_60_pulseRate / allList.get(j).size();
        float degreeOfRange50_100 = 360.0F * range60_100_pulseRate / allList.get(j).size();

        float degreeOfRange100_ = 360.0F - (degreeOfRange_50 + degreeOfRange50_100);

        listDegree_pulseRate.add(degreeOfRange_50);
        listDegree_pulseRate.add(degreeOfRange50_100);
        listDegree_pulseRate.add(degreeOfRange100_);
    }

    /**
     * Not called anywhere here. listRange is cleared and never refilled, so listDegree always ends
     * up empty.
     */
    private void judgeRange(int lineNumber, int minRange, int ranage, List<Integer> listRange, List<String> listRangeString,List<Integer> listDegree) {

        int size = allList.get(lineNumber).size();
        listRange.clear();
        listRangeString.clear();
        int maxRange;
        for (int k=0; k < size; k++) {
            allList.get(lineNumber).get(k);
            maxRange = 10;
            listRangeString.add(minRange+"-"+(minRange + maxRange));
            minRange += maxRange;
        }

        int listSize = listRange.size();
        listDegree.clear();
        int degreeCount ;
        for (int i = 0; i < listSize; i++) {
            degreeCount = listRange.get(i) * 100 / size;
            listDegree.add(degreeCount);
        }


    }


}

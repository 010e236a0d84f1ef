/*
 * Turns the stored ABPUpdInfo into three pie charts for the selected period (all day, day or
 * night). The charts cover systolic pressure, diastolic pressure and pulse. Each series is counted
 * into low, middle and high ranges against the period's thresholds, and each count becomes a slice
 * angle. Counts, angles and titles are kept in fields that are cleared and refilled on each
 * setDataToPies call, then handed to the view.
 */
package com.cysaria.abp.mvp.presenter;

import android.graphics.Color;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.view.PieCharFragmentView;
import com.cysaria.abp.utils.CalculateUtils;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;

import java.util.ArrayList;
import java.util.List;

public class PieCharFragmentPressenter extends BasePresenter<PieCharFragmentView> {


    /**
     * The titles are overwritten in place by initAllData for the chosen period.
     */
    private String[] pieNames = {"全天收缩压", "全天舒张压", "全天脉搏"};

    /**
     * CalculateUtils.getAllList fills this with one list per series. Index 0 is read as systolic,
     * 1 as diastolic and 3 as pulse; index 2 is not read here.
     */
    private List<List<Integer>> allList = new ArrayList<>();
    private List<Integer> listColor = new ArrayList<>();

    /**
     * Lower and upper bounds of the middle range for each period. curr_min and curr_max hold the
     * pair the counting methods use.
     */
    private int allDay_max = 130;
    private int allDay_min = 80;

    private int day_max = 135;
    private int day_min = 85;

    private int night_max = 120;
    private int night_min = 70;

    private int curr_max = allDay_max;
    private int curr_min = allDay_min;

    /**
     * The same list objects are cleared and refilled on each call, so the view holds references
     * that change on the next update.
     */
    List<Integer> listRange_maxPress = new ArrayList<>();;
    List<Integer> listRange_minPress = new ArrayList<>();;
    List<Integer> listRange_pulseRate = new ArrayList<>();;

    List<Float> listDegree_maxPress = new ArrayList<>();;
    List<Float> listDegree_minPress = new ArrayList<>();;
    List<Float> listDegree_pulseRate = new ArrayList<>();;

    /**
     * Field initializers run in declaration order, so these labels use the threshold values
     * declared above, for example "<80", "80-130", ">130".
     */
    String[] rangeString_allDay = new String[]{"<" + allDay_min, allDay_min + "-" + allDay_max, ">" + allDay_max};
    String[] rangeString_day = new String[]{"<" + day_min, day_min + "-" + day_max, ">" + day_max};
    String[] rangeString_night = new String[]{"<" + night_min, night_min + "-" + night_max, ">" + night_max};


    /**
     * 圆饼展示的时段：0-全天 1-白天 2-夜间
     * 将最高血压、最低血压、脉搏数值 分成3段
     */
    private int flag;

    /**
     * Without stored ABPUpdInfo this does nothing and the previous chart data stays in place.
     */
    public void setDataToPies(int flag) {
        this.flag = flag;

        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        if (abpUpdInfo != null ){
            List<List<Integer>> newAllList = CalculateUtils.getAllList(flag, abpUpdInfo);
            allList.clear();
            allList.addAll(newAllList);
            initAllData();
        }
    }

    /**
     * Same as the single-argument form, but listHiddenItem is passed to CalculateUtils.getAllList
     * as well.
     */
    public void setDataToPies(int flag, ArrayList<String> listHiddenItem) {
        this.flag = flag;

        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        if (abpUpdInfo != null ){
            List<List<Integer>> newAllList = CalculateUtils.getAllList(flag, listHiddenItem, abpUpdInfo);
            allList.clear();
            allList.addAll(newAllList);
            initAllData();
        }

    }

    private void initAllData() {
        String[] rangeString = null;

        // A flag other than 0–2 leaves the titles and thresholds from the previous call in place,
        // and sends a null rangeString.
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

        // These counting methods must run after the switch, because they read curr_min and
        // curr_max.
        initDataOfMaxPress();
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

        // Three colors, one for each of the three ranges per pie.
        listColor.clear();
        listColor.add(Color.BLUE);
        listColor.add(Color.GREEN);
        listColor.add(Color.RED);

        mView.setPieCharData(listRange, listDegree, listColor, pieNames, rangeString);
    }

    int rangeMid_maxPress ;
    int rangeLow_maxPress;
    int rangeHigh_maxPress;
    /**
     * Counts values below curr_min as low, values up to and including curr_max as middle, and the
     * rest as high. Example with thresholds 80/130 and values 75, 80, 130, 131: low 1, middle 2,
     * high 1, giving 90°, 180° and 90°.
     */
    private void initDataOfMaxPress() {
        int j = 0;
        listRange_maxPress.clear();
        rangeLow_maxPress = 0;
        rangeMid_maxPress = 0;
        rangeHigh_maxPress = 0;
        for (int i = 0; i < allList.get(j).size(); i++) {
            if (allList.get(j).get(i) < (curr_min)) {
                rangeLow_maxPress++;
            } else if (allList.get(0).get(i) <= (curr_max)) {
                rangeMid_maxPress++;
            } else {
                rangeHigh_maxPress++;
            }
        }
        listRange_maxPress.add(rangeLow_maxPress);
        listRange_maxPress.add(rangeMid_maxPress);
        listRange_maxPress.add(rangeHigh_maxPress);

        listDegree_maxPress.clear();

        // With an empty series both divisions are 0/0 in float arithmetic, so every angle is NaN.
        float degreeOfRangeLow = 360.0F * rangeLow_maxPress / allList.get(0).size();
        float degreeOfRangeMid = 360.0F * rangeMid_maxPress / allList.get(0).size();

        // The high slice is the remainder, so the three angles always add up to exactly 360
        // despite float rounding.
        float degreeOfRangeHigh = 360.0F - (degreeOfRangeLow + degreeOfRangeMid);

        listDegree_maxPress.add(degreeOfRangeLow);
        listDegree_maxPress.add(degreeOfRangeMid);
        listDegree_maxPress.add(degreeOfRangeHigh);
    }

    int rangeLow_minPress;
    int rangeMid_minPress;
    int rangeHigh_minPress;
    /**
     * Counts the diastolic series at index 1 with the same thresholds and rules as systolic.
     */
    private void initDataOfMinPress() {
        int j = 1;
        listRange_minPress.clear();
        rangeLow_minPress = 0;
        rangeMid_minPress = 0;
        rangeHigh_minPress = 0;
        for (int i = 0; i < allList.get(j).size(); i++) {
            if (allList.get(j).get(i) < curr_min) {
                rangeLow_minPress++;
            } else if (allList.get(j).get(i) <= curr_max) {
                rangeMid_minPress++;
            } else {
                rangeHigh_minPress++;
            }
        }
        listRange_minPress.add(rangeLow_minPress);
        listRange_minPress.add(rangeMid_minPress);
        listRange_minPress.add(rangeHigh_minPress);

        listDegree_minPress.clear();

        float degreeOfRangeLow = 360.0F * rangeLow_minPress / allList.get(j).size();
        float degreeOfRangeMid = 360.0F * rangeMid_minPress / allList.get(j).size();

        float degreeOfRangeHigh = 360.0F - (degreeOfRangeLow + degreeOfRangeMid);

        listDegree_minPress.add(degreeOfRangeLow);
        listDegree_minPress.add(degreeOfRangeMid);
        listDegree_minPress.add(degreeOfRangeHigh);
    }

    int rangeLow_pulseRate;
    int rangeMid_pulseRate;
    int rangeHigh_pulseRate;
    /**
     * Counts the series at index 3 with the same curr_min/curr_max thresholds used for pressure.
     */
    private void initDataOfPulseRate() {
        int j = 3;

        listRange_pulseRate.clear();
        rangeLow_pulseRate = 0;
        rangeMid_pulseRate = 0;
        rangeHigh_pulseRate = 0;
        for (int i = 0; i < allList.get(j).size(); i++) {
            if (allList.get(j).get(i) < curr_min) {
                rangeLow_pulseRate++;
            } else if (allList.get(j).get(i) <= curr_max) {
                rangeMid_pulseRate++;
            } else {
                rangeHigh_pulseRate++;
            }
        }
        listRange_pulseRate.add(rangeLow_pulseRate);
        listRange_pulseRate.add(rangeMid_pulseRate);
        listRange_pulseRate.add(rangeHigh_pulseRate);

        listDegree_pulseRate.clear();

        float degreeOfRangeLow = 360.0F * rangeLow_pulseRate / allList.get(j).size();
        float degreeOfRangeMid = 360.0F * rangeMid_pulseRate / allList.get(j).size();

        float degreeOfRangeHigh = 360.0F - (degreeOfRangeLow + degreeOfRangeMid);

        listDegree_pulseRate.add(degreeOfRangeLow);
        listDegree_pulseRate.add(degreeOfRangeMid);
        listDegree_pulseRate.add(degreeOfRangeHigh);
    }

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

/*
 * Builds histogram data for three series, systolic pressure, diastolic pressure and pulse, from
 * the ABPUpdInfo held in App. The setDataAllList overloads store the period flag, load per-series
 * value lists from CalculateUtils into allList, and call initAllData. initAllData splits each
 * series into 10-wide buckets over a fixed range and computes each bucket's integer percentage. It
 * then passes counts, percentages, colors, titles and bucket labels to the view in one call. All
 * result lists are fields that each call clears and refills.
 */
package com.cysaria.abp.mvp.presenter;

import android.graphics.Color;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.view.HistogramCharViewFragmentView;
import com.cysaria.abp.utils.CalculateUtils;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 柱状图界面Presenter
 */
public class HistogramCharViewFragmentPresenter extends BasePresenter<HistogramCharViewFragmentView> {
    /**
     * Per-series values from CalculateUtils. judgeRange reads index 0 for systolic, 1 for
     * diastolic and 3 for pulse, so the list must hold at least four entries.
     */
    private List<List<Integer>> allList = new ArrayList<>();

    /**
     * With the loop step of 10, [80,170) gives nine buckets (80-90 … 160-170), [30,130) gives ten,
     * and [50,100) gives five.
     */
    private int[] rangeInt_maxPress = new int[]{80, 170};//收缩压范围（标注高低范围）
    private int[] rangeInt_minPress = new int[]{30, 130};//舒张压 范围
    private int[] rangeInt_pulseRate = new int[]{50, 100};//脉率 范围
    private List<String> listRangeString_maxPress = new ArrayList<>();
    private List<String> listRangeString_minPress = new ArrayList<>();
    private List<String> listRangeString_pulseRate = new ArrayList<>();
    private List<Integer> listRange_maxPress = new ArrayList<>();
    private List<Integer> listRange_minPress = new ArrayList<>();
    private List<Integer> listRange_pulseRate = new ArrayList<>();
    /**
     * Integer percentages, one per bucket, in the same order as the matching listRange list.
     */
    private List<Integer> listDegree_maxPress = new ArrayList<>();
    private List<Integer> listDegree_minPress = new ArrayList<>();
    private List<Integer> listDegree_pulseRate = new ArrayList<>();
    /**
     * The titles are overwritten in initAllData for flags 0, 1 and 2. Any other flag keeps the
     * previous titles.
     */
    private String[] typeNames = new String[]{"全天收缩压", "全天舒张压", "全天脉搏"};
    private int flag = 0;

    public void setDataAllList(int flag) {
        this.flag = flag;
        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        if (abpUpdInfo != null) {
            // The old values are cleared only when data exists. A null ABPUpdInfo leaves the
            // previous lists and the view untouched.
            allList.clear();
            allList.addAll(CalculateUtils.getAllList(flag, abpUpdInfo));
            initAllData();
        }
    }

    public void setDataAllList(int flag, ArrayList<String> listHiddenItem) {
        this.flag = flag;
        ABPUpdInfo abpUpdInfo = App.getInstance().getAbpUpdInfo();
        if (abpUpdInfo != null) {
            // This overload passes listHiddenItem to CalculateUtils so the hidden items can be
            // left out of the values.
            List<List<Integer>> newAllList = CalculateUtils.getAllList(flag, listHiddenItem, abpUpdInfo);
            allList.clear();
            allList.addAll(newAllList);
            initAllData();
        }
    }

    private void initAllData() {
        initData();
        List<List<String>> listRangeString = new ArrayList<>();
        listRangeString.add(listRangeString_maxPress);
        listRangeString.add(listRangeString_minPress);
        listRangeString.add(listRangeString_pulseRate);

        List<List<Integer>> listRange = new ArrayList<>();
        listRange.add(listRange_maxPress);
        listRange.add(listRange_minPress);
        listRange.add(listRange_pulseRate);

        List<List<Integer>> listDegree = new ArrayList<>();
        listDegree.add(listDegree_maxPress);
        listDegree.add(listDegree_minPress);
        listDegree.add(listDegree_pulseRate);

        // The colors are in the same order as the three series lists above: systolic blue,
        // diastolic green, pulse red.
        List<Integer> listColor = new ArrayList<>();
        listColor.add(Color.BLUE);
        listColor.add(Color.GREEN);
        listColor.add(Color.RED);

        if (flag == 0) {
            typeNames[0] = "全天收缩压";
            typeNames[1] = "全天舒张压";
            typeNames[2] = "全天脉搏";
        } else if (flag == 1) {
            typeNames[0] = "白天收缩压";
            typeNames[1] = "白天舒张压";
            typeNames[2] = "白天脉搏";
        } else if (flag == 2) {
            typeNames[0] = "夜间收缩压";
            typeNames[1] = "夜间舒张压";
            typeNames[2] = "夜间脉搏";
        }
        mView.setHistogramCharData(listRange, listDegree, listColor, typeNames, listRangeString);
    }


    private void initData() {
        initDataOfMaxPress();
        initDataOfMinPress();
        initDataOfPulseRate();
    }

    private void initDataOfPulseRate() {
        listRange_pulseRate.clear();
        listRangeString_pulseRate.clear();
        listDegree_pulseRate.clear();
        judgeRange(3, rangeInt_pulseRate[0], rangeInt_pulseRate[1], listRange_pulseRate, listRangeString_pulseRate, listDegree_pulseRate);
    }

    private void initDataOfMinPress() {
        listRange_minPress.clear();
        listRangeString_minPress.clear();
        listDegree_minPress.clear();
        judgeRange(1, rangeInt_minPress[0], rangeInt_minPress[1], listRange_minPress, listRangeString_minPress, listDegree_minPress);
    }

    private void initDataOfMaxPress() {
        listRange_maxPress.clear();
        listRangeString_maxPress.clear();
        listDegree_maxPress.clear();
        listRangeString_maxPress.clear();
        judgeRange(0, rangeInt_maxPress[0], rangeInt_maxPress[1], listRange_maxPress, listRangeString_maxPress, listDegree_maxPress);
    }

    private void judgeRange(int lineNumber, int minRange, int maxRange, List<Integer> listRange, List<String> listRangeString, List<Integer> listDegree) {

        // The caller has already cleared the three result lists. So an empty series skips the loop
        // and sends empty lists, not zero-count buckets.
        int size = allList.get(lineNumber).size();
        if (size >= 1) {
            listRange.clear();
            listRangeString.clear();
            for (int start = minRange; start < maxRange; start += 10) {
                int count = 0;
                for (int k = 0; k < allList.get(lineNumber).size(); k++) {
                    int judgeNumber = allList.get(lineNumber).get(k);
                    // The lower bound is exclusive and the upper bound inclusive. With a start of
                    // 80, a value of 90 falls in "80-90" and 91 falls in "90-100". Values at or
                    // below minRange, or above maxRange, are counted in no bucket.
                    if (judgeNumber > start && judgeNumber <= start + 10) {
                        count += 1;
                    }
                }
                listRange.add(count);
                listRangeString.add(start + "-" + (start + 10));
            }
            int listSize = listRange.size();
            listDegree.clear();
            for (int i = 0; i < listSize; i++) {

                // The divisor is the whole series size, counting values outside every bucket.
                // Integer division truncates, so 3 of 7 values gives 300/7 = 42, and the
                // percentages can add up to less than 100.
                int degreeCount = listRange.get(i) * 100 / size;
                listDegree.add(degreeCount);
            }
        }

    }


}

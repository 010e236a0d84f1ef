package com.cysaria.abp.mvp.view;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP模式接口——柱状图
 */
public interface HistogramCharViewFragmentView {
    /**
     * 默认加载所有数据
     */
    void setHistogramCharData(List<List<Integer>> mValue1List, List<List<Integer>> mValue2List, List<Integer> xAxisNum, String[] titles, List<List<String>> xAxisLabelList);

    /**
     * 更新数据（只包括更换X轴标签）
     */
    void loadNewData(int dataSize, ArrayList<String> xAxisLabelList);

    /**
     * The position selects which prepared data set is drawn.
     */
    void setDataToHistogramChar(int position);

    /**
     * 设置"spaceView"的显示或者隐藏
     */
    void setSpaceViewVisible(int visibility);
}

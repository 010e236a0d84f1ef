/*
 * Histogram contract without BaseView: a presenter supplies ranges, degrees, colors, type names
 * and range labels in one call.
 */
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
    void setHistogramCharData(List<List<Integer>> listRange, List<List<Integer>> listDegree, List<Integer> listColor, String[] typeNames, List<List<String>> listRangeString);

    /**
     * 更新数据（只包括更换X轴标签）
     */
    void loadNewData(int dataSize, ArrayList<String> xAxisLabelList);

    /**
     * The int position is chosen by the caller and not constrained by this contract.
     */
    void setDataToHistogramChar(int position);

    /**
     * 设置"spaceView"的显示或者隐藏
     */
    void setSpaceViewVisible(int visibility);
}

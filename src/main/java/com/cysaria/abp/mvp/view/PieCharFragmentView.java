package com.cysaria.abp.mvp.view;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP模式接口——饼状图。
 */
public interface PieCharFragmentView {
    /**
     * 默认加载所有数据
     */
    void setPieCharData(List<List<Integer>> listRange, List<List<Float>> listDegree, List<Integer> listColor, String[] pieNames, String[] listRangeString);

    /**
     * 更新数据（只包括更换X轴标签）
     */
    void loadNewData(int dataSize, ArrayList<String> xAxisLabelList);

    /**
     * 设置”spaceView的显示或者隐藏”.
     * @param visibility 传入setVisibility中的参数visibility的值。
     * @see android.view.View#setVisibility(int)
     */
    void setSpaceViewVisible(int visibility);
}

package com.cysaria.abp.mvp.view;

import java.util.List;

/**
 * MVP模式接口——血压Line图表
 */
public interface BloodLineHelloChartFragmentView {
    /**
     * 默认加载所有数据
     */
    void loadDefaultData(int clockNumber, int clockNumberLength, List<Float> distanceList, List<List<Integer>> allList);

    /**
     * 更新数据（只包括更换X轴标签）
     */
    void loadNewData(List<String> labels);
}

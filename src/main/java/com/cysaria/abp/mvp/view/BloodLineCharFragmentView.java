/*
 * Line-chart view contract that, unlike most views in this package, does not extend BaseView, so
 * it carries no inherited callbacks.
 */
package com.cysaria.abp.mvp.view;

import java.util.List;

public interface BloodLineCharFragmentView {
    /**
     * 默认加载所有数据
     */
    void loadAllData(List<List<Integer>> allList, List<Integer> listColor, List<String> listTime, List<String> listAllTime);

    /**
     * 更新数据（只包括更换X轴标签）
     */
    void loadNewData(List<String> labels);
}

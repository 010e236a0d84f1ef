/*
 * Report-card line-chart contract, not extending BaseView, that receives series, color and time
 * lists.
 */
package com.cysaria.abp.mvp.view;

import java.util.List;

public interface ReportCardBloodLineCharFragmentView {
    void loadAllData(List<List<Integer>> allList, List<Integer> listColor, List<String> listTime, List<String> listAllTime);
}

/*
 * Measurement-info contract that does not extend BaseView.
 */
package com.cysaria.abp.mvp.view;

import com.cysaria.abp.entity.ReportBean;
import com.cysaria.abp.entity.ReportBean2;

import java.util.ArrayList;
import java.util.List;

public interface MesureInfoFragmentView {
    /**
     * 默认加载所有数据
     */
    void setMessureDataList(List<ReportBean> mMessureDataList);

    /**
     * 更新数据（只包括更换X轴标签）
     */
    void loadNewData(int dataSize, ArrayList<String> xAxisLabelList);

    /**
     * A single ReportBean2 arrives here, apart from the ReportBean list above.
     */
    void setFixedData(ReportBean2 bean2);
}

/*
 * Contract that lets a presenter pass an int selected-page value to the activity.
 */
package com.cysaria.abp.mvp.view;

import com.cysaria.abp.mvp.view.common.BaseView;

public interface MesureInfomationActivityView extends BaseView {
    void loadMesureInfoPieAndHistogramData(int mSelectPager);
}

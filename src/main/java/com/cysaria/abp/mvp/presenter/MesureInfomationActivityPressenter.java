/*
 * Relays the chart period chosen on the measurement information screen to its view.
 */
package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.mvp.model.MesureInfomationMode;
import com.cysaria.abp.mvp.view.MesureInfomationActivityView;

/**
 * @Description 测量信息界面presenter
 */
public class MesureInfomationActivityPressenter extends BasePresenter<MesureInfomationActivityView> {
    private MesureInfomationMode mMesureInfomationMode;

    /**
     * Forwards the tab position so the view reloads its pie and histogram data.
     */
    public void selectTime(int position) {
        mView.loadMesureInfoPieAndHistogramData(position);
    }

}

/*
 * List-screen contract driven by a presenter. The presenter delivers BloodEntity lists and
 * ABPUpdInfo, and reports fetch failures and SQL data errors through their own callbacks. The view
 * exposes hidden-item strings and notify flags that the presenter can query. Sorting has one
 * method per column and direction, and notifyButtonState passes an int array of button states.
 */
package com.cysaria.abp.mvp.view;

import android.support.v4.app.FragmentActivity;

import com.cysaria.abp.mvp.view.common.BaseView;
import com.cysaria.ksoap.client.abp.entity.ABPUpdInfo;
import com.cysaria.ksoap.client.abp.entity.BloodEntity;

import java.util.ArrayList;
import java.util.List;

public interface BloodListFragmentView extends BaseView {
    void jumpToDetailedActivity();

    /**
     * The implementer holds this flag, and the presenter reads it here and writes it through the
     * setter below.
     */
    boolean getShouldNotifyAllList();

    void setShouleNotifyAllList(boolean bol);

    ArrayList<String> getListHiddenItem();

    void notifylistHiddenItemData(List<String> asListShow);

    void getDataAndNotify(List<BloodEntity> bloodEntityList);

    boolean getShouldNotifyListData();

    void getDataFailed();

    void errorSQLData();

    void notifyButtonState(int[] mButtonStateArray);

    void sortTimeSmallToBig();

    void sortTimeBigToSmall();

    void sortPulseSmallToBig();

    void sortPulseBigToSmall();

    void sortMaxPressSmallToBig();

    void sortMaxPressBigToSmall();

    void sortMinPressSmallToBig();

    void sortMinPressBigToSmall();

    void sortAveragePulseSmallToBig();

    void sortAveragePulseBigToSmall();

    void hiddenOrderArrow();

    void canleAllHiddenItem();

    void notifyAdapter();

    void addHiddenItem(int position);

    void removeHiddenItem(int position);

    void changeHiddenitemFail();

    FragmentActivity getActivityContext();

    void loadABPUpdInfo(ABPUpdInfo updInfo);
}

/*
 * Activity contract that combines BaseView with the data-unavailable and keyboard-hiding
 * contracts. Through it a presenter reports the login outcome with ABPInfos, pushes the account,
 * supplies LocalHospital search results, and reads the current hospital list back. It also sets
 * the visibility of two search images with an int value.
 */
package com.cysaria.abp.mvp.view;

import com.cysaria.abp.entity.LocalHospital;
import com.cysaria.abp.mvp.view.common.BaseView;
import com.cysaria.abp.mvp.view.common.DataIsNotAvailableView;
import com.cysaria.abp.mvp.view.common.HideKeyboardView;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;
import com.cysaria.ksoap.client.abp.entity.ABPUserInfo;

import java.util.List;

public interface BloodPressureActivityView extends BaseView, DataIsNotAvailableView, HideKeyboardView{
    void loginSuccess(ABPInfos abpInfos);

    void loginFailed();

    void setAccount(ABPUserInfo account);
    void updataLocalHospitalSearch(List<LocalHospital> localHospitalSearch);
    List<LocalHospital> getLocalHospitalList();
    void hiddenHospitalList();
    void clearHospitalAndHumanName();
    void setSearchHospitalImageVisiblity(int visiblity);
    void setSearchPeopleImageVisiblity(int visiblity);
    void closeSearchView(boolean bol);

}

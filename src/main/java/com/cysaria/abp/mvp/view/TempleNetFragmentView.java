/*
 * Contract that reports a load-failure message or delivers a list of TelGroud values, a type
 * nested in TempleNetFragmentPresenter.
 */
package com.cysaria.abp.mvp.view;

import com.cysaria.abp.mvp.presenter.TempleNetFragmentPresenter;
import com.cysaria.abp.mvp.view.common.BaseView;

import java.util.List;

public interface TempleNetFragmentView extends BaseView {

    void remindLoadFailed(String message);

    void loadTempleDataSuccess(List<TempleNetFragmentPresenter.TelGroud> localListTempl);
}

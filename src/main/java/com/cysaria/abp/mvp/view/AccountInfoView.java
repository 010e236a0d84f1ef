/*
 * Marker view contract that adds no methods beyond those inherited from BaseView.
 */
package com.cysaria.abp.mvp.view;

import com.cysaria.abp.mvp.view.common.BaseView;

public interface AccountInfoView extends BaseView {

}

/*
 * Contract a fragment implements so that a presenter can pass it an ABPUserInfo account.
 */
package com.cysaria.abp.mvp.view;

import com.cysaria.abp.mvp.view.common.BaseView;
import com.cysaria.ksoap.client.abp.entity.ABPUserInfo;

public interface AccountInfoFragmentView extends BaseView {
    void setAccount(ABPUserInfo account);
}

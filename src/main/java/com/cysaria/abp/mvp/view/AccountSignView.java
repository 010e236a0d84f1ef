/*
 * View contract through which a presenter obtains an Android Context from the implementer and
 * delivers a list of AccountSignBean entries.
 */
package com.cysaria.abp.mvp.view;

import android.content.Context;

import com.cysaria.abp.entity.AccountSignBean;
import com.cysaria.abp.mvp.view.common.BaseView;

import java.util.List;

public interface AccountSignView extends BaseView {

    Context getActivityContext();

    void setSignData(List<AccountSignBean> beanList);
}

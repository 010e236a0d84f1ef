package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.mvp.view.AccountInfoFragmentView;

/**
 * Function:   账号信息的显示Fragment 的 主控
 */
public class AccountInfoFragmentPresenter extends BasePresenter<AccountInfoFragmentView> {
}

/*
 * Shows account details as plain text rows. The presenter supplies the lines, which are copied
 * into a list behind a stock ArrayAdapter using tv_detail_info in item_temple_child, and the title
 * bar's left area closes the screen. setContentView must run before initView, and initView before
 * initData and initEvent, since they use the views it finds.
 */
package com.cysaria.abp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.presenter.AccountInfoPressenter;
import com.cysaria.abp.mvp.view.AccountInfoView;
import com.cysaria.abp.ui.BaseActivity;
import com.cysaria.abp.widget.custom.NormalTitleBar;
import com.cysaria.abp.widget.custom.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号信息：账号、姓名、医院、类型
 */
public class AccountInfoActivity extends BaseActivity<AccountInfoView, AccountInfoPressenter> implements View.OnClickListener {
    NormalTitleBar titleBar;
    ScrollListView lv_account_info;
    List<String> list = new ArrayList<>();

    @Override
    protected AccountInfoPressenter initPresenter() {
        return new AccountInfoPressenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        titleBar = (NormalTitleBar) this.findViewById(R.id.titleBar);
        lv_account_info = (ScrollListView) findViewById(R.id.lv_account_info);
        titleBar.setTitle("账号信息");
    }

    private void initData() {
        // Clearing before addAll keeps the rows from doubling if initData runs again.
        list.clear();
        list.addAll(mPresenter.getUserInfoMessageList());
        // The adapter is local and shows list directly, so later changes to list are not redrawn
        // without a handle to it.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_temple_child, R.id.tv_detail_info, list);
        lv_account_info.setAdapter(adapter);
    }

    private void initEvent() {
        titleBar.setLeftLayoutClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's left area is registered in initEvent; any other id falls to
            // default and is ignored.
            case R.id.layout_left:
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Lists the signatures the presenter holds and passes a tapped row's position to the presenter.
 * The adapter gets the presenter's list first, and then loading starts. setSignData is the view
 * callback for loaded data and is empty here. The left title-bar area finishes the screen.
 */
package com.cysaria.abp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.ShowSignAdapter;
import com.cysaria.abp.entity.AccountSignBean;
import com.cysaria.abp.mvp.presenter.AccountSignPressenter;
import com.cysaria.abp.mvp.view.AccountSignView;
import com.cysaria.abp.ui.BaseActivity;
import com.cysaria.abp.widget.custom.NormalTitleBar;
import com.cysaria.abp.widget.custom.ScrollListView;

import java.util.List;

/**
 * 签名信息：医生的电子签名列表，点击查看签名图片
 */
public class AccountSignActivity extends BaseActivity<AccountSignView, AccountSignPressenter> implements AccountSignView, View.OnClickListener, AdapterView.OnItemClickListener {
    NormalTitleBar titleBar;
    ScrollListView lv_account_info;

    @Override
    protected AccountSignPressenter initPresenter() {
        return new AccountSignPressenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the account-info layout, so the signature list lives in the view with id
        // lv_account_info.
        setContentView(R.layout.activity_account_info);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        titleBar = (NormalTitleBar) this.findViewById(R.id.titleBar);
        lv_account_info = (ScrollListView) findViewById(R.id.lv_account_info);
        titleBar.setTitle("签名信息");
    }

    private void initData() {
        // The adapter is built from getHospitalSignInfoList before loading starts, so it shows
        // whatever that list holds at this point.
        lv_account_info.setAdapter(new ShowSignAdapter(this, mPresenter.getHospitalSignInfoList()));
        //后台加载签名图片，点击时显示
        mPresenter.loadListAccountSian();
    }

    private void initEvent() {
        titleBar.setLeftLayoutClickListener(this);
        lv_account_info.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is passed; the presenter decides what to show for it.
        mPresenter.clickItem(position);
    }

    @Override
    public Context getActivityContext() {
        // Lets the presenter reach an activity context through the view interface.
        return this;
    }

    @Override
    public void setSignData(List<AccountSignBean> beanList) {
        //图片已由Presenter保存，点击条目时显示
    }

    /**
     * Both loading callbacks are empty, so no progress indicator appears while signatures load.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}

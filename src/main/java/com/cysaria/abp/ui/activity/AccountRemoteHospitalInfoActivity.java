/*
 * Shows a read-only list of strings from mPresenter in a scrolling list titled as the remote
 * hospital list, and closes when the title bar's left area is tapped. onCreate sets the layout,
 * binds views, fills the list, then wires clicks. Filling and wiring both depend on the views
 * bound first.
 */
package com.cysaria.abp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.presenter.AccountRemoteHospitalInfoPressenter;
import com.cysaria.abp.mvp.view.AccountRemoteHospitalInfoView;
import com.cysaria.abp.ui.BaseActivity;
import com.cysaria.abp.widget.custom.NormalTitleBar;
import com.cysaria.abp.widget.custom.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class AccountRemoteHospitalInfoActivity extends BaseActivity<AccountRemoteHospitalInfoView, AccountRemoteHospitalInfoPressenter> implements View.OnClickListener {
    NormalTitleBar titleBar;
    ScrollListView lv_account_info;
    /**
     * Backing list for the adapter. It is cleared and refilled from the presenter, so calling
     * initData again replaces the entries rather than appending.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected AccountRemoteHospitalInfoPressenter initPresenter() {
        return new AccountRemoteHospitalInfoPressenter();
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
        titleBar.setTitle("远程医院列表");
    }

    private void initData() {
        list.clear();
        list.addAll(mPresenter.getRemoteHospitalInfoMessageList());
        // Each entry is rendered into tv_detail_info within an item_temple_child row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_temple_child, R.id.tv_detail_info, list);
        lv_account_info.setAdapter(adapter);
    }

    private void initEvent() {
        titleBar.setLeftLayoutClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the left title-bar area finishes the activity; any other id does nothing.
            case R.id.layout_left:
                finish();
                break;
            default:
                break;
        }
    }
}

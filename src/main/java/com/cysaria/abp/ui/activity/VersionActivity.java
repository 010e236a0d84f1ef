/*
 * Shows the app name with its version and lets the user check for a newer version. The presenter
 * does the check and calls back through this view to show or hide a loading dialog and to show a
 * reminder toast. Tapping either the version text or the check text starts the same check, and the
 * title bar's left button closes the screen.
 */
package com.cysaria.abp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.presenter.VersionActivityPresenter;
import com.cysaria.abp.mvp.view.VersionActivityView;
import com.cysaria.abp.ui.BaseActivity;
import com.cysaria.abp.widget.custom.NormalTitleBar;
import com.cysaria.abp.widget.dialog.LoadingDialog;

public class VersionActivity extends BaseActivity<VersionActivityView, VersionActivityPresenter> implements VersionActivityView, View.OnClickListener {

	NormalTitleBar titleBar;
	TextView tv_version;
	TextView tv_check_version;

	private LoadingDialog mLoadingDialog;

	@Override
	protected VersionActivityPresenter initPresenter() {
		return new VersionActivityPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		titleBar = (NormalTitleBar) findViewById(R.id.titleBar);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_check_version = (TextView) findViewById(R.id.tv_check_version);
	}

	private void initData() {
		String appName = getResources().getString(R.string.app_name);
		// The text is the app name, a space, then the version name returned by the presenter.
		tv_version.setText(appName + " " + mPresenter.getVersionName());
	}

	private void initEvent() {
		tv_version.setOnClickListener(this);
		tv_check_version.setOnClickListener(this);
		titleBar.setLeftLayoutClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_version:
			case R.id.tv_check_version:
				mPresenter.checkNewVersion();
				break;
			case R.id.layout_left:
				finish();
				break;
		}
	}

	@Override
	public Context getActivityContext() {
		return this;
	}

	@Override
	public void setRemindString(String s) {
		// Concatenating with an empty string turns a null message into the text "null" instead of
		// passing null to showToast.
		showToast(""+s);
	}

	@Override
	public void showLoading() {
		if (mLoadingDialog == null) {
			// The dialog is built once, on first use, and then reused; hideLoading only hides it,
			// so the next showLoading can show the same dialog again.
			mLoadingDialog = new LoadingDialog(this, getString(R.string.loading), false);
		}
		mLoadingDialog.show();
	}

	@Override
	public void hideLoading() {
		if (mLoadingDialog != null) {
			mLoadingDialog.hide();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling and clearing the dialog here dismisses it if it is showing before the
		// activity is torn down.
		if (mLoadingDialog != null) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
		super.onDestroy();
	}
}

/*
 * Shows the signed-in doctor and hospital names above a five-entry menu, where each entry opens
 * its own account, signature, hospital or version screen. onViewCreated finds the views, fills the
 * list adapter from two parallel arrays and then registers the listeners. The back-to-login text
 * sets a reset flag, stores an empty password in shared preferences, and opens the login screen
 * for a result. setAccount is how the presenter fills the name fields, and it ignores calls made
 * before the views exist.
 */
package com.cysaria.abp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.UserInfoAdapter;
import com.cysaria.abp.entity.UserInfoBean;
import com.cysaria.abp.mvp.presenter.AccountInfoFragmentPresenter;
import com.cysaria.abp.mvp.view.AccountInfoFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.ui.activity.AccountInfoActivity;
import com.cysaria.abp.ui.activity.AccountLocalHospitalInfoActivity;
import com.cysaria.abp.ui.activity.AccountRemoteHospitalInfoActivity;
import com.cysaria.abp.ui.activity.AccountSignActivity;
import com.cysaria.abp.ui.activity.LoginActivity;
import com.cysaria.abp.ui.activity.VersionActivity;
import com.cysaria.abp.utils.ConstantUtils;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.ksoap.client.abp.entity.ABPUserInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountInfoFragment extends BaseFragment<AccountInfoFragmentView, AccountInfoFragmentPresenter> implements AccountInfoFragmentView, ListView.OnItemClickListener, View.OnClickListener {

	private ListView drawer_listView;
	private TextView tv_back_login;
	private TextView tv_doctor;
	private TextView tv_hospital;

	private UserInfoAdapter userInfoAdapter;
	private List<UserInfoBean> listUserInfo = new ArrayList<>();

	@Override
	protected AccountInfoFragmentPresenter initPresenter() {
		return new AccountInfoFragmentPresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// With a null parent, the root view does not get layout parameters from the container.
		return inflater.inflate(R.layout.fragment_account_info, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tv_back_login = (TextView) view.findViewById(R.id.tv_back_login);
		tv_doctor = (TextView) view.findViewById(R.id.tv_doctor);
		tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
		drawer_listView = (ListView) view.findViewById(R.id.drawer_listView);

		initData();
		initEvent();
	}

	private void initData() {
		// The titles and icon ids are parallel arrays: index i of each forms one entry. Both
		// arrays must keep the same length and order, because the loop is bounded by the titles
		// alone.
		String[] userInfo = {"账号信息", "签名信息", "本地医院信息", "远程医院信息", "程序版本信息"};//定义数组
		int[] pictureId = {R.drawable.icon_account, R.drawable.icon_signature, R.drawable.icon_local, R.drawable.icon_remote, R.drawable.icon_version};
		for (int i = 0; i < userInfo.length; i++) {//用于遍历并动态加载到ArrayList数组适配器中
			listUserInfo.add(new UserInfoBean(userInfo[i], pictureId[i]));
		}
		userInfoAdapter = new UserInfoAdapter(getActivity(), listUserInfo);
		drawer_listView.setAdapter(userInfoAdapter);
	}

	private void initEvent() {
		drawer_listView.setOnItemClickListener(this);
		tv_back_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back_login:
				// Both values are written before the login screen starts, so they are already
				// stored when it opens.
				spUtils.putValues(new SharedPreferencesUtils.ContentValue("resetSelectData", true));
				spUtils.putValues(new SharedPreferencesUtils.ContentValue("password", ""));
				startActivityForResult(new Intent(getActivity(), LoginActivity.class), ConstantUtils.REQUESTCODE_LOGIN_BLOODPRESSUREACTIVITY);
				break;
		}
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only clicks from the menu list are handled; clicks from any other list passed here are
		// ignored.
		if(parent == drawer_listView) {
			clickDrawerListView(position);
		}
	}

	public void clickDrawerListView(int position) {
		// Positions follow the order of the title array in initData.
		switch (position){
			case 0:
				startActivity(new Intent(getActivity(), AccountInfoActivity.class));
				break;
			case 1:
				startActivity(new Intent(getActivity(), AccountSignActivity.class));
				break;
			case 2:
				startActivity(new Intent(getActivity(), AccountLocalHospitalInfoActivity.class));
				break;
			case 3:
				startActivity(new Intent(getActivity(), AccountRemoteHospitalInfoActivity.class));
				break;
			case 4:
				startActivity(new Intent(getActivity(), VersionActivity.class));
				break;
		}
	}

	@Override
	public void setAccount(ABPUserInfo abpUserInfo) {
		// tv_doctor stays null until onViewCreated runs, and tv_hospital is found in the same
		// step, so checking one covers both. The empty-string concatenation shows a null name as
		// "null".
		if(abpUserInfo != null && tv_doctor != null) {
			tv_doctor.setText(""+abpUserInfo.getUserName());
			tv_hospital.setText(""+abpUserInfo.getHospitalName());
		}
	}

}

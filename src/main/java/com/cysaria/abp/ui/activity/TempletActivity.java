/*
 * Shows two template pages, a local list and a network list, in a ViewPager paired with a two-tab
 * bottom navigation bar, and keeps the two in step: choosing a tab moves the pager, and a page
 * change selects the matching tab. onCreate inflates the layout, finds the views, builds the pages
 * and tabs, and only then attaches the listeners. The title bar's left button goes back. Its right
 * button asks the local fragment to add template data, so it is hidden while the network page is
 * shown.
 */
package com.cysaria.abp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.FragmentAdapter;
import com.cysaria.abp.mvp.presenter.TempletActivityPresenter;
import com.cysaria.abp.mvp.view.TempletActivityView;
import com.cysaria.abp.ui.BaseActivity;
import com.cysaria.abp.ui.fragment.TempleLocalFragment;
import com.cysaria.abp.ui.fragment.TempleNetFragment;
import com.cysaria.abp.widget.bottomnavigation.BottomNavigationBar;
import com.cysaria.abp.widget.bottomnavigation.BottomNavigationItem;
import com.cysaria.abp.widget.custom.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

public class TempletActivity extends BaseActivity<TempletActivityView, TempletActivityPresenter> implements TempletActivityView,
	View.OnClickListener, ViewPager.OnPageChangeListener, BottomNavigationBar.OnTabSelectedListener {

	private	BottomNavigationBar	bottom_navigation_bar;
	private	ViewPager	viewpager_temple_local;
	private	NormalTitleBar	mTitleBar;

	private FragmentAdapter adapter;
	private TempleLocalFragment templeLocalFragment;
	private TempleNetFragment templeNetFragment;
	/**
	 * The order of this list is the pager's index: 0 is the local fragment and 1 the network
	 * fragment, matching the order in which the tabs are added below.
	 */
	private List<Fragment> listFragment = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_templet);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		mTitleBar = (NormalTitleBar) findViewById(R.id.title_bar);
		viewpager_temple_local = (ViewPager) findViewById(R.id.viewpager_temple_local);
		bottom_navigation_bar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
	}

	private void initData() {
		templeLocalFragment = new TempleLocalFragment();
		templeNetFragment = new TempleNetFragment();
		listFragment.add(templeLocalFragment);
		listFragment.add(templeNetFragment);
		adapter = new FragmentAdapter(getSupportFragmentManager(), listFragment);
		viewpager_temple_local.setAdapter(adapter);

		bottom_navigation_bar.setMode(2);
		bottom_navigation_bar.setBackgroundStyle(2);

		bottom_navigation_bar.addItem(new BottomNavigationItem(R.drawable.local_temple_32px, "本地").setActiveColorResource(R.color.orange))
				.addItem(new BottomNavigationItem(R.drawable.remote_temple_24px, "网络").setActiveColorResource(R.color.orange)).initialise();

		// Selecting tab 0 and page 0 here, before initEvent registers the listeners, sets the
		// starting state without running this activity's tab or page callbacks.
		bottom_navigation_bar.selectTab(0, false);
		viewpager_temple_local.setCurrentItem(0);
	}

	private void initEvent() {
		mTitleBar.setLeftLayoutClickListener(this);
		mTitleBar.setRightLayoutClickListener(this);

		bottom_navigation_bar.setTabSelectedListener(this);
		viewpager_temple_local.addOnPageChangeListener(this);
	}

	@Override
	protected TempletActivityPresenter initPresenter() {
		return new TempletActivityPresenter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_left:
				onBackPressed();
				break;
			case R.id.layout_right:
				// This targets the local fragment directly; onPageSelected hides the right button
				// whenever page 1 is selected.
				templeLocalFragment.addLocalTempletData();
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
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Page 1 is the network page, where the add action does not apply, so the right button is
		// made invisible but keeps its space. Any other page shows it again.
		if(position == 1) {
			mTitleBar.setRightLayoutVisibility(View.INVISIBLE);
		} else {
			mTitleBar.setRightLayoutVisibility(View.VISIBLE);
		}
		bottom_navigation_bar.selectTab(position, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onTabSelected(int position) {
		// Moving the pager to a different page fires onPageSelected, which updates the title bar
		// for that page.
		viewpager_temple_local.setCurrentItem(position);
	}

	@Override
	public void onTabUnselected(int position) {

	}

	@Override
	public void onTabReselected(int position) {

	}

}

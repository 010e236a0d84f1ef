/*
 * Main screen with two swipeable pages, a patient list and an account page, kept in step with a
 * bottom navigation bar, plus a search view over the title bar for filtering patients by hospital
 * or by person. onCreate builds the pages and tabs and asks the presenter to log in automatically.
 * The presenter answers through the view methods: success reloads the patient list, hospital list
 * and account, and failure opens LoginActivity for a result. Most search and filter actions are
 * forwarded to patientListFragment. onResume reads two shared-preference flags to decide how much
 * to reload, then clears both.
 */
package com.cysaria.abp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.FragmentAdapter;
import com.cysaria.abp.entity.LocalHospital;
import com.cysaria.abp.mvp.presenter.BloodPressureActivityPresenter;
import com.cysaria.abp.mvp.view.BloodPressureActivityView;
import com.cysaria.abp.ui.BaseActivity;
import com.cysaria.abp.ui.fragment.AccountInfoFragment;
import com.cysaria.abp.ui.fragment.PatientListFragment;
import com.cysaria.abp.utils.ConstantUtils;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.abp.widget.bottomnavigation.BottomNavigationBar;
import com.cysaria.abp.widget.bottomnavigation.BottomNavigationItem;
import com.cysaria.abp.widget.custom.NormalTitleBar;
import com.cysaria.abp.widget.dialog.LoadingDialog;
import com.cysaria.abp.widget.searchview.MaterialSearchView;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;
import com.cysaria.ksoap.client.abp.entity.ABPUserInfo;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureActivity extends BaseActivity<BloodPressureActivityView, BloodPressureActivityPresenter>
        implements BloodPressureActivityView, MaterialSearchView.ItemClickListener, MaterialSearchView.OnQueryTextListener {
    private ViewPager vp_main;
    private BottomNavigationBar bottom_navigation_bar;
    private LoadingDialog mLoadingDialog;
    private NormalTitleBar titleBar;
    private MaterialSearchView search_view;
    private AccountInfoFragment accountInfoFragment;
    private PatientListFragment patientListFragment;
    /**
     * Page order matters: index 0 is the patient list and index 1 the account page. Tab indexes
     * and setTitleBarVisibility assume this order.
     */
    private List<Fragment> listFragment = new ArrayList<Fragment>();
    /**
     * Cached copy of the last hospital list passed to updataLocalHospitalSearch;
     * getLocalHospitalList returns this same list object.
     */
    private List<LocalHospital> localHospitals = new ArrayList<LocalHospital>();
    /**
     * Time in milliseconds recorded by homeForDoubleTimes on a press that did not lead home; it
     * stays 0 until the first such press.
     */
    long currentTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood);
        initView();
        initData();
        setupEvents();
    }

    @Override
    protected BloodPressureActivityPresenter initPresenter() {
        return new BloodPressureActivityPresenter();
    }

    private void initView() {
        vp_main = (ViewPager) findViewById(R.id.vp_main);
        bottom_navigation_bar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        titleBar = (NormalTitleBar) this.findViewById(R.id.titleBar);
        search_view = (MaterialSearchView) findViewById(R.id.search_view);
    }

    private void initData() {
        setSwipeBackEnable(false);
        patientListFragment = new PatientListFragment();
        accountInfoFragment = new AccountInfoFragment();
        listFragment.add(patientListFragment);
        listFragment.add(accountInfoFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), listFragment);
        vp_main.setAdapter(adapter);
        // patientListFragment is created above this call because loginSuccess calls into it.
        mPresenter.autoLogin();
        bottom_navigation_bar.setMode(0);
        bottom_navigation_bar.setBackgroundStyle(1);
        //选择到的按钮颜色
        bottom_navigation_bar.setActiveColor(R.color.orange_main);
        bottom_navigation_bar.addItem(new BottomNavigationItem(R.drawable.icon_patient_list, "病历"))
                .addItem(new BottomNavigationItem(R.drawable.user_infomation, "账号"))
                .initialise();
        // Tab 0 and page 0 are selected together so the bar and pager start out matching.
        bottom_navigation_bar.selectTab(0, false);
        vp_main.setCurrentItem(0);
        search_view.setVoiceSearch(false);
        search_view.setEllipsize(true);
    }

    private void setupEvents() {
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the tab highlight and updates the title-bar buttons for the new
                // page.
                bottom_navigation_bar.selectTab(position, false);
                setTitleBarVisibility(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bottom_navigation_bar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // A tab tap moves the pager and updates the title bar the same way a swipe does.
                vp_main.setCurrentItem(position);
                setTitleBarVisibility(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open drop-down menu in the patient list is closed before the search view is
                // toggled open or shut.
                if (patientListFragment != null) {
                    patientListFragment.closeDropDownMen();
                }
                if (search_view.isSearchOpen()) {
                    search_view.closeSearch(true);
                } else {
                    search_view.showSearch(false);
                }
            }
        });
        search_view.setOnItemClickListener(this);
        search_view.setOnQueryTextListener(this);
    }

    private void setTitleBarVisibility(int position) {
        // Position 0 shows both right title-bar buttons. Position 1 hides them with INVISIBLE,
        // which keeps their space, and also closes the patient list drop-down menu. Any other
        // position changes nothing.
        if (position == 0) {
            titleBar.setRightLayoutVisibility(View.VISIBLE);
            titleBar.setRightLayout2Visibility(View.VISIBLE);
        } else if (position == 1) {
            titleBar.setRightLayoutVisibility(View.INVISIBLE);
            titleBar.setRightLayout2Visibility(View.INVISIBLE);
            patientListFragment.closeDropDownMen();
        }
    }

    /**
     * 登入成功
     */
    @Override
    public void loginSuccess(ABPInfos abpInfos) {
        // Reloads the patient list, requests the hospital list and the account from the presenter,
        // then resets the fragment's filters.
        patientListFragment.selectHospotalListAndRefreshData();
        mPresenter.selectLocalHospitalList();
        mPresenter.loadAccount();
        patientListFragment.onResetClick();
    }

    @Override
    public void loginFailed() {
        // The result comes back to onActivityResult, where RESULTCODE_CLOSEACTIVITY finishes this
        // screen as well.
        startActivityForResult(new Intent(this, LoginActivity.class), ConstantUtils.REQUESTCODE_LOGIN_BLOODPRESSUREACTIVITY);
    }

    /**
     * 隐藏医院列表
     */
    @Override
    public void hiddenHospitalList() {
        search_view.dismissSuggestions();
    }

    /**
     * 更新医院查询列表
     */
    @Override
    public void updataLocalHospitalSearch(List<LocalHospital> localHospitals) {
        // The cache is cleared first, so a null argument leaves it empty. Suggestions and the
        // fragment are updated only for a non-empty list, so with null or empty input the search
        // view keeps its previous suggestions.
        this.localHospitals.clear();
        if (localHospitals != null) {
            this.localHospitals.addAll(localHospitals);
        }
        if (search_view != null && localHospitals != null && localHospitals.size() > 0) {
            // The array matches the list size. An entry whose name is null or empty stays null at
            // its index; for example, names "A", "" and "B" give A, null, B.
            String[] LocalHospitalsArray = new String[localHospitals.size()];
            for (int i = 0; i < localHospitals.size(); i++) {
                LocalHospital localHospital = localHospitals.get(i);
                String localHospitalName = localHospital.getName();
                if (!TextUtils.isEmpty(localHospitalName))
                    LocalHospitalsArray[i] = localHospitalName;
            }
            patientListFragment.setListLocalHospotal(localHospitals);
            search_view.setSuggestions(LocalHospitalsArray);
        }
    }

    @Override
    public List<LocalHospital> getLocalHospitalList() {
        return localHospitals;
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused. hideLoading only hides it, while onDestroy
        // cancels it and drops the reference.
        if (mLoadingDialog == null) {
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
    public void showDataIsNotAvailable() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        // Any toast held in mToast is cancelled and cleared so it is not kept after this screen is
        // destroyed.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes layers in order: first the patient list drop-down menu, then an open search,
        // and only when neither is open does it call finishForDoubleTimes.
        if (dropDownMenu()) {
            closeMenu();
        } else if (search_view.isSearchOpen()) {
            search_view.closeSearch(true);
        } else {
            finishForDoubleTimes();
        }
    }

    public void homeForDoubleTimes() {
        // A second call within 3000 ms of the recorded time goes to the home screen; otherwise the
        // current time is stored. For example, a first call at 10000 stores 10000. A call at 12500
        // (gap 2500) goes home. A call at 14000 instead (gap 4000) stores 14000. currentTime is
        // not updated on the jump, so another quick call also goes home.
        if (System.currentTimeMillis() - currentTime < 3000) {
            jumpToHomeActivity();
        } else {
            currentTime = System.currentTimeMillis();
            return;
        }
    }

    private void jumpToHomeActivity() {
        // ACTION_MAIN with CATEGORY_HOME starts the launcher, which puts this activity in the
        // background without finishing it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    private void closeMenu() {
            patientListFragment.closeDropDownMen();
    }

    private boolean dropDownMenu() {
        return patientListFragment.getmDropDownMenuIsShowing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted here; only the close result code matters, and it finishes
        // this screen.
        if (resultCode == ConstantUtils.RESULTCODE_CLOSEACTIVITY) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh flag takes priority and triggers a full reload of patients, hospitals and
        // account. Only when refresh is false and refresh_patient is true is the patient list
        // reloaded without a dialog. Both flags are then reset, so each flag set elsewhere causes
        // one reload.
        mPresenter.resetAppData();
        if (spUtils.getBoolean("refresh", false)) {
            patientListFragment.selectHospotalListAndReSetData();
            mPresenter.selectLocalHospitalList();
            mPresenter.loadAccount();
        }
        if (!spUtils.getBoolean("refresh", false) && spUtils.getBoolean("refresh_patient", false)) {
            patientListFragment.selectHospotalListAndRefreshDataNoDialog();
        }
        spUtils.putValues(new SharedPreferencesUtils.ContentValue("refresh", false));
        spUtils.putValues(new SharedPreferencesUtils.ContentValue("refresh_patient", false));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped suggestion's text is used as the hospital name and looked up through the
        // presenter. If no hospital is found, a toast is shown and the icon and filter are left
        // unchanged.
        String hospitalName = adapterView.getAdapter().getItem(position).toString();
        LocalHospital localHospital = mPresenter.getSearchLocalHospital(hospitalName);
        if (localHospital != null) {
            setSearchHospitalImageVisiblity(View.VISIBLE);
            patientListFragment.notifyLocalHospitalChange(localHospital);
        } else {
            showToast("筛选申请医院失败");
        }
    }

    @Override
    public void onHospitalCleanBtnClick(String hospitalName) {
        setSearchHospitalImageVisiblity(View.GONE);
        // The icon is always hidden, but the fragment's hospital filter is cleared only when the
        // name is not the no_search text, compared case-insensitively.
        if (!hospitalName.equalsIgnoreCase(getResources().getString(R.string.no_search))) {
            patientListFragment.cleanLocalHospitalSelected();
        }
    }

    @Override
    public void onHumanCleanBtnClick(String humanName) {
        setSearchPeopleImageVisiblity(View.GONE);
        // Same rule as for the hospital: the icon is hidden, and the filter is cleared only for a
        // real name.
        if (!humanName.equalsIgnoreCase(getResources().getString(R.string.no_search))) {
            patientListFragment.cleanHumanRealNameSelected();
        }
    }

    @Override
    public void onHumanRealNameClick(String humanRealName) {
        // A null or empty name, or "无", hides the icon and passes an empty string so the fragment
        // drops the person filter.
        if (humanRealName != null && !TextUtils.isEmpty(humanRealName)&&!humanRealName.equals("无")) {
            setSearchPeopleImageVisiblity(View.VISIBLE);
            patientListFragment.notifyHumanRealNameChange(humanRealName);
        } else {
            setSearchPeopleImageVisiblity(View.GONE);
            patientListFragment.notifyHumanRealNameChange("");
        }
    }

    @Override
    public void onHospitalLocalNameClick(String hospitalLocalName) {
        // Same handling as for a person name: null, empty or "无" sends an empty string and hides
        // the hospital icon.
        if (hospitalLocalName != null && !TextUtils.isEmpty(hospitalLocalName)&&!hospitalLocalName.equals("无")) {
            setSearchHospitalImageVisiblity(View.VISIBLE);
            patientListFragment.notifyHospitalLocalNameChange(hospitalLocalName);
        } else {
            setSearchHospitalImageVisiblity(View.GONE);
            patientListFragment.notifyHospitalLocalNameChange("");
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The toast appears only when the presenter finds no exact name match. The method returns
        // true in every case.
        boolean hasThisLocalHospital = mPresenter.checkHasThisLocalHospital(query);
        if (!hasThisLocalHospital) {
            showToast("没有与搜索名称完全匹配的医院");
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returns false in every case; typing does nothing here.
        return false;
    }

    @Override
    public void clearHospitalAndHumanName() {
        // Clears both the selected hospital and the selected person in the search view.
        search_view.cleanSelectedHospital();
        search_view.cleanSelectedHuman();
    }

    @Override
    public void setAccount(ABPUserInfo abpUserInfo) {
        // Passes the loaded user info to the account page.
        accountInfoFragment.setAccount(abpUserInfo);
    }

    @Override
    public void closeSearchView(boolean animate) {
        search_view.closeSearch(animate);
    }

    @Override
    public void setSearchPeopleImageVisiblity(int visiblity) {
        titleBar.setSearchPeopleImage(visiblity);
    }

    @Override
    public void setSearchHospitalImageVisiblity(int visiblity) {
        titleBar.setSearchHospitalImage(visiblity);
    }

}

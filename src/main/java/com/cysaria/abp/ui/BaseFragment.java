/*
 * Fragment counterpart of BaseActivity: onCreate creates the presenter and gives it this fragment
 * as its view, and onDestroy tells it to release. The toast and strings use the App application
 * context rather than the host activity, and spUtils is ready as soon as the fragment object
 * exists.
 */
package com.cysaria.abp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.cysaria.abp.R;
import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.presenter.BasePresenter;
import com.cysaria.abp.utils.SharedPreferencesUtils;

/**
 * Fragment基类：绑定Presenter，提示
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    protected P mPresenter;
    //创建时就可用：setUserVisibleHint可能早于onAttach
    protected SharedPreferencesUtils spUtils = new SharedPreferencesUtils(App.getInstance(), "setting");
    protected Toast mToast;

    protected abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        mPresenter.onCreate((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    /**
     * Unlike BaseActivity.showToast this does not switch to the main thread, so it has to be
     * called there.
     */
    public void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public void showNetworkError() {
        showToast(App.getInstance().getString(R.string.network_error));
    }
}

/*
 * Common base for screens. onCreate builds the presenter through the subclass's initPresenter and
 * gives it this activity as its view, and onDestroy tells it to release, so subclasses must call
 * super in both. It also shares a "setting" preferences helper and one reusable toast, and offers
 * a double-press exit helper. dispatchTouchEvent watches every touch for a left-edge swipe before
 * normal handling.
 */
package com.cysaria.abp.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.presenter.BasePresenter;
import com.cysaria.abp.utils.SharedPreferencesUtils;

/**
 * Activity基类：绑定Presenter，提示、键盘、双击退出、侧滑返回
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends FragmentActivity {

    protected P mPresenter;
    protected SharedPreferencesUtils spUtils;
    protected Toast mToast;

    private long exitTime = -1;             //上次按返回键的时间，-1表示还没按过
    private boolean swipeBackEnable = true; //是否可以侧滑返回
    private float swipeDownX = -1;          //侧滑起点，-1表示不是从左边缘开始
    private float swipeDownY;

    /**
     * Called once from onCreate; the result must not be null, because onCreate and onDestroy call
     * methods on it.
     */
    protected abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spUtils = new SharedPreferencesUtils(this, "setting");
        mPresenter = initPresenter();
        // The cast to V is unchecked, so nothing at run time verifies that the subclass implements
        // its view interface.
        mPresenter.onCreate((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    /**
     * 显示提示，可以在子线程调用
     */
    public void showToast(final String msg) {
        // runOnUiThread runs at once on the main thread and posts from other threads, so
        // background callbacks can call this. Reusing one Toast replaces the message on screen
        // instead of queueing a new toast per call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(msg);
                }
                mToast.show();
            }
        });
    }

    public void showNetworkError() {
        showToast(getString(R.string.network_error));
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 3秒内按两次返回键退出
     */
    public void finishForDoubleTimes() {
        long now = SystemClock.elapsedRealtime();
        // The first press, or one more than 3000 ms after the last, only warns and records the
        // time. For example, presses at 10000 and 12500 ms finish the screen, but presses at 10000
        // and 13500 ms just warn again. elapsedRealtime is not affected by wall-clock changes.
        if (exitTime < 0 || now - exitTime > 3000) {
            showToast("再按一次退出程序");
            exitTime = now;
        } else {
            finish();
        }
    }

    /**
     * 设置是否可以从左边缘侧滑关闭界面
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        // Clearing the start point drops any swipe already under way, so toggling this mid-gesture
        // cannot close the screen.
        swipeDownX = -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            // The edge zone is 20 dp in pixels, e.g. 60 px at density 3.0.
            float edge = 20 * getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch that starts outside the edge zone stores -1, which fails the
                    // swipeDownX >= 0 test on ACTION_UP.
                    swipeDownX = ev.getX() <= edge ? ev.getX() : -1;
                    swipeDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // For example, on a screen 1080 px wide, a swipe from x 10 to 400 gives dx
                    // 390, which exceeds 360, so it closes the screen if the vertical drift is
                    // under 390 px.
                    float dx = ev.getX() - swipeDownX;
                    // 从左边缘向右滑过屏幕宽度的三分之一，且以横向为主，关闭界面
                    if (swipeDownX >= 0 && dx > getResources().getDisplayMetrics().widthPixels / 3
                            && dx > Math.abs(ev.getY() - swipeDownY)) {
                        swipeDownX = -1;
                        finish();
                        // Returning true consumes the release, so views under the finger never see
                        // it.
                        return true;
                    }
                    swipeDownX = -1;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

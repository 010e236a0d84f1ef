/*
 * Adds paging to SwipeRefreshLayout: pull down refreshes as usual, and pushing up at the end of
 * the first direct ListView child asks for the next page. Touch dispatch records where the finger
 * went down and last moved. On release or on list scroll, canLoad checks the conditions and
 * loadData shows the footer and calls OnLoadListener. Callers must call setLoading(false) when a
 * page arrives; until then isLoading blocks further loads and the footer stays.
 */
package com.cysaria.abp.widget.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cysaria.abp.R;

/**
 * 下拉刷新，列表到底后上拉加载下一页（加载中显示 listview_footer）
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    /**
     * Smallest upward finger travel, in pixels, that counts as a pull-up.
     */
    private final int mTouchSlop;
    private ListView mListView;
    private View mListViewFooter;
    //按下和最后移动到的位置，上拉的距离超过 mTouchSlop 才加载
    private int mYDown;
    private int mLastY;
    private boolean isLoading = false;
    private OnLoadListener mOnLoadListener;
    private OnListViewScrollListener mOnListViewScrollListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated once with no parent so the same view can be added and removed as the list
        // footer.
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The ListView is searched only until found, among direct children only. Installing this
        // scroll listener replaces any the list already had.
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    mListView = (ListView) getChildAt(i);
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used, so list scrolling during the gesture does not shift the
                // measured distance.
                mYDown = (int) event.getRawY();
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Checking on release means one gesture can start at most one load; onScroll also
                // checks, for the case where the list reaches its end while moving.
                if (canLoad()) {
                    loadData();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 列表到底、手指上拉、不在加载和刷新中
     */
    private boolean canLoad() {
        // The last visible position is compared with getCount() - 1, and getCount includes header
        // and footer views. Example: down at Y 800, last at Y 780, slop 16 gives 20 >= 16, so
        // loading starts.
        return mListView != null && mOnLoadListener != null && !isLoading && !isRefreshing()
                && mListView.getCount() > 0 && mListView.getLastVisiblePosition() == mListView.getCount() - 1
                && mYDown - mLastY >= mTouchSlop;
    }

    private void loadData() {
        // The loading flag is set before the callback, so a setLoading(false) made synchronously
        // inside onLoad still ends with the footer removed.
        setLoading(true);
        mOnLoadListener.onLoad();
    }

    /**
     * 显示或隐藏加载下一页的底部视图
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        //一次上拉只加载一次
        mYDown = 0;
        mLastY = 0;
        if (mListView == null) {
            return;
        }
        if (loading) {
            // The footer is added only when the list has no footers, so it is never added twice.
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mListViewFooter, null, false);
            }
        } else {
            // Removing a footer that is not attached changes nothing.
            mListView.removeFooterView(mListViewFooter);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reports the first visible row on every scroll event, before any load check.
        if (mOnListViewScrollListener != null) {
            mOnListViewScrollListener.firstItem(firstVisibleItem);
        }
        if (canLoad()) {
            loadData();
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
    }

    public void setOnListViewScrollListener(OnListViewScrollListener onListViewScrollListener) {
        this.mOnListViewScrollListener = onListViewScrollListener;
    }

    /**
     * 上拉加载下一页的监听
     */
    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * 列表滚动时回调第一个可见项的位置
     */
    public interface OnListViewScrollListener {
        void firstItem(int firstVisibleItem);
    }
}

package com.cysaria.abp.mvp.view.common;

/**
 * Model -  Presenter - View, view作为顶层
 */

public interface BaseView {
    /**
     * Implementations may be called once per request, so each show call should have a matching
     * hide.
     */
    void showLoading();

    void hideLoading();

    void showNetworkError();
}

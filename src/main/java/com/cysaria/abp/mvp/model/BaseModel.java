/*
 * Keeps one CompositeDisposable per model for RxJava subscriptions: the constructor creates it
 * through onCreate, and onDestroy disposes every tracked subscription and drops the container.
 */
package com.cysaria.abp.mvp.model;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Describe:mvp中的Model基类，统一管理Rxjava的生命周期
 */
public class BaseModel {

    protected CompositeDisposable mDisposable;

    public BaseModel() {
        onCreate();
    }

    public void onCreate() {
        mDisposable = new CompositeDisposable();
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        mDisposable.clear();
        mDisposable = null;
    }

}

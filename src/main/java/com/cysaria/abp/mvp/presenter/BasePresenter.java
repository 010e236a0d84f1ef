/*
 * Base class for presenters: it holds the bound view and an optional model and forwards lifecycle
 * calls to that model. onCreate binds the view. onDestroy clears the view before destroying the
 * model, so subclasses must check mView before using it.
 */
package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.app.App;
import com.cysaria.abp.mvp.model.BaseModel;
import com.cysaria.abp.utils.CommonUtils;

/**
 * Function:    MPV各个模块的基类
 */
public class BasePresenter<V> {

    public V mView;
    private BaseModel mModule;

    /**
     * Attaching a model resumes it immediately through onResume.
     */
    protected void setModule(BaseModel module) {
        this.mModule = module;
        onResume();
    }

    /**
     * 绑定该View之后进行相关工作
     */
    public void onCreate(V view) {
        this.mView = view;
    }

    /*
     * 清空操作
     */
    public void onDestroy() {
        mView = null;
        if (mModule != null) {
            mModule.onDestroy();
        }
    }

    /*
     * 恢复操作
     */
    public void onResume() {
        if (mModule != null) {
            mModule.onResume();
        }
    }

    /*
     * 暂停操作
     */
    public void onStop() {
        if (mModule != null) {
            mModule.onStop();
        }
    }

    /**
     * 检查网络是否连接
     */
    public boolean checkNetwork() {
        return CommonUtils.isNetWorkConnected(App.getInstance().getApplicationContext());
    }

}

/*
 * Holds a TempletActivityModel and registers it through setModule on construction; it adds no
 * other behavior.
 */
package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.mvp.model.TempletActivityModel;
import com.cysaria.abp.mvp.view.TempletActivityView;

public class TempletActivityPresenter extends BasePresenter<TempletActivityView> {

    private TempletActivityModel mModel = new TempletActivityModel();

    public TempletActivityPresenter() {
        setModule(mModel);
    }

}

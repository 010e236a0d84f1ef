/*
 * Local-template contract: a presenter reaches the view's TempletAdapter and Context. It can ask
 * the view to show templates, show an empty state, or add local template data.
 */
package com.cysaria.abp.mvp.view;

import android.content.Context;

import com.cysaria.abp.adapter.TempletAdapter;
import com.cysaria.abp.mvp.view.common.BaseView;

/**本地模板信息的View层接口
 */
public interface TempleLocalFragmentView extends BaseView {
    void showTemplets();

    TempletAdapter getAdapter();

    Context getContext();

    void showTempletEmpty();

    void addLocalTempletData();
}

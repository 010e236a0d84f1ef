package com.cysaria.abp.mvp.view;

import com.cysaria.abp.mvp.view.common.BaseView;

/** 报告单Activity
 */
public interface ReportCardActivityView extends BaseView {
}

/*
 * View contract for telling the user that requested data is unavailable.
 */
package com.cysaria.abp.mvp.view.common;

public interface DataIsNotAvailableView {
    void showDataIsNotAvailable();
}

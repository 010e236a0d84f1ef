/*
 * View contract with a single call to hide the soft keyboard.
 */
package com.cysaria.abp.mvp.view.common;

public interface HideKeyboardView {
    void hideKeyboard();
}

/*
 * A themed dialog showing one loading message, which the back key closes only when cancelable is
 * true.
 */
package com.cysaria.abp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cysaria.abp.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg, boolean cancelable) {
        super(context, R.style.Theme_Light_LoadingDialog);
        setContentView(R.layout.dialog_loading);
        TextView tv_loading_dialog = (TextView) findViewById(R.id.tv_loading_dialog);
        tv_loading_dialog.setText(msg);
        setCancelable(cancelable);
        // Touching outside never closes it, whatever cancelable is.
        setCanceledOnTouchOutside(false);
    }
}

/*
 * Dialog that shows a signature's name and bitmap from an AccountSignBean, which must be non-null.
 */
package com.cysaria.abp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.entity.AccountSignBean;

/**
 * 显示签名名称和签名图片的对话框
 */
public class PictureDialog extends Dialog {

    public PictureDialog(Context context, AccountSignBean accountSignBean, boolean cancelable) {
        super(context);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_piture);
        TextView text = (TextView) findViewById(R.id.text);
        ImageView imageview = (ImageView) findViewById(R.id.imageview);
        text.setText(accountSignBean.getName());
        imageview.setImageBitmap(accountSignBean.getBitmap());
        setCancelable(cancelable);
        // The one flag controls both the back key and touching outside.
        setCanceledOnTouchOutside(cancelable);
    }
}

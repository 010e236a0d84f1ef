/*
 * Image view that BounceScrollView turns through rotatTo, which sets the view's rotation about its
 * pivot, the centre by default.
 */
package com.cysaria.abp.widget.UCviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 标题栏右侧的箭头图片，由BounceScrollView按滚动位置旋转
 */
public class RotatImageView extends ImageView {

    public RotatImageView(Context context) {
        super(context);
    }

    public RotatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 旋转到指定角度（绕中心）
     */
    void rotatTo(float degree) {
        setRotation(degree);
    }
}

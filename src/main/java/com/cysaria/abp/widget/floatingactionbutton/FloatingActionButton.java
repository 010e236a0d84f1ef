/*
 * Image button that shows its icon unscaled and centred over a fixed background drawable, so the
 * icon keeps its intrinsic size at any button size.
 */
package com.cysaria.abp.widget.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.cysaria.abp.R;

/**
 * 悬浮按钮：圆形背景上居中显示一个图标
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        // Passes null attributes so that both constructors apply the same background and scale
        // type.
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.fab_bg_normal);
        setScaleType(ScaleType.CENTER);
    }

    /**
     * 设置按钮中间的图标
     */
    public void setIconDrawable(Drawable iconDrawable) {
        setImageDrawable(iconDrawable);
    }
}

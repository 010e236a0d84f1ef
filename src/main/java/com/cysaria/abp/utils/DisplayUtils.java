/*
 * Converts dp and sp values to whole pixels using the display metrics of the App singleton's
 * resources, so App must be initialized first.
 */
package com.cysaria.abp.utils;

import android.util.TypedValue;

import com.cysaria.abp.app.App;

/**
 * 类描述：尺寸相关工具类
 * */

public class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * dp→px
     */
    public static int dp2px(int dpVal) {
        // The int cast drops the fraction: 3dp at density 1.5 is 4.5, which is returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, App.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * sp-px
     */
    public static int sp2px(float spVal) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, App.getInstance().getResources().getDisplayMetrics());
    }

}

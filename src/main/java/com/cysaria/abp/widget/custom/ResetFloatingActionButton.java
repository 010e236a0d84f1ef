/*
 * A floating action button with a fixed notification icon that can slide out of sight and back.
 * animateOut moves it 500 px down on a fast-out-slow-in curve and sets it GONE when the slide
 * ends, and animateIn shows it and slides it back to its laid-out position.
 */
package com.cysaria.abp.widget.custom;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.cysaria.abp.R;
import com.cysaria.abp.widget.floatingactionbutton.FloatingActionButton;

public class ResetFloatingActionButton extends FloatingActionButton {
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    public ResetFloatingActionButton(Context context) {
        this(context, null);
    }

    public ResetFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIconDrawable(getResources().getDrawable(R.drawable.icon_notify2));
    }

    /**
     * 自定义方法之  动画隐藏
     */
    public void animateOut() {
        // An already hidden button is skipped; translationY is an absolute offset, so repeated
        // calls aim at the same 500 px.
        if (getVisibility() != View.GONE) {
            ViewCompat.animate(this).translationY(500)
                    .setInterpolator(INTERPOLATOR).withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        public void onAnimationStart(View view) {
                            // Empty Implementation
                        }
                        public void onAnimationEnd(View view) {
                            view.setVisibility(View.GONE);
                        }

                        // A cancelled slide leaves the button visible at a partial offset.
                        public void onAnimationCancel(View view) {
                            // Empty Implementation
                        }
                    }).start();
        }
    }
    /**
     * 自定义方法之  动画显示
     */
    public void animateIn() {
        // Clearing the listener stops animateOut's end callback from hiding the button when this
        // slide ends.
        this.setVisibility(View.VISIBLE);
        ViewCompat.animate(this).translationY(0).setInterpolator(INTERPOLATOR)
                .withLayer().setListener(null).start();
    }
}

/*
 * Vertical layout that adds its own toggle button as child 0 once inflation finishes, then uses it
 * to show or hide every other child. showActions is the only method that writes the expanded flag,
 * sets child visibility and rotates the toggle, so collapse and toggle both go through it.
 * Children declared in XML start hidden because onFinishInflate ends by collapsing.
 */
package com.cysaria.abp.widget.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.cysaria.abp.R;

/**
 * 悬浮菜单：顶部一个“+”按钮，点击展开/收起其下方的FloatingActionButton（布局中的子控件）
 */
public class FloatingActionsMenu extends LinearLayout {
    private FloatingActionButton mAddButton;
    private boolean mExpanded;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created here rather than in the constructor so it can be put at index 0, ahead of the
        // children that exist only after inflation.
        mAddButton = new FloatingActionButton(getContext());
        mAddButton.setId(R.id.fab_expand_menu_button);
        mAddButton.setIconDrawable(createPlusDrawable());
        mAddButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(mAddButton, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Forces the collapsed state whatever the field's default, hiding the children that were
        // just inflated.
        showActions(false);
    }

    /**
     * 收起菜单
     */
    public void collapse() {
        if (mExpanded) {
            showActions(false);
        }
    }

    private void toggle() {
        showActions(!mExpanded);
    }

    // 显示或隐藏“+”以外的按钮，展开时“+”转成“×”
    private void showActions(boolean expanded) {
        mExpanded = expanded;
        // Skips only the toggle itself, so any child added later also follows the expanded state
        // on the next call.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mAddButton) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
        // A 45 degree turn of the plus makes it read as a cross while the menu is expanded.
        mAddButton.setRotation(expanded ? 45 : 0);
    }

    // 白色“+”图标，24dp见方
    private ShapeDrawable createPlusDrawable() {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        Path path = new Path();
        // The shape works in a 24 by 24 unit space that PathShape scales to the drawable bounds.
        // The vertical bar spans x 10 to 14 and the horizontal bar spans y 10 to 14, so each bar
        // is 4 units thick and centred.
        path.addRect(10, 4, 14, 20, Path.Direction.CW);
        path.addRect(4, 10, 20, 14, Path.Direction.CW);
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 24, 24));
        drawable.getPaint().setColor(Color.WHITE);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        return drawable;
    }
}

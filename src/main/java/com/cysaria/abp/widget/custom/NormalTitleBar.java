/*
 * Builds a title bar from an inflated layout and fills it from XML attributes in the TitleBar
 * styleable. The constructor looks up every child view once and then applies the optional title,
 * right text, left and right images and background. Public setters only forward to those cached
 * views, so callers change text, click handlers and visibility after inflation.
 */
package com.cysaria.abp.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaria.abp.R;

/**
 * 通用标题栏：左边返回，中间标题，右边按钮和搜索条件图标
 */
public class NormalTitleBar extends RelativeLayout {

    private View layout_left;
    private ImageView img_left;
    private TextView tv_title;
    private RelativeLayout layout_right;
    private TextView tv_right;
    private ImageView img_right;
    private View layout_right2;
    private ImageView img_right_people;
    private ImageView img_right_hospital;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        layout_left = findViewById(R.id.layout_left);
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        layout_right = (RelativeLayout) findViewById(R.id.layout_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        img_right = (ImageView) findViewById(R.id.img_right);
        layout_right2 = findViewById(R.id.layout_right2);
        img_right_people = (ImageView) findViewById(R.id.img_right_people);
        img_right_hospital = (ImageView) findViewById(R.id.img_right_hospital);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // A missing attribute leaves the text from the layout unchanged.
        String title = a.getString(R.styleable.TitleBar_titleBarTitle);
        if (title != null) {
            tv_title.setText(title);
        }
        String rightText = a.getString(R.styleable.TitleBar_titleBarRightText);
        if (rightText != null) {
            tv_right.setText(rightText);
            // The right text is made visible only when the attribute is given; otherwise its
            // visibility stays as in the layout.
            tv_right.setVisibility(VISIBLE);
        }
        if (a.hasValue(R.styleable.TitleBar_titleBarLeftImage)) {
            img_left.setImageDrawable(a.getDrawable(R.styleable.TitleBar_titleBarLeftImage));
        }
        if (a.hasValue(R.styleable.TitleBar_titleBarRightImage)) {
            img_right.setImageDrawable(a.getDrawable(R.styleable.TitleBar_titleBarRightImage));
            // Like the right text, the right image is shown only when an image is supplied.
            img_right.setVisibility(VISIBLE);
        }
        // Priority: the titleBarBackground attribute, then any background the view already has
        // from its attributes or style, and only then the orange_main colour.
        if (a.hasValue(R.styleable.TitleBar_titleBarBackground)) {
            setBackground(a.getDrawable(R.styleable.TitleBar_titleBarBackground));
        } else if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.orange_main));
        }
        // A TypedArray must be recycled once read; every value above is taken before this call.
        a.recycle();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        layout_left.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        layout_right.setOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; the same applies to the other
     * visibility setters below.
     */
    public void setRightLayoutVisibility(int visibility) {
        layout_right.setVisibility(visibility);
    }

    public void setRightLayout2Visibility(int visibility) {
        layout_right2.setVisibility(visibility);
    }

    /**
     * 按姓名搜索的标志
     */
    public void setSearchPeopleImage(int visibility) {
        img_right_people.setVisibility(visibility);
    }

    /**
     * 按医院搜索的标志
     */
    public void setSearchHospitalImage(int visibility) {
        img_right_hospital.setVisibility(visibility);
    }
}

/*
 * getItemViewType sorts each {category, content} row by whether element 1 is null. Both isEnabled
 * and getView branch on that type, so header rows get their own layout, show element 0 and ignore
 * clicks. Item rows show element 1.
 */
package com.cysaria.abp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysaria.abp.R;

import java.util.List;

/**
 * 本地模板列表：每行是 {类别, 内容}，内容为null的行是类别标题
 */
public class TempletAdapter extends BaseOfAdapter<String[]> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TEMPLET = 1;

    public TempletAdapter(Context context, List<String[]> list) {
        super(context, list);
    }

    @Override
    public int getViewTypeCount() {
        // With two types the ListView keeps a separate recycle pool for each, so a convertView
        // passed to getView already has the layout that matches the row's type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position)[1] == null ? TYPE_HEADER : TYPE_TEMPLET;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers return false, so the list treats them as neither clickable nor selectable.
        return getItemViewType(position) == TYPE_TEMPLET;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean header = getItemViewType(position) == TYPE_HEADER;
        if (convertView == null) {
            convertView = View.inflate(context, header ? R.layout.item_templet_header : R.layout.item_templet, null);
        }
        // The id lookup depends on the layout matching the row type, which holds because recycling
        // is per type.
        TextView textView = (TextView) convertView.findViewById(header ? R.id.tv_templet_header : R.id.tv_item_templet);
        textView.setText(header ? getItem(position)[0] : getItem(position)[1]);
        return convertView;
    }
}

/*
 * Feeds a list of strings to an adapter-backed list and highlights one row. The row whose position
 * equals the stored checked position gets the selected text colour and background, and every other
 * row gets the unselected ones. setCheckItem changes that position and makes the list rebind its
 * visible rows.
 */
package com.cysaria.abp.widget.dropdownmenu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysaria.abp.R;

import java.util.List;

/**
 * 下拉菜单中的文字列表，选中的一项高亮
 */
public class ListTextDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first row is highlighted until setCheckItem is called; a position
     * outside the list highlights no row.
     */
    private int checkItemPosition = 0;

    public ListTextDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_text_drop_down, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(list.get(position));
        // Recycled rows keep the colours of their last binding, so both branches must set text
        // colour and background on every call.
        boolean checked = position == checkItemPosition;
        text.setTextColor(ContextCompat.getColor(context, checked ? R.color.drop_down_selected : R.color.drop_down_unselected));
        text.setBackgroundResource(checked ? R.color.check_bg : android.R.color.white);
        return convertView;
    }
}

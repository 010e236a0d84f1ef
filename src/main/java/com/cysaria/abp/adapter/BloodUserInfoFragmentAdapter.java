/*
 * Shows one row per string in the list, pairing it with the label name[position] and the image
 * resource picture[position]. Row views are recycled through a ViewHolder kept in the view tag.
 */
package com.cysaria.abp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaria.abp.R;

import java.util.List;

/**
 *血压病人信息Fragment适配器 (Blood pressure patient information Fragment adapter)
 */
public class BloodUserInfoFragmentAdapter extends BaseOfAdapter<String> {

    /**
     * name and picture run parallel to the list by position and must hold at least as many entries
     * as the list. Otherwise getView throws ArrayIndexOutOfBoundsException for the later rows.
     */
    String[] name;
    int[] picture;
    public BloodUserInfoFragmentAdapter(Context context, List<String> list, String[]name, int[] picture) {
        super(context, list);
        this.name=name;
        this.picture=picture;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_diagnosis_blooduserinfo, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Prefixing with an empty string shows a null entry as the text "null".
        viewHolder.tv_info.setText(""+getItem(position));
        viewHolder.tv_name.setText(""+name[position]);
        viewHolder.iv_name.setImageResource(picture[position]);
        return convertView;
    }

    class ViewHolder {
        TextView tv_info;
        TextView tv_name;
        ImageView iv_name;
        ViewHolder(View convertView) {
            tv_info=(TextView)convertView.findViewById(R.id.tv_info);
            tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            iv_name=(ImageView)convertView.findViewById(R.id.iv_name);

        }
    }
}

/*
 * Renders each hospital of the chosen area as a single text row built from item_hospital_right,
 * showing only its name.
 */
package com.cysaria.abp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.ksoap.client.abp.entity.LocalHospitalInfo;

import java.util.List;

/**
 * 医院列表右侧（所选区域的医院）适配器
 */
public class HospitalListRightAdapter extends BaseOfAdapter<LocalHospitalInfo> {

    public HospitalListRightAdapter(Context context, List<LocalHospitalInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no ViewHolder, so findViewById runs on every bind; a recycled row only saves
        // the inflate.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_hospital_right, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_item)).setText(getItem(position).getName());
        return convertView;
    }
}

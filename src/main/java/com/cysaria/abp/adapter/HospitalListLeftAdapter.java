/*
 * Shows each area entry as one line of text, with the name read from its menu object, in the left
 * list of the hospital screen.
 */
package com.cysaria.abp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.entity.HospitalLocalListBean;

import java.util.List;

/**
 * 医院列表左侧（区域）适配器
 */
public class HospitalListLeftAdapter extends BaseOfAdapter<HospitalLocalListBean> {

    public HospitalListLeftAdapter(Context context, List<HospitalLocalListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // item_hospital_left is inflated only when no recycled row is handed in; a recycled row is
        // reused and only its text is rewritten.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_hospital_left, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_item)).setText(getItem(position).getLocalHospitalInfoMenu().getName());
        return convertView;
    }
}

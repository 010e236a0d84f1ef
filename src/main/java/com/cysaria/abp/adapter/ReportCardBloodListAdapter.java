/*
 * Binds one PatientXmlBean per row into item_data2 as coloured text for time, systolic, diastolic,
 * the artery value and pulse. A ViewHolder is created once per inflated row and stored as its tag.
 * It caches the five TextViews and fixes their colours, so rebinding a recycled row only sets
 * text.
 */
package com.cysaria.abp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.entity.PatientXmlBean;
import com.cysaria.abp.utils.ConstantUtils;

import java.util.List;

/**
 * 报告单的有效血压数据列表：时间、收缩压、舒张压、平均脉压、脉搏（与排序按钮的顺序相同）
 */
public class ReportCardBloodListAdapter extends BaseOfAdapter<PatientXmlBean> {

    public ReportCardBloodListAdapter(Context context, List<PatientXmlBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_data2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // This adapter has a single view type, so a recycled row was inflated in the branch
            // above and carries a ViewHolder tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PatientXmlBean bean = getItem(position);
        viewHolder.tv_time.setText(bean.getStartTime());
        // Appending "" turns the int into text; passing the bare int to setText would make Android
        // treat it as a string resource id.
        viewHolder.tv_maxPress.setText(bean.getMaxPress() + "");
        viewHolder.tv_minPress.setText(bean.getMinPress() + "");
        // The view named tv_heartRate shows getArtery, the mean value, and is coloured with the
        // mean-pressure colour; the bean's heartRate is not displayed.
        viewHolder.tv_heartRate.setText(bean.getArtery() + "");
        viewHolder.tv_pulseRate.setText(bean.getPulseRate() + "");
        return convertView;
    }

    class ViewHolder {
        TextView tv_time;
        TextView tv_maxPress;
        TextView tv_minPress;
        TextView tv_heartRate;
        TextView tv_pulseRate;

        ViewHolder(View view) {
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_maxPress = (TextView) view.findViewById(R.id.tv_maxPress);
            tv_minPress = (TextView) view.findViewById(R.id.tv_minPress);
            tv_heartRate = (TextView) view.findViewById(R.id.tv_heartRate);
            tv_pulseRate = (TextView) view.findViewById(R.id.tv_pulseRate);

            // Colours are set here once per holder rather than on each bind, because the holder
            // lives as long as its row.
            tv_maxPress.setTextColor(Color.RED);
            tv_minPress.setTextColor(Color.BLUE);
            tv_heartRate.setTextColor(ConstantUtils.AVERAGEPRESSCOLOR);
            tv_pulseRate.setTextColor(Color.GREEN);
        }
    }
}

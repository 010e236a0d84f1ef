/*
 * Shows one row of blood pressure statistics per ReportBean: type, minimum and maximum with the
 * time each occurred, average, standard deviation and coefficient of variation. Rows are recycled
 * through a ViewHolder stored in the view tag, so every field is reset on each bind.
 */
package com.cysaria.abp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.entity.ReportBean;

import java.util.List;

/**
 * 健康报告 血压数据 适配器 (Health Report Blood Pressure Data Adapter)
 */
public class ReportAdapter extends BaseOfAdapter<ReportBean> {

    public ReportAdapter(Context context, List<ReportBean> list) {
        super(context, list);
    }

    public ReportAdapter(Context context, ReportBean[] array) {
        super(context, array);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null){

            convertView = View.inflate(context, R.layout.item_report1, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_type.setText(getItem(position).getType()+"");
        viewHolder.tv_min.setText("最小值："+getItem(position).getMin());

        // TextUtils.isEmpty treats null and "" alike. The else branch clears the time so a
        // recycled row does not keep another item's time.
        if (!TextUtils.isEmpty(getItem(position).getMinTime())){
            // The label 时间 (time) has two carriage-return characters between its two characters,
            // and they stay in the displayed text.
            viewHolder.tv_minTime.setText("时\r\r间："+getItem(position).getMinTime());
        }else{
            viewHolder.tv_minTime.setText("");
        }

        viewHolder.tv_max.setText("最大值："+getItem(position).getMax());

        if (!TextUtils.isEmpty(getItem(position).getMaxTime())){
            viewHolder.tv_maxTime.setText("时\r\r间："+getItem(position).getMaxTime());
        }else{
            viewHolder.tv_maxTime.setText("");
        }

        viewHolder.tv_average.setText("平均值："+getItem(position).getAverage());

        // %.2f rounds to two decimals using the default locale. For example, 8.126 gives 8.13, and
        // in a locale that uses a decimal comma it gives 8,13.
        viewHolder.tv_deviation.setText("标准差："+ String.format("%.2f", getItem(position).getStandardDeviation()));

        // The variation value is printed unchanged with a percent sign added, e.g. 7.5 gives
        // 7.50%, so getVariation must already return a percentage.
        viewHolder.tv_variation.setText("变异系数："+ String.format("%.2f", getItem(position).getVariation())+"%");

        return convertView;
    }

    class ViewHolder {
        TextView tv_type;
        TextView tv_min;
        TextView tv_max;
        TextView tv_minTime;
        TextView tv_maxTime;
        TextView tv_average;
        TextView tv_deviation;  //标准差
        TextView tv_variation;  //变异系数

        ViewHolder(View convertView) {

            tv_type = (TextView)convertView.findViewById(R.id.tv_type);
            tv_min = (TextView) convertView.findViewById(R.id.tv_min);
            tv_max = (TextView) convertView.findViewById(R.id.tv_max);
            tv_minTime = (TextView)convertView.findViewById(R.id.tv_minTime);
            tv_maxTime = (TextView)convertView.findViewById(R.id.tv_maxTime);
            tv_average = (TextView)convertView.findViewById(R.id.tv_average);
            tv_deviation = (TextView)convertView.findViewById(R.id.tv_deviation);
            tv_variation = (TextView)convertView.findViewById(R.id.tv_variation);
        }
    }
}

/*
 * Lists the individual blood pressure readings of one patient, each row showing start time, max,
 * min, artery average and pulse rate. A reading counts as hidden when its start time appears in
 * listHiddenItem. Hidden rows are greyed and their button reads 启用 (enable); all other rows are
 * white and read 废弃 (discard). A button click only reports the row position to the IDeleteData
 * callback, leaving any change to the lists to that callback.
 */
package com.cysaria.abp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.app.App;
import com.cysaria.abp.utils.ConstantUtils;
import com.cysaria.abp.utils.JudgePatientState;
import com.cysaria.ksoap.client.abp.entity.BloodEntity;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.ArrayList;
import java.util.List;

public class PatientBloodListAdapter extends BaseAdapter {

    List<BloodEntity> list = new ArrayList<>();

    List<String> listHiddenItem= new ArrayList<>();
    Context context;
    IDeleteData iDeleteData;

    public PatientBloodListAdapter(Context context, List<BloodEntity> list,List<String> listHiddenItem)
    {
        // Both lists are kept by reference rather than copied, so changes the caller makes to them
        // show up on the next bind.
        this.list= list;
        this.listHiddenItem=listHiddenItem;
        this.context=context;
    }
    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public BloodEntity getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is just the position, so ids shift when readings are removed or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder ;

        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.item_onepatientbloodlist, null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_time.setText(list.get(position).getStartTime());
        viewHolder.tv_maxPress.setText(list.get(position).getMaxPress()+"");
        viewHolder.tv_minPress.setText(list.get(position).getMinPress()+"");
        viewHolder.tv_averagepress.setText(list.get(position).getArtery()+"");
        viewHolder.pulseRate.setText(list.get(position).getPulseRate()+"");

        // Hidden state is matched by start time text, so two readings with identical start times
        // always share the same hidden or shown look.
        if(listHiddenItem.contains(list.get(position).getStartTime())){
            viewHolder.btn_delete.setText("启用");
            viewHolder.list_item.setBackgroundColor(Color.rgb(192,192,192));
        }else{
            viewHolder.btn_delete.setText("废弃");
            viewHolder.list_item.setBackgroundColor(Color.WHITE);
        }

        // The listener is replaced on every bind so a recycled button reports the position it now
        // shows. With no callback set, the click does nothing.
        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDeleteData != null){
                    iDeleteData.deleteData(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_time;
        TextView tv_maxPress;
        TextView tv_minPress;
        TextView tv_averagepress;
        TextView pulseRate;
        TextView btn_delete;
        LinearLayout list_item;
        ViewHolder(View view) {
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_maxPress = (TextView) view.findViewById(R.id.tv_maxPress);
            tv_minPress = (TextView) view.findViewById(R.id.tv_minPress);
            tv_averagepress = (TextView) view.findViewById(R.id.tv_averagepress);
            pulseRate = (TextView) view.findViewById(R.id.tv_pulseRate);
            btn_delete = (TextView) view.findViewById(R.id.btn_delete);
            list_item = (LinearLayout) view.findViewById(R.id.list_item);

            // Colours are fixed once per inflated row: max red, min blue, average from
            // ConstantUtils, pulse green.
            tv_maxPress.setTextColor(Color.RED);
            tv_minPress.setTextColor(Color.BLUE);
            tv_averagepress.setTextColor(ConstantUtils.AVERAGEPRESSCOLOR);
            pulseRate.setTextColor(Color.GREEN);
            btn_delete.setTextColor(Color.WHITE);

            // Records can only be discarded or re-enabled while the case is in progress or being referred
            EmrInstanceBO emrInstanceBO = App.getInstance().getEmrInstanceBO();
            // The case state is read only when a row view is created, and the button is never set
            // back to visible. Recycled rows therefore keep the visibility decided when they were
            // inflated.
            if (JudgePatientState.judgeState(emrInstanceBO)!=0&&JudgePatientState.judgeState(emrInstanceBO)!=1){
                btn_delete.setVisibility(View.GONE);
            }
        }
    }

    public void setiDeleteData(IDeleteData iDeleteData) {
        this.iDeleteData = iDeleteData;
    }

    public interface IDeleteData{
        void deleteData(int position);
    }
}

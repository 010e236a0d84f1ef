/*
 * Binds each blood pressure case record (EmrInstanceBO) to a list row showing the patient's name,
 * sex, age, update time, applying hospital and processing state. getView reuses rows through a
 * ViewHolder stored in the view tag. It asks JudgePatientState for a numeric state code, maps that
 * code to a status label, and shows the diagnosis line only for completed cases. Items come from
 * BaseOfAdapter through getItem.
 */
package com.cysaria.abp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.utils.JudgePatientState;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import java.util.List;

/**
 * 血压病历列表 适配器 (Blood pressure medical records list adapter)
 */
public class BloodPressListAdapter extends BaseOfAdapter<EmrInstanceBO> {

    OnClickListener onClickListener;

    public BloodPressListAdapter(Context context, List<EmrInstanceBO> emrInstanceBOList) {
        super(context, emrInstanceBOList);
    }

    public BloodPressListAdapter(Context context, EmrInstanceBO[] emrInstanceBOList) {
        super(context, emrInstanceBOList);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored as the tag only when no recycled view is
        // passed in. Recycled rows already carry a holder, so the cast in the else branch depends
        // on every row having been created by this branch.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_blood, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_list_blood_name.setText("姓名：" + getItem(position).getHumanRealName());
        viewHolder.tv_list_blood_sex.setText("性别：" + getItem(position).getHumanSex());
        viewHolder.tv_list_blood_age.setText("年龄：" + getItem(position).getHumanAge());
        // Appending an empty string turns a null update time into the text "null" instead of
        // failing.
        viewHolder.tv_list_blood_time.setText(getItem(position).getProcessUpdateTimeString() + "");
        viewHolder.tv_list_blood_hospital.setText("申请医院： "+getItem(position).getInfoHospitalName());

        // Codes map to labels as 0 in progress, 1 referral, 2 referred, 31 or 32 complete, and 41
        // or 42 void. A code outside these cases leaves whatever state text the recycled row
        // already held.
        int state= JudgePatientState.judgeState(getItem(position));
        // The result line is hidden first on every bind so a recycled row never keeps a previous
        // case's diagnosis. Only a completed case with a non-null last diagnosis turns it back on.
        viewHolder.tv_list_blood_result.setVisibility(View.GONE);
        switch (state){
            case 0:
                viewHolder.tv_list_blood_state.setText("处理状态：进行中");
                break;
            case 1:
                viewHolder.tv_list_blood_state.setText("处理状态：转诊");
                break;
            case 2:
                viewHolder.tv_list_blood_state.setText("处理状态：已转诊");
                break;
            case 31:
            case 32:
                viewHolder.tv_list_blood_state.setText("处理状态：完成");
                if (getItem(position).getAttrLastDiagnosis() != null) {
                    viewHolder.tv_list_blood_result.setVisibility(View.VISIBLE);
                    viewHolder.tv_list_blood_result .setText("诊断结论：" + getItem(position).getAttrLastDiagnosis());
                }
                break;
            case 41:
            case 42:
                viewHolder.tv_list_blood_state.setText("处理状态：作废");
                break;
        }

        // Calling equals on the literal means a null sex value does not throw. Only the exact
        // value "女" (female) picks the woman icon; anything else, including null, gets the man
        // icon.
        if ("女".equals(getItem(position).getHumanSex())) {
            viewHolder.iv_sex.setImageResource(R.drawable.icon_woman);
        } else {
            viewHolder.iv_sex.setImageResource(R.drawable.icon_man);
        }

        return convertView;
    }


    class ViewHolder {

        TextView tv_list_blood_name;
        TextView tv_list_blood_sex;
        TextView tv_list_blood_age;
        TextView tv_list_blood_time;
        TextView tv_list_blood_hospital;
        TextView tv_list_blood_state;
        TextView tv_list_blood_result;
        ImageView iv_sex;

        ViewHolder(View convertView) {
            tv_list_blood_name = (TextView) convertView.findViewById(R.id.tv_list_blood_name);
            tv_list_blood_sex = (TextView) convertView.findViewById(R.id.tv_list_blood_sex);
            tv_list_blood_age = (TextView) convertView.findViewById(R.id.tv_list_blood_age);
            tv_list_blood_time = (TextView) convertView.findViewById(R.id.tv_list_blood_time);
            tv_list_blood_hospital = (TextView) convertView.findViewById(R.id.tv_list_blood_hospital);
            tv_list_blood_state = (TextView) convertView.findViewById(R.id.tv_list_blood_state);
            tv_list_blood_result = (TextView) convertView.findViewById(R.id.tv_list_blood_result);
            iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onclickDiagnosis(int type,int diagovertime);
    }
}

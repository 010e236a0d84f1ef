/*
 * Dialog fragment that shows the current case-list filter as text and lets the user reset it after
 * a confirmation. setData must run before the view is created, because onCreateView reads the
 * stored condition and hospital name from fields. Status and order codes become names through
 * parallel code and name arrays, and empty values show the no_search text. Confirming the reset
 * calls OnFilterResetListener and then closes the fragment.
 */
package com.cysaria.abp.widget.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.utils.ConstantUtils;
import com.cysaria.ksoap.client.abp.entity.CondtionInfo;

/**
 * 病历筛选条件对话框：显示当前的筛选条件，可重置
 */
public class CaseInfoFilterDialog extends DialogFragment implements View.OnClickListener {
    private CondtionInfo mCondtionInfo;
    private String mHospitalName;
    private OnFilterResetListener mOnFilterResetListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is created, so the window gets no title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * @param hospitalName 申请医院名称，空时显示“无”
     */
    public void setData(CondtionInfo condtionInfo, String hospitalName) {
        // The values are kept only in fields; if they are null when the view is built, all labels
        // keep the layout's own text.
        this.mCondtionInfo = condtionInfo;
        this.mHospitalName = hospitalName;
    }

    public void setOnFilterResetListener(OnFilterResetListener onFilterResetListener) {
        this.mOnFilterResetListener = onFilterResetListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_case_info_filter, container, false);
        if (mCondtionInfo != null) {
            // The hospital is shown from the separately passed name, not from the condition
            // object, and only when a condition is set.
            setText(view, R.id.tv_case_selected_hospitals, mHospitalName);
            setText(view, R.id.tv_case_selected_start_time, mCondtionInfo.getStartTime());
            setText(view, R.id.tv_case_selected_end_time, mCondtionInfo.getEndTime());
            //状态和排序的代码显示为对应的名称
            setText(view, R.id.tv_case_selected_process_state,
                    nameOf(mCondtionInfo.getProcessStatus(), ConstantUtils.blood_states_string, ConstantUtils.blood_states));
            setText(view, R.id.tv_case_selected_order,
                    nameOf(mCondtionInfo.getOrderBy(), ConstantUtils.blood_order_string, ConstantUtils.blood_order));
            setText(view, R.id.tv_case_selected_human_name, mCondtionInfo.getHumanRealName());
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.ll_case_info_filter_reset).setOnClickListener(this);
        return view;
    }

    private void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(TextUtils.isEmpty(text) ? getString(R.string.no_search) : text);
    }

    /**
     * 代码对应的名称，未设置（空）对应“全部”
     */
    private static String nameOf(String code, String[] codes, String[] names) {
        // codes and names are matched by index, so names must have at least as many entries as
        // codes.
        for (int i = 0; i < codes.length; i++) {
            // A null code is compared as "", so an empty entry in codes can name the unset state.
            // Example: a code equal to codes[2] returns names[2].
            if (codes[i].equals(code == null ? "" : code)) {
                return names[i];
            }
        }
        // With no match the raw code is returned, and setText then shows it, or no_search if it is
        // null or empty.
        return code;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.ll_case_info_filter_reset:
                /**确认后重置*/
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.are_you_sure_to_reset_filter)
                        .setNegativeButton(R.string.picker_cancel, null)
                        .setPositiveButton(R.string.picker_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The listener is optional; the fragment closes either way.
                                if (mOnFilterResetListener != null) {
                                    mOnFilterResetListener.onResetClick();
                                }
                                dismiss();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * 重置筛选条件的监听
     */
    public interface OnFilterResetListener {
        void onResetClick();
    }
}

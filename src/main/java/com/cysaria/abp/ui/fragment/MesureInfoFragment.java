/*
 * Shows one set of measurement figures: a list of report rows plus fixed text for the pressure
 * rhythm and early pressures. Once the view is created, the widgets are bound, the adapter is
 * attached to listReport, and setData(0) asks the presenter for data. The presenter pushes rows
 * through setMessureDataList and the fixed values through setFixedData. loadNewData asks again
 * with a flag and hidden items. The fragment and adapter share listReport, so new rows replace its
 * contents in place rather than creating a new list.
 */
package com.cysaria.abp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.ReportAdapter;
import com.cysaria.abp.entity.ReportBean;
import com.cysaria.abp.entity.ReportBean2;
import com.cysaria.abp.mvp.presenter.MesureInfoFragmentPresenter;
import com.cysaria.abp.mvp.view.MesureInfoFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.widget.custom.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MesureInfoFragment extends BaseFragment<MesureInfoFragmentView, MesureInfoFragmentPresenter> implements MesureInfoFragmentView {

    private ScrollListView listview_messure_info_allday;
    private ReportAdapter reportAdapter;
    /**
     * The same list object is handed to reportAdapter, so it must be changed in place, never
     * reassigned.
     */
    private List<ReportBean> listReport = new ArrayList<>();
    private TextView tv_type_blood;
    private TextView tv_maxpress, tv_minpress, tv_bigerMaxpress, tv_bigerMinPress, tv_aasi, tv_earlyMaxPress, tv_earlyMinPress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MesureInfoFragmentPresenter initPresenter() {
        return new MesureInfoFragmentPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mesure_info, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every widget is bound before initDate runs, because the presenter may answer setData by
        // writing straight into these text views.
        listview_messure_info_allday = (ScrollListView) view.findViewById(R.id.listview_messure_info_allday);

        //血压节律
        tv_type_blood = (TextView) view.findViewById(R.id.tv_type_blood);
        tv_maxpress = (TextView) view.findViewById(R.id.tv_maxpress);
        tv_minpress = (TextView) view.findViewById(R.id.tv_minpress);
        tv_bigerMaxpress = (TextView) view.findViewById(R.id.tv_bigerMaxpress);
        tv_bigerMinPress = (TextView) view.findViewById(R.id.tv_bigerMinPress);
        tv_aasi = (TextView) view.findViewById(R.id.tv_aasi);
        //早晚血压

        tv_earlyMinPress = (TextView) view.findViewById(R.id.tv_earlyMinPress);
        tv_earlyMaxPress = (TextView) view.findViewById(R.id.tv_earlyMaxPress);

        initDate();
    }

    private void initDate() {
        reportAdapter = new ReportAdapter(getActivity(), listReport);
        listview_messure_info_allday.setAdapter(reportAdapter);
        setData(0);
    }

    public void setData(int flag) {
        // Without a presenter nothing is requested, and the list and texts keep what they show.
        if (mPresenter != null)
            mPresenter.setMesureData(flag);
    }

    @Override
    public void setMessureDataList(List<ReportBean> listReportBean) {
        // Clear then addAll swaps the rows inside the list the adapter already holds; a new list
        // object would leave the adapter showing the old rows.
        listReport.clear();
        listReport.addAll(listReportBean);
        // If rows arrive before the adapter exists, initDate builds it here, and that also calls
        // setData(0), which requests data once more.
        if (reportAdapter == null) {
            initDate();
        }
        reportAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFixedData(ReportBean2 reportBean2) {
        tv_type_blood.setText("类型：" + reportBean2.getTypeRhythm());
        // Rhythm values are taken as fractions: 0.1234 times 100 gives 12.34, shown as "12.34%".
        // The %.2f pattern rounds to two decimals and uses the default locale's decimal separator.
        tv_maxpress.setText("收缩压：" + String.format("%.2f", reportBean2.getMaxPressRhythm() * 100) + "%");
        tv_minpress.setText("舒张压：" + String.format("%.2f", reportBean2.getMinPressRhythm() * 100) + "%");
        tv_bigerMaxpress.setText(">收缩压界限：" + String.format("%.2f", reportBean2.getBigerMaxPress() * 100) + "%");
        tv_bigerMinPress.setText(">舒张压界限：" + String.format("%.2f", reportBean2.getBigerMinPress() * 100) + "%");
        tv_aasi.setText("AASI：" + String.format("%.2f", reportBean2.getASSI() * 100) + "%");

        // Early pressures are shown as the bean returns them, with no scaling or rounding.
        tv_earlyMinPress.setText("舒张压：" + reportBean2.getEarlyMinPress());
        tv_earlyMaxPress.setText("收缩压：" + reportBean2.getEarlyMaxPress());
    }

    @Override
    public void loadNewData(int flag, ArrayList<String> listHiddenItem) {
        if (mPresenter != null) mPresenter.setMesureData(flag, listHiddenItem);
    }
}

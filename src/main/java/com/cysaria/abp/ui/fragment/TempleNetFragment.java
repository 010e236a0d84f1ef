/*
 * Shows templates fetched through the presenter as an expandable list, where each group is a
 * folder and its children are expressions. loadNetTemple starts once the list and adapter are set
 * up. The presenter answers with loadTempleDataSuccess, whose groups replace the contents of
 * listTempl and refresh the adapter, or with remindLoadFailed, which shows the message as a toast.
 * Clicking a child returns its expression in the TEMPLET extra with result code
 * RESPONSE_TEMPLEACTIVITY and finishes the host activity.
 */
package com.cysaria.abp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.mvp.presenter.TempleNetFragmentPresenter;
import com.cysaria.abp.mvp.view.TempleNetFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.ui.activity.DiagnosisAndSignatureActivity;
import com.cysaria.abp.utils.ConstantUtils;
import com.cysaria.ksoap.client.abp.entity.EmrExpressTerms;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络模板：服务器上的文件夹和其中的评语；点击一条评语把内容带回诊断结论
 */
public class TempleNetFragment extends BaseFragment<TempleNetFragmentView, TempleNetFragmentPresenter>
        implements TempleNetFragmentView, ExpandableListView.OnChildClickListener {

    private ExpandableListView elv_templet;
    /**
     * Shared with the inner adapter, which reads it on every call; each entry holds the folder in
     * groud and that folder's expressions in child.
     */
    private List<TempleNetFragmentPresenter.TelGroud> listTempl = new ArrayList<>();
    private TempletNetAdapter adapter;

    @Override
    protected TempleNetFragmentPresenter initPresenter() {
        return new TempleNetFragmentPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_temple_net, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        elv_templet = (ExpandableListView) view.findViewById(R.id.elv_templet);
        adapter = new TempletNetAdapter();
        elv_templet.setAdapter(adapter);
        elv_templet.setOnChildClickListener(this);
        mPresenter.loadNetTemple();
    }

    @Override
    public void remindLoadFailed(String e) {
        showToast(e);
    }

    @Override
    public void loadTempleDataSuccess(List<TempleNetFragmentPresenter.TelGroud> localListTempl) {
        listTempl.clear();
        // The new groups are copied into the existing list instead of replacing it, because the
        // adapter reads this field directly.
        listTempl.addAll(localListTempl);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent();
        intent.putExtra(DiagnosisAndSignatureActivity.TEMPLET, adapter.getChild(groupPosition, childPosition).getExpression());
        getActivity().setResult(ConstantUtils.RESPONSE_TEMPLEACTIVITY, intent);
        getActivity().finish();
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 文件夹（item_temple_group）和评语（item_temple_child）
     */
    class TempletNetAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return listTempl.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts and items come straight from listTempl, so positions are only valid against
            // its current contents.
            return listTempl.get(groupPosition).child.size();
        }

        @Override
        public EmrExpressTerms getGroup(int groupPosition) {
            return listTempl.get(groupPosition).groud;
        }

        @Override
        public EmrExpressTerms getChild(int groupPosition, int childPosition) {
            return listTempl.get(groupPosition).child.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; because hasStableIds returns false, the list does not rely
            // on them across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is passed in; the text is set again
                // on every bind in both cases.
                convertView = View.inflate(getActivity(), R.layout.item_temple_group, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_group)).setText(getGroup(groupPosition).getExpression());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_temple_child, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_detail_info)).setText(getChild(groupPosition, childPosition).getExpression());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children have to be selectable for onChildClick to be called.
            return true;
        }
    }
}

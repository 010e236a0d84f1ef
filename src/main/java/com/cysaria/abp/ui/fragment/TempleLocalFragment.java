/*
 * Lists diagnosis templates stored in a local SQLite table, grouped by class, and lets the user
 * add new ones or pick one to return. showTemplets reads every row, ordered by class and id, into
 * listTemplet, puts a title row before each new class and collects the class names into listClass.
 * The adapter displays listTemplet. addLocalTempletData opens a dialog whose class field can be
 * filled from a popup over listClass, inserts the new row and reloads. Clicking a row puts its
 * text into the TEMPLET extra, sets the host activity's result to RESPONSE_TEMPLEACTIVITY and
 * finishes it.
 */
package com.cysaria.abp.ui.fragment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.adapter.TempletAdapter;
import com.cysaria.abp.mvp.presenter.BasePresenter;
import com.cysaria.abp.mvp.view.TempleLocalFragmentView;
import com.cysaria.abp.ui.BaseFragment;
import com.cysaria.abp.ui.activity.DiagnosisAndSignatureActivity;
import com.cysaria.abp.utils.ConstantUtils;
import com.cysaria.abp.utils.ProposeTempletDBHelper;
import com.cysaria.abp.utils.TempletConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地模板：保存在数据库中，按类别显示；点击一条模板把内容带回诊断结论
 */
public class TempleLocalFragment extends BaseFragment<TempleLocalFragmentView, BasePresenter<TempleLocalFragmentView>>
        implements TempleLocalFragmentView, AdapterView.OnItemClickListener {

    private ListView lv_templet;
    private TextView tv_templet_state;
    private TempletAdapter adapter;
    /**
     * Rows shown by the adapter: element 0 is the class, element 1 the template text, or null for
     * a class title row; the list is cleared and refilled in place and never reassigned.
     */
    private List<String[]> listTemplet = new ArrayList<>();
    /**
     * The distinct classes in the order they are first read; rebuilt on every showTemplets and
     * used as the choices in the class popup.
     */
    private List<String> listClass = new ArrayList<>();
    /**
     * Used for both reads and inserts and closed in onDestroy.
     */
    private ProposeTempletDBHelper dbHelper = new ProposeTempletDBHelper();

    @Override
    protected BasePresenter<TempleLocalFragmentView> initPresenter() {
        // A plain BasePresenter is used; all database work happens in this fragment.
        return new BasePresenter<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_temple_local, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv_templet = (ListView) view.findViewById(R.id.lv_templet);
        tv_templet_state = (TextView) view.findViewById(R.id.tv_templet_state);
        adapter = new TempletAdapter(getActivity(), listTemplet);
        lv_templet.setAdapter(adapter);
        lv_templet.setOnItemClickListener(this);
        // Loads the rows as soon as the list and its adapter are in place.
        showTemplets();
    }

    /**
     * 从数据库读出模板，每个类别前加一行类别标题
     */
    @Override
    public void showTemplets() {
        // Both lists are emptied first, so repeated calls, such as the one after an insert, do not
        // duplicate rows.
        listTemplet.clear();
        listClass.clear();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Sorting by class and then id keeps each class's rows together, which lets the loop below
        // emit exactly one title row per class.
        Cursor cursor = db.query(TempletConstant.Table.TABLE_NAME, null, null, null, null, null,
                TempletConstant.Table.TEMPLET_CLASS + "," + TempletConstant.Table.TEMPLET_ID);
        while (cursor.moveToNext()) {
            String templetClass = cursor.getString(cursor.getColumnIndex(TempletConstant.Table.TEMPLET_CLASS));
            String templetText = cursor.getString(cursor.getColumnIndex(TempletConstant.Table.TEMPLET_TEXT));
            // Example: rows (A,x), (A,y), (B,z) give [A,null], [A,x], [A,y], [B,null], [B,z], and
            // listClass becomes [A, B].
            if (!listClass.contains(templetClass)) {
                listClass.add(templetClass);
                listTemplet.add(new String[]{templetClass, null});
            }
            listTemplet.add(new String[]{templetClass, templetText});
        }
        cursor.close();
        getAdapter().notifyDataSetChanged();
        // When the table has no rows the list stays empty, and the empty-state text takes the
        // list's place.
        if (listTemplet.isEmpty()) {
            showTempletEmpty();
        } else {
            tv_templet_state.setVisibility(View.GONE);
            lv_templet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public TempletAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showTempletEmpty() {
        tv_templet_state.setVisibility(View.VISIBLE);
        lv_templet.setVisibility(View.GONE);
    }

    /**
     * 添加模板：输入或选择类别，输入内容
     */
    @Override
    public void addLocalTempletData() {
        View view = View.inflate(getActivity(), R.layout.layout_add_templet, null);
        final EditText et_add_templet_class = (EditText) view.findViewById(R.id.et_add_templet_class);
        final EditText et_add_templet_text = (EditText) view.findViewById(R.id.et_add_templet_text);
        // The choose button opens a popup of the classes already loaded, anchored under the
        // button.
        view.findViewById(R.id.btn_templet_class_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassChoose(v, et_add_templet_class);
            }
        });
        new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both fields are trimmed, so input that is only whitespace counts as
                        // empty.
                        String templetClass = et_add_templet_class.getText().toString().trim();
                        String templetText = et_add_templet_text.getText().toString().trim();
                        // If the class or the text is empty, only a toast is shown and nothing is
                        // written; the positive button still closes the dialog.
                        if (TextUtils.isEmpty(templetClass)) {
                            showToast(getString(R.string.plase_add_templet_class));
                        } else if (TextUtils.isEmpty(templetText)) {
                            showToast(getString(R.string.plase_add_templet_text));
                        } else {
                            ContentValues values = new ContentValues();
                            values.put(TempletConstant.Table.TEMPLET_CLASS, templetClass);
                            values.put(TempletConstant.Table.TEMPLET_TEXT, templetText);
                            // Reloading after the insert places the new row under its class,
                            // adding a title row if the class is new.
                            dbHelper.getWritableDatabase().insert(TempletConstant.Table.TABLE_NAME, null, values);
                            showTemplets();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 已有类别的选择弹窗
     */
    private void showClassChoose(View anchor, final EditText et_add_templet_class) {
        View view = View.inflate(getActivity(), R.layout.layout_popupwindow_templet_class_choose, null);
        ListView lv_classes = (ListView) view.findViewById(R.id.lv_popupwindow_templet_classes);
        lv_classes.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_popupwindow_templet_class, R.id.tv_popupwindow_classes, listClass));
        // The popup is as wide as the button it hangs from, and the last argument makes it
        // focusable.
        final PopupWindow popupWindow = new PopupWindow(view, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_classes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes listClass directly, because the ArrayAdapter is built over that
                // same list.
                et_add_templet_class.setText(listClass.get(position));
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Element 1 of the clicked row, the template text, is what goes back to the caller.
        intent.putExtra(DiagnosisAndSignatureActivity.TEMPLET, getAdapter().getItem(position)[1]);
        getActivity().setResult(ConstantUtils.RESPONSE_TEMPLEACTIVITY, intent);
        // Finishing the host activity delivers the result set just above to the activity that
        // started it.
        getActivity().finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the helper used by showTemplets and by the insert.
        dbHelper.close();
    }
}

/*
 * Search overlay with two inputs: a hospital name with filtered suggestions, and a patient name.
 * Each input leads to a chosen value shown in its own text view, and that value stays after the
 * overlay closes. Typing shows a row that offers the typed text; tapping that row or a suggestion
 * copies the value into the chosen view, closes the overlay and reports it through
 * ItemClickListener. Hospital text changes and submits are also passed to OnQueryTextListener.
 * showSearch and closeSearch are both guarded by mIsSearchOpen, so a repeated call does nothing.
 */
package com.cysaria.abp.widget.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaria.abp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框：按申请医院（有医院名称提示）和患者姓名筛选，显示已选择的医院和姓名，可分别清除
 */
public class MaterialSearchView extends FrameLayout implements View.OnClickListener {

    private View mSearchLayout;
    private EditText et_selected_local_hospital;
    private EditText et_selected_human_name;
    private TextView tv_selected_loacl_hospital_final;
    private TextView tv_selected_human_name_final;
    private View action_voice_btn;
    private View action_empty_btn;
    private ListView suggestion_list;
    private View rl_suggestion_hospital_name;
    private TextView tv_suggestion_hospital_name;
    private View rl_suggestion_human_name;
    private TextView tv_suggestion_human_name;

    /**
     * Starts false whatever the inflated layout shows, so closeSearch has no effect until
     * showSearch has run.
     */
    private boolean mIsSearchOpen = false;
    private boolean mAllowVoiceSearch = false;
    /**
     * Read by SearchAdapter on every bind.
     */
    private boolean mEllipsize = false;
    /**
     * The full suggestion list; the adapter's mShown holds the filtered subset.
     */
    private List<String> mSuggestions = new ArrayList<>();
    private SearchAdapter mAdapter = new SearchAdapter();

    private ItemClickListener mItemClickListener;
    private OnQueryTextListener mOnQueryTextListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.search_view, this, true);
        mSearchLayout = findViewById(R.id.search_layout);
        et_selected_local_hospital = (EditText) findViewById(R.id.et_selected_local_hospital);
        et_selected_human_name = (EditText) findViewById(R.id.et_selected_human_name);
        tv_selected_loacl_hospital_final = (TextView) findViewById(R.id.tv_selected_loacl_hospital_final);
        tv_selected_human_name_final = (TextView) findViewById(R.id.tv_selected_human_name_final);
        action_voice_btn = findViewById(R.id.action_voice_btn);
        action_empty_btn = findViewById(R.id.action_empty_btn);
        suggestion_list = (ListView) findViewById(R.id.suggestion_list);

        //“搜索这个医院/患者”两行，输入文字后显示在输入框下方
        ViewGroup header = (ViewGroup) findViewById(R.id.ll_search_view_heade);
        rl_suggestion_hospital_name = inflater.inflate(R.layout.item_search_this_hospital_name, header, false);
        tv_suggestion_hospital_name = (TextView) rl_suggestion_hospital_name.findViewById(R.id.tv_suggestion_hospital_name);
        rl_suggestion_human_name = inflater.inflate(R.layout.item_search_this_human_name, header, false);
        tv_suggestion_human_name = (TextView) rl_suggestion_human_name.findViewById(R.id.tv_suggestion_human_name);
        // Added after the group's own children and hidden until text is typed.
        header.addView(rl_suggestion_hospital_name);
        header.addView(rl_suggestion_human_name);
        rl_suggestion_hospital_name.setVisibility(GONE);
        rl_suggestion_human_name.setVisibility(GONE);

        findViewById(R.id.transparent_view).setOnClickListener(this);
        findViewById(R.id.action_up_btn).setOnClickListener(this);
        action_empty_btn.setOnClickListener(this);
        findViewById(R.id.btn_clean_selected_local_hospital).setOnClickListener(this);
        findViewById(R.id.btn_clean_selected_human_name).setOnClickListener(this);
        rl_suggestion_hospital_name.setOnClickListener(this);
        rl_suggestion_human_name.setOnClickListener(this);

        suggestion_list.setAdapter(mAdapter);
        suggestion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener gets only the raw adapter arguments; the clicked name then becomes
                // the chosen hospital.
                String hospitalName = mAdapter.getItem(position);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(parent, view, position, id);
                }
                tv_selected_loacl_hospital_final.setText(hospitalName);
                closeSearch(false);
            }
        });

        et_selected_local_hospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the untrimmed text; onHospitalTextChanged trims it where needed.
                onHospitalTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_selected_local_hospital.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onSubmitQuery();
                // Returning true consumes every editor action, including those with empty input.
                return true;
            }
        });
        et_selected_human_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = s.toString().trim();
                // The resource prefix is followed by the trimmed name.
                tv_suggestion_human_name.setText(getContext().getString(R.string.selected_human_name) + name);
                rl_suggestion_human_name.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_selected_human_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (et_selected_human_name.getText().toString().trim().length() > 0) {
                    // Passes the patient row to onClick, which dispatches on that view's id; blank
                    // input is ignored.
                    onClick(rl_suggestion_human_name);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transparent_view:
            case R.id.action_up_btn:
                // Both paths keep the chosen hospital and patient values.
                closeSearch(true);
                break;
            case R.id.action_empty_btn:
                // Clearing the text runs the TextWatcher, which hides this button, the hospital
                // row and the suggestions.
                et_selected_local_hospital.setText("");
                break;
            case R.id.btn_clean_selected_local_hospital: {
                /**清除已选择的医院，回调显示的文字（未选择时为“无”）*/
                String shown = tv_selected_loacl_hospital_final.getText().toString();
                cleanSelectedHospital();
                if (mItemClickListener != null) {
                    mItemClickListener.onHospitalCleanBtnClick(shown);
                }
                break;
            }
            case R.id.btn_clean_selected_human_name: {
                // Captured before cleanSelectedHuman replaces it, so the listener gets the
                // previous text.
                String shown = tv_selected_human_name_final.getText().toString();
                cleanSelectedHuman();
                if (mItemClickListener != null) {
                    mItemClickListener.onHumanCleanBtnClick(shown);
                }
                break;
            }
            case R.id.rl_suggestion_hospital_name: {
                /**按输入的医院名称搜索*/
                String hospitalName = et_selected_local_hospital.getText().toString().trim();
                // Trimmed, so "  abc " is stored and reported as "abc".
                tv_selected_loacl_hospital_final.setText(hospitalName);
                // closeSearch clears both inputs, which is why the name was read into a local
                // first.
                closeSearch(false);
                if (mItemClickListener != null) {
                    mItemClickListener.onHospitalLocalNameClick(hospitalName);
                }
                break;
            }
            case R.id.rl_suggestion_human_name: {
                /**按输入的患者姓名搜索*/
                String humanName = et_selected_human_name.getText().toString().trim();
                tv_selected_human_name_final.setText(humanName);
                // The name was read before closeSearch cleared the input, and the listener is
                // called after the overlay has closed.
                closeSearch(false);
                if (mItemClickListener != null) {
                    mItemClickListener.onHumanRealNameClick(humanName);
                }
                break;
            }
        }
    }

    private void onHospitalTextChanged(String text) {
        if (mOnQueryTextListener != null) {
            mOnQueryTextListener.onQueryTextChange(text);
        }
        // Emptiness here is judged on the raw text, while the row below uses the trimmed text, so
        // spaces alone show the clear button but no hospital row.
        boolean empty = TextUtils.isEmpty(text);
        action_empty_btn.setVisibility(empty ? GONE : VISIBLE);
        // The voice button shows only when the field is empty and voice search is allowed.
        action_voice_btn.setVisibility(empty && mAllowVoiceSearch ? VISIBLE : GONE);
        tv_suggestion_hospital_name.setText(getContext().getString(R.string.selected_local_hospital) + text.trim());
        rl_suggestion_hospital_name.setVisibility(text.trim().isEmpty() ? GONE : VISIBLE);
        filterSuggestions();
    }

    private void onSubmitQuery() {
        String query = et_selected_local_hospital.getText().toString();
        // Whitespace-only queries are ignored, and the overlay stays open.
        if (query.trim().length() > 0) {
            //监听未处理时关闭搜索框
            if (mOnQueryTextListener == null || !mOnQueryTextListener.onQueryTextSubmit(query)) {
                closeSearch(false);
            }
        }
    }

    /**
     * 按输入的文字筛选医院名称提示，没有输入或没有匹配时隐藏
     */
    private void filterSuggestions() {
        // Case-insensitive substring match on the trimmed input: " ab" matches "Cabin" and "ABC".
        String text = et_selected_local_hospital.getText().toString().trim().toLowerCase();
        mAdapter.mShown.clear();
        if (!text.isEmpty()) {
            for (String suggestion : mSuggestions) {
                if (suggestion.toLowerCase().contains(text)) {
                    mAdapter.mShown.add(suggestion);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // The list shows only when there is at least one match, which overrides an earlier
        // dismissSuggestions.
        suggestion_list.setVisibility(mAdapter.mShown.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * 医院名称提示，空的项不显示
     */
    public void setSuggestions(String[] suggestions) {
        mSuggestions.clear();
        if (suggestions != null) {
            for (String suggestion : suggestions) {
                // Null entries are dropped, so filterSuggestions can call toLowerCase on every
                // stored entry.
                if (suggestion != null) {
                    mSuggestions.add(suggestion);
                }
            }
        }
        // Filters again at once so the visible list matches the current input.
        filterSuggestions();
    }

    public void dismissSuggestions() {
        suggestion_list.setVisibility(GONE);
    }

    public void setVoiceSearch(boolean voiceSearch) {
        mAllowVoiceSearch = voiceSearch;
        // Applies the same rule as onHospitalTextChanged, so the button is correct before the next
        // keystroke.
        action_voice_btn.setVisibility(voiceSearch && et_selected_local_hospital.length() == 0 ? VISIBLE : GONE);
    }

    /**
     * 医院名称过长时是否以省略号结尾
     */
    public void setEllipsize(boolean ellipsize) {
        mEllipsize = ellipsize;
        // Rebinds the visible rows so the new setting shows at once.
        mAdapter.notifyDataSetChanged();
    }

    public boolean isSearchOpen() {
        return mIsSearchOpen;
    }

    public void showSearch(boolean animate) {
        if (mIsSearchOpen) {
            return;
        }
        mIsSearchOpen = true;
        mSearchLayout.setVisibility(VISIBLE);
        if (animate) {
            // Fades from transparent to opaque over 200 ms.
            mSearchLayout.setAlpha(0f);
            mSearchLayout.animate().alpha(1f).setDuration(200).start();
        }
        // Focus always starts in the hospital field.
        et_selected_local_hospital.requestFocus();
    }

    /**
     * 关闭搜索框，清空输入，已选择的医院和姓名保留
     */
    public void closeSearch(boolean animate) {
        if (!mIsSearchOpen) {
            return;
        }
        mIsSearchOpen = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the keyboard hides whichever field has focus.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        // Clearing the hospital field fires onQueryTextChange with an empty string and filters
        // down to an empty list; the patient row hides through its own watcher.
        et_selected_local_hospital.setText("");
        et_selected_human_name.setText("");
        et_selected_local_hospital.clearFocus();
        et_selected_human_name.clearFocus();
        dismissSuggestions();
        mSearchLayout.setVisibility(GONE);
    }

    public void cleanSelectedHospital() {
        // From now on the shown text is the placeholder, which a later clean click reports.
        tv_selected_loacl_hospital_final.setText(R.string.no_search);
    }

    public void cleanSelectedHuman() {
        tv_selected_human_name_final.setText(R.string.no_search);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
        this.mOnQueryTextListener = onQueryTextListener;
    }

    /**
     * 医院名称提示的适配器，getItem 返回医院名称
     */
    private class SearchAdapter extends BaseAdapter {
        /**
         * Filled only by filterSuggestions; positions and getItem refer to this filtered list.
         */
        private List<String> mShown = new ArrayList<>();

        @Override
        public int getCount() {
            return mShown.size();
        }

        @Override
        public String getItem(int position) {
            return mShown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggest_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.suggestion_text);
            textView.setText(getItem(position));
            // Single-line and ellipsize are both set on every bind because rows are recycled.
            textView.setSingleLine(mEllipsize);
            textView.setEllipsize(mEllipsize ? TextUtils.TruncateAt.END : null);
            return convertView;
        }
    }

    /**
     * 点击监听：医院名称提示、两个清除按钮、“搜索这个医院/患者”
     */
    public interface ItemClickListener {
        /**
         * Called before the chosen hospital text is updated and the overlay closes.
         */
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);

        /**
         * Gets the text that was shown before cleaning.
         */
        void onHospitalCleanBtnClick(String hospitalName);

        void onHumanCleanBtnClick(String humanName);

        /**
         * Gets the trimmed patient name after the overlay has closed.
         */
        void onHumanRealNameClick(String humanRealName);

        void onHospitalLocalNameClick(String hospitalLocalName);
    }

    /**
     * 医院输入框的文字监听
     */
    public interface OnQueryTextListener {
        /**
         * Return true to keep the overlay open; false, or having no listener, closes it.
         */
        boolean onQueryTextSubmit(String query);

        /**
         * Called with the raw text on every change, including the clear done by closeSearch; the
         * return value is ignored.
         */
        boolean onQueryTextChange(String newText);
    }
}

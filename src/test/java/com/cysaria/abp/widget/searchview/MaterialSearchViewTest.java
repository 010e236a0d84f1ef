/*
 * Exercises the search view's callbacks under Robolectric: the item click, the query submit and
 * the four button callbacks each append a tagged string to calls. Each test can then compare one
 * ordered list against the whole sequence of events. setUp builds a fresh view, registers both
 * listeners and opens the search. The tests then type into the edit fields, click rows and clean
 * buttons, and check the open state and the shown selection.
 */
package com.cysaria.abp.widget.searchview;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaria.abp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialSearchViewTest {
    private MaterialSearchView searchView;
    /**
     * The list is never cleared, but JUnit 4 creates a new test instance for each test method, so
     * every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        searchView = new MaterialSearchView(RuntimeEnvironment.getApplication());
        searchView.setOnItemClickListener(new MaterialSearchView.ItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tag holds the adapter's item at the clicked position, so it records the
                // entry of the filtered list and not the index into the array given to
                // setSuggestions.
                calls.add("item:" + adapterView.getAdapter().getItem(position));
            }
            public void onHospitalCleanBtnClick(String hospitalName) { calls.add("hospitalClean:" + hospitalName); }
            public void onHumanCleanBtnClick(String humanName) { calls.add("humanClean:" + humanName); }
            public void onHumanRealNameClick(String humanRealName) { calls.add("human:" + humanRealName); }
            public void onHospitalLocalNameClick(String hospitalLocalName) { calls.add("hospital:" + hospitalLocalName); }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) { calls.add("submit:" + query); return true; }
            public boolean onQueryTextChange(String newText) { return false; }
        });
        searchView.showSearch(false);
    }

    private EditText edit(int id) {
        return (EditText) searchView.findViewById(id);
    }

    @Test
    public void suggestionClickAndHospitalCleanButton() {
        // Of the four suggestions, one is null and one does not contain the typed text, so typing
        // 医院 is expected to leave two rows, the two hospital names.
        searchView.setSuggestions(new String[]{"第一医院", null, "第二医院", "社区诊所"});
        edit(R.id.et_selected_local_hospital).setText("医院");
        ListView list = (ListView) searchView.findViewById(R.id.suggestion_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 of the filtered list is the second hospital; the item tag, the closed search
        // and the final text view all confirm that entry.
        list.performItemClick(null, 1, 1);
        assertFalse(searchView.isSearchOpen());
        assertEquals("第二医院", ((TextView) searchView.findViewById(R.id.tv_selected_loacl_hospital_final)).getText().toString());

        // 清除按钮回调显示的医院，再次清除时为“无”
        View clean = searchView.findViewById(R.id.btn_clean_selected_local_hospital);
        clean.performClick();
        clean.performClick();
        // The item click comes first in calls because it happened before both clean clicks, and no
        // submit appears because nothing was submitted in this test.
        assertEquals(Arrays.asList("item:第二医院", "hospitalClean:第二医院", "hospitalClean:无"), calls);
    }

    @Test
    public void searchThisNameRowsSubmitAndHumanClean() {
        edit(R.id.et_selected_local_hospital).setText("示例诊所");
        // The search key on the hospital field is expected to submit its text to onQueryTextSubmit
        // and leave the search open.
        edit(R.id.et_selected_local_hospital).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(searchView.isSearchOpen());
        // Clicking the hospital-name row reports the typed text through onHospitalLocalNameClick
        // and closes the search.
        searchView.findViewById(R.id.rl_suggestion_hospital_name).performClick();
        assertFalse(searchView.isSearchOpen());

        // The search is reopened because the row click closed it; the human-name field is then
        // used in the same way.
        searchView.showSearch(false);
        edit(R.id.et_selected_human_name).setText("张三");
        searchView.findViewById(R.id.rl_suggestion_human_name).performClick();
        searchView.findViewById(R.id.btn_clean_selected_human_name).performClick();
        // Clearing the hospital chosen earlier makes the following clean click report the fallback
        // text instead of the clinic name.
        searchView.cleanSelectedHospital();
        searchView.findViewById(R.id.btn_clean_selected_local_hospital).performClick();
        assertEquals(Arrays.asList("submit:示例诊所", "hospital:示例诊所", "human:张三", "humanClean:张三", "hospitalClean:无"), calls);
    }
}

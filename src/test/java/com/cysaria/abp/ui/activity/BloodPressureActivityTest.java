/*
 * Drives the app from launch through StartFlow, which the tests use to start screens, wait for or
 * follow the top activity, press back and log in. Most tests call start() to log in and land on
 * BloodPressureActivity; the first test goes through LoginActivity by hand instead. names() reads
 * the patient names shown in listview_blood and is the main check: six records with no filter,
 * fewer when a filter applies.
 */
package com.cysaria.abp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.StartFlow;
import com.cysaria.abp.TestServer;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen from the start: tabs, search, account list, log out, leaving. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureActivityTest {
    /**
     * Holds the current launch. Each test assigns it, and main is taken from its top activity.
     */
    private StartFlow flow;
    private BloodPressureActivity main;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private void start() {
        flow = StartFlow.toPatientList("zhangwei", "abp123");
        main = (BloodPressureActivity) flow.top();
    }

    /** Back twice leaves; with 自动登录 ticked, the next start logs in without the login screen. */
    @Test
    public void backTwiceLeavesAndAutoLoginSkipsLoginScreen() {
        flow = StartFlow.launch();
        LoginActivity login = flow.waitForTop(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.et_password)).setText("abp123");
        ((CheckBox) login.findViewById(R.id.checkBox_login)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        main = flow.waitForTop(BloodPressureActivity.class);
        // Waits until the list has loaded, so the back presses below reach a ready main screen.
        flow.waitForList(main);
        flow.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(main, flow.top());
        // The first back press only showed the toast and left main on top; the second returns null
        // from flow.back().
        assertEquals(null, flow.back());

        // With auto-login saved, a fresh launch reaches the main screen with a single activity on
        // the stack.
        flow = StartFlow.launch();
        main = flow.waitForTop(BloodPressureActivity.class);
        flow.waitForList(main);
        assertEquals(1, flow.stack.size());
        assertEquals(6, names().size());
    }

    @Test
    public void tabsAndPagerStayInStep() {
        start();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        // Tapping the "账号" tab moves the pager to page 1 and hides the right header button. Moving
        // the pager back reselects "病历" and shows the button, so the tabs and the pager follow
        // each other both ways.
        StartFlow.clickText(main.findViewById(R.id.bottom_navigation_bar), "账号");
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_right).getVisibility());
        pager.setCurrentItem(0);
        StartFlow.idle();
        assertTrue(text("病历").isSelected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_right).getVisibility());
    }

    /** Search by applying hospital (a suggestion) and by patient name, and clear each. */
    @Test
    public void searchByHospitalAndNameAndClear() {
        start();
        main.findViewById(R.id.layout_right).performClick();
        ((EditText) main.findViewById(R.id.et_selected_local_hospital)).setText("诊所乙");
        ListView suggestions = (ListView) main.findViewById(R.id.suggestion_list);
        suggestions.performItemClick(null, 0, 0);
        // The list reloads in the background, so waitFor polls names() until only that hospital's
        // two patients remain.
        StartFlow.waitFor(() -> names().equals(Arrays.asList("许凤英", "李桂兰")), "hospital C03 only");
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_right_hospital).getVisibility());
        // the filter dialog names the hospital picked from the suggestions
        main.findViewById(R.id.floatingButton).performClick();
        StartFlow.idle();
        // The filter dialog is found by its fragment tag.
        DialogFragment filter = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("caseInfoFilterDialog");
        assertEquals("示例诊所乙", ((TextView) filter.getDialog().findViewById(R.id.tv_case_selected_hospitals)).getText().toString());
        filter.dismiss();
        StartFlow.idle();

        main.findViewById(R.id.layout_right).performClick();
        // Clearing the hospital brings back all six records and hides the hospital marker.
        main.findViewById(R.id.btn_clean_selected_local_hospital).performClick();
        StartFlow.waitFor(() -> names().size() == 6, "all hospitals");
        assertEquals(View.GONE, main.findViewById(R.id.img_right_hospital).getVisibility());

        main.findViewById(R.id.layout_right).performClick();
        ((EditText) main.findViewById(R.id.et_selected_human_name)).setText("赵建国");
        // Tapping the name suggestion shows the name marker at once; the check comes before the
        // list has reloaded.
        main.findViewById(R.id.rl_suggestion_human_name).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_right_people).getVisibility());
        StartFlow.waitFor(() -> names().equals(Arrays.asList("赵建国")), "name only");

        main.findViewById(R.id.layout_right).performClick();
        main.findViewById(R.id.btn_clean_selected_human_name).performClick();
        StartFlow.waitFor(() -> names().size() == 6, "all names");
        assertEquals(View.GONE, main.findViewById(R.id.img_right_people).getVisibility());
    }

    /** 退出登录: the saved password is blanked and the login screen shows; logging in again reloads the list. */
    @Test
    public void logOutFromAccountPage() {
        start();
        StartFlow.clickText(main.findViewById(R.id.bottom_navigation_bar), "账号");
        StartFlow.clickText(main.findViewById(R.id.vp_main), "退出登录");
        assertTrue(flow.follow() instanceof LoginActivity);
        // The password is stored as an empty string, not removed: a removed key would return the
        // null default here.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).getString("password", null));
        // flow.login returns the same BloodPressureActivity instance as before, and its list is
        // loaded again.
        assertEquals(main, flow.login("zhangwei", "abp123"));
        assertEquals(6, names().size());
    }

    /** The account list opens the four account pages and the version page. */
    @Test
    public void accountPagesAndVersionPage() {
        start();
        StartFlow.clickText(main.findViewById(R.id.bottom_navigation_bar), "账号");
        ListView drawer = (ListView) main.findViewById(R.id.drawer_listView);
        // The drawer list's parent view also holds the text views for the doctor and the hospital.
        View page = (View) drawer.getParent();
        assertEquals("zhangwei", ((TextView) page.findViewById(R.id.tv_doctor)).getText().toString());
        assertEquals("示例市第一人民医院", ((TextView) page.findViewById(R.id.tv_hospital)).getText().toString());
        List<Class<?>> opened = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // For each row: click it, follow to the screen it starts, record that screen's class,
            // finish it, and follow back to main. The recorded order must match the row order.
            drawer.performItemClick(null, i, i);
            opened.add(flow.follow().getClass());
            flow.top().finish();
            flow.follow();
        }
        assertEquals(Arrays.asList(AccountInfoActivity.class, AccountSignActivity.class, AccountLocalHospitalInfoActivity.class,
                AccountRemoteHospitalInfoActivity.class, VersionActivity.class), opened);
    }

    /**
     * Returns the first view whose text contains the string; throws IndexOutOfBoundsException if
     * there is none.
     */
    private TextView text(String text) {
        ArrayList<View> views = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) views.get(0);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = ((ListView) main.findViewById(R.id.listview_blood)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Null items are skipped, so only records are counted.
            if (adapter.getItem(i) != null) names.add(((EmrInstanceBO) adapter.getItem(i)).getHumanRealName());
        }
        return names;
    }
}

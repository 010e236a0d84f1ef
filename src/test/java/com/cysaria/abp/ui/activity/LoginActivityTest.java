/*
 * Runs the login screen under Robolectric against the test server and checks a correct login,
 * empty-field validation, back navigation and a wrong password. Each test builds a fresh activity
 * with start() and types into both fields with fill(). It then clicks login and uses
 * TestServer.idleUntil to run the looper until a success or failure signal appears. A correct
 * login leaves its marks in shared state: the "setting" preferences and the user info held by App.
 * The first test reads that state back through a second activity.
 */
package com.cysaria.abp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cysaria.abp.R;
import com.cysaria.abp.TestServer;
import com.cysaria.abp.app.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Runs once before any test in the class, so every login request below reaches the same
     * running server.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static LoginActivity start() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // whatever it restores from saved settings is already in the fields.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void fill(LoginActivity a, String account, String password) {
        ((EditText) a.findViewById(R.id.et_account)).setText(account);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
    }

    private static SharedPreferences setting() {
        // Opens the same private "setting" preferences file the app writes, through the App
        // singleton's context.
        return App.getInstance().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    @Test
    public void rightPasswordFinishesWithRefreshAndIsRememberedNextTime() {
        LoginActivity a = start();
        fill(a, "zhangwei", "abp123");
        ((CheckBox) a.findViewById(R.id.checkBox_password)).setChecked(true);
        a.findViewById(R.id.btn_login).performClick();
        // The activity finishing is the only success signal the test waits for; if the login never
        // succeeds, this wait does not end normally.
        TestServer.idleUntil(a::isFinishing);

        // The default of false means a missing key also fails, so the app must actually store true
        // after a good login.
        assertTrue(setting().getBoolean("refresh", false));
        assertEquals("张伟", App.getInstance().getAbpInfos().getAbpUserInfo().getRealName());

        // A second activity built after the first has finished must read back the saved account
        // and password, and the remember-password box must be ticked. The auto-login box stays
        // unticked because this test never ticked it.
        LoginActivity again = start();
        assertEquals("zhangwei", ((EditText) again.findViewById(R.id.et_account)).getText().toString());
        assertEquals("abp123", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox_password)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.checkBox_login)).isChecked());
    }

    @Test
    public void emptyFieldsShowTheirMessageAndBackLeavesWith66() {
        LoginActivity a = start();
        // The password is filled here, so the toast below can only come from the empty account.
        fill(a, "", "abp123");
        a.findViewById(R.id.btn_login).performClick();
        TestServer.idleUntil(() -> "账号不能为空".equals(ShadowToast.getTextOfLatestToast()));

        // The account is filled this time, so only the empty password can cause the second
        // message.
        fill(a, "zhangwei", "");
        a.findViewById(R.id.btn_login).performClick();
        TestServer.idleUntil(() -> "密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Neither validation failure may close the screen.
        assertFalse(a.isFinishing());

        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Leaving the login screen with back finishes it with result code 66, which a caller can
        // tell apart from a successful login.
        assertEquals(66, shadowOf(a).getResultCode());
    }

    @Test
    public void wrongPasswordShowsTheFailure() {
        LoginActivity a = start();
        fill(a, "zhangwei", "wrong");
        a.findViewById(R.id.btn_login).performClick();
        // The wrong password reaches the server, and the test waits for the failure toast.
        TestServer.idleUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(a.isFinishing());
        // The login button must be clickable again after a failed attempt, so the user can retry.
        assertTrue(a.findViewById(R.id.btn_login).isClickable());
        // A failed login stores no user info and does not set the refresh flag.
        assertNull(App.getInstance().getAbpInfos());
        assertFalse(setting().getBoolean("refresh", false));
    }
}

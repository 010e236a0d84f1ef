/*
 * Checks LoginActivityModel against the real App and its preferences. firstLogin must be true only
 * on the first call, and a password stored Base64-encoded under "setting" must come back decoded
 * after loadUserName. A second test swaps App's web service for a proxy that always throws. It
 * then checks that both login models report loginFailure with the exception's message.
 */
package com.cysaria.abp.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cysaria.abp.TestServer;
import com.cysaria.abp.app.App;
import com.cysaria.abp.utils.Base64Utils;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.ksoap.client.abp.abp.ABPWebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric supplies App.getInstance() and working SharedPreferences.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityModelTest {

    @Test
    public void rememberedPasswordComesBackDecodedAndFirstLoginClearsIt() {
        LoginActivityModel model = new LoginActivityModel();
        assertTrue(model.firstLogin());
        // The second call returns false, which shows that the first call cleared the flag.
        assertFalse(model.firstLogin());
        // With nothing stored, the password reads as an empty string.
        assertEquals("", model.getPassword());

        // what LoginActivityPresenter.loadCheckBoxState stores when "remember password" is ticked
        SharedPreferencesUtils sp = new SharedPreferencesUtils(App.getInstance(), "setting");
        sp.putValues(new SharedPreferencesUtils.ContentValue("remenberPassword", true),
                new SharedPreferencesUtils.ContentValue("password", Base64Utils.encryptBASE64("密码abp123")));
        // Called after the values are written, so the model reads them here and the password is
        // decoded.
        model.loadUserName("zhangwei");

        assertTrue(model.remenberPassword());
        // Only the remember flag was stored, so auto-login stays off.
        assertFalse(model.autoLogin());
        assertEquals("zhangwei", model.getName());
        assertEquals("密码abp123", model.getPassword());
    }

    /** A login call that throws (the network drops) ends in loginFailure, on the login screen and in the main screen's auto-login. */
    @Test
    public void throwingLoginCallIsAFailure() throws Exception {
        Field service = App.class.getDeclaredField("mWebService");
        service.setAccessible(true);
        // Every method of the replaced service throws, so each login call fails without reaching
        // the server.
        service.set(App.getInstance(), Proxy.newProxyInstance(ABPWebService.class.getClassLoader(), new Class[]{ABPWebService.class},
                (proxy, method, args) -> {
                    throw new IllegalStateException("network down");
                }));
        List<String> failures = new ArrayList<>();
        // One proxy implements both listener interfaces, so both models report into the same list.
        // args[0] is read as the Throwable.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LoginActivityModel.OnLoginResultListener.class, BloodPressureActivityMode.OnLoginResultListener.class},
                (proxy, method, args) -> {
                    failures.add(method.getName() + ": " + ((Throwable) args[0]).getMessage());
                    return null;
                });
        new LoginActivityModel().login("zhangwei", "abp123", (LoginActivityModel.OnLoginResultListener) listener);
        new BloodPressureActivityMode().login("zhangwei", "abp123", (BloodPressureActivityMode.OnLoginResultListener) listener);
        // Both logins finish on background work and report through the main looper, which
        // idleUntil runs for up to 20 s until two callbacks arrive.
        TestServer.idleUntil(() -> failures.size() == 2);
        // The two entries are identical, so the check does not depend on which model reports
        // first.
        assertEquals("[loginFailure: network down, loginFailure: network down]", failures.toString());
    }
}

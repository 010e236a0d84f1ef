package com.cysaria.abp.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cysaria.abp.app.App;
import com.cysaria.abp.utils.Base64Utils;
import com.cysaria.abp.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityModelTest {

    @Test
    public void rememberedPasswordComesBackDecodedAndFirstLoginClearsIt() {
        LoginActivityModel model = new LoginActivityModel();
        assertTrue(model.firstLogin());
        assertFalse(model.firstLogin());
        assertEquals("", model.getPassword());

        // what LoginActivityPresenter.loadCheckBoxState stores when "remember password" is ticked
        SharedPreferencesUtils sp = new SharedPreferencesUtils(App.getInstance(), "setting");
        sp.putValues(new SharedPreferencesUtils.ContentValue("remenberPassword", true),
                new SharedPreferencesUtils.ContentValue("password", Base64Utils.encryptBASE64("密码abp123")));
        model.loadUserName("zhangwei");

        assertTrue(model.remenberPassword());
        assertFalse(model.autoLogin());
        assertEquals("zhangwei", model.getName());
        assertEquals("密码abp123", model.getPassword());
    }
}

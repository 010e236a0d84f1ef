/*
 * Builds each account screen with Robolectric after the @Before step has logged in through the web
 * service and stored the account in App. It then reads the rows of the screen's lv_account_info
 * list as strings. The signature test edits the server's doctor data and logs in again, so the
 * @After step resets the server to keep that edit out of later tests.
 */
package com.cysaria.abp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.TestServer;
import com.cysaria.abp.app.App;
import com.cysaria.abp.widget.dialog.PictureDialog;
import com.cysaria.ksoap.client.abp.entity.HospitalUserSign;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The account pages list what the server returned at login for zhangwei (张伟, H01). */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void login() {
        App.getInstance().setAbpInfos(App.getInstance().getWebService().login("zhangwei", "abp123"));
    }

    @After
    public void restore() {
        // Undoes the signature test's edit of server data; it runs after every test.
        TestServer.reset();
    }

    /**
     * Each row is String.valueOf of its adapter item, so the rows compare by the item's toString,
     * or by "null" for a null item.
     */
    private static List<String> rows(Activity a) {
        ListAdapter adapter = ((ListView) a.findViewById(R.id.lv_account_info)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }

    @Test
    public void accountAndHospitalPagesListTheDoctorsData() {
        Activity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        assertEquals(Arrays.asList("账号：zhangwei", "姓名：张伟", "医院：示例市第一人民医院", "类型：本地医生"), rows(info));

        Activity local = Robolectric.buildActivity(AccountLocalHospitalInfoActivity.class).setup().get();
        assertEquals(Arrays.asList("示例市第一人民医院"), rows(local));

        Activity remote = Robolectric.buildActivity(AccountRemoteHospitalInfoActivity.class).setup().get();
        assertEquals(Arrays.asList("示例省心血管病医院", "示例医科大学附属医院"), rows(remote));

        // The top-left layout acts as back and finishes the screen.
        remote.findViewById(R.id.layout_left).performClick();
        assertTrue(remote.isFinishing());
    }

    @Test
    public void signatureTapShowsItsPicture() {
        // 张伟's picture is missing on the server (404)
        TestServer.data().doctor("U01").signs.get(0).image = "no-such-sign.png";
        // The @Before login has already run with the original picture name, so logging in again
        // puts the changed name into App's account.
        login();
        AccountSignActivity a = Robolectric.buildActivity(AccountSignActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_account_info);
        // H01's signatures: 张伟's and 李娜's
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("张伟", ((HospitalUserSign) list.getAdapter().getItem(0)).getSignName());

        // the pictures load in the background; a tap shows one once it is there
        TestServer.idleUntil(() -> {
            // The tap sits inside the condition, so it is repeated until a PictureDialog is the
            // latest dialog. Position 1 is the second row.
            list.performItemClick(null, 1, 1);
            return ShadowDialog.getLatestDialog() instanceof PictureDialog;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("李娜", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) dialog.findViewById(R.id.imageview)).getDrawable();
        assertNotNull(picture.getBitmap());

        // each row opens its own signature, the one without a picture too
        list.performItemClick(null, 0, 0);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("张伟", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        picture = (BitmapDrawable) ((ImageView) dialog.findViewById(R.id.imageview)).getDrawable();
        // Row 0's picture name points to nothing on the server, so its dialog still opens, but its
        // bitmap drawable holds no bitmap.
        assertNull(picture.getBitmap());

        // a row shown again (scrolled back into view) keeps 李娜's picture, now in Glide's memory cache
        View row = list.getAdapter().getView(1, null, list);
        ImageView sign = row.findViewById(R.id.iv_sign);
        // Waits until the image view holds something other than a ColorDrawable, which this test
        // treats as the placeholder.
        TestServer.idleUntil(() -> sign.getDrawable() != null && !(sign.getDrawable() instanceof ColorDrawable));
        // Passing the same row back as convertView mimics a list reusing it. The picture must
        // still be shown straight away, without idling.
        list.getAdapter().getView(1, row, list);
        assertFalse(sign.getDrawable() instanceof ColorDrawable);
    }
}

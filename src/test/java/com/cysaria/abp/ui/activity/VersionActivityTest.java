/*
 * Runs the version page under Robolectric against the test server. It checks the "latest" message,
 * the update dialog offered from both tappable entries, and a failed download. Tests change the
 * server's version name and file directly, and the @After reset puts the defaults back for the
 * next test.
 */
package com.cysaria.abp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The version page checks the version server. */
@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void restore() {
        // Runs after every test, including failed ones, so an edited version name or file never
        // reaches another test.
        TestServer.reset();
    }

    @Test
    public void sameVersionSaysLatest() {
        VersionActivity a = Robolectric.buildActivity(VersionActivity.class).setup().get();
        TextView tv_version = a.findViewById(R.id.tv_version);
        // The label shows the installed version 1.0, which matches the server's default, so the
        // check that follows must report the latest version.
        assertEquals("动态血压 1.0", tv_version.getText().toString());

        tv_version.performClick();
        TestServer.idleUntil(() -> "已经是最新版本了！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        // A higher server version makes the check offer the update dialog instead of the toast.
        TestServer.data().versionName = "1.1";
        VersionActivity a = Robolectric.buildActivity(VersionActivity.class).setup().get();
        a.findViewById(R.id.tv_version).performClick();
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本！请及时更新", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // 检查新版本 runs the same check
        dialog.dismiss();
        a.findViewById(R.id.tv_check_version).performClick();
        // The comparison is by identity, so it waits for a new dialog from the second entry rather
        // than accepting the one just dismissed.
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** A failed download closes the progress dialog and says so. */
    @Test
    public void failedDownloadClosesTheProgressDialog() {
        TestServer.data().versionName = "1.1";
        // The file named here does not exist, so the confirmed download fails.
        TestServer.data().versionFile = "missing.apk";
        // External storage is marked mounted, so the download gets as far as the network request.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VersionActivity a = Robolectric.buildActivity(VersionActivity.class).setup().get();
        a.findViewById(R.id.tv_version).performClick();
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The progress dialog appears after confirming; it is captured here so the test can check
        // it is closed later.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        // String.valueOf keeps the check false while no toast exists yet, instead of throwing.
        TestServer.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载新版本失败"));
        assertFalse(pd.isShowing());
    }
}

/*
 * Covers app startup: the splash screen's version check against the test server, then the main
 * screen, login and patient list. Update paths include a newer version that downloads and launches
 * the installer, a failed download, and a connection cut mid-body. The cut download is tested by
 * calling SplashActivityMode.getFileFromServer directly against a local socket that resets.
 * StartFlow follows the started activities in its stack and records intents aimed outside the app
 * in outside. Tests that change server data reset it in finally, so later tests see the defaults
 * again.
 */
package com.cysaria.abp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ListView;

import com.cysaria.abp.R;
import com.cysaria.abp.StartFlow;
import com.cysaria.abp.TestServer;
import com.cysaria.abp.mvp.model.SplashActivityMode;
import com.cysaria.abp.retrofit_version.response.VersionResponse;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: splash (version check), main screen, login screen, patient list. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Same version: splash → main screen → login screen (nothing saved) → log in → the server's first page. */
    @Test
    public void startLogsInAndShowsFirstPage() {
        // With the same version and nothing saved, the splash leads to the main screen, which puts
        // login on top; the main screen stays at the bottom of the stack.
        StartFlow flow = StartFlow.launch();
        assertEquals(LoginActivity.class, flow.top().getClass());
        assertEquals(BloodPressureActivity.class, flow.stack.get(0).get().getClass());
        // Logging in returns the patient list activity; its names must match the server's first
        // page in adapter order.
        ListView list = (ListView) flow.login("zhangwei", "abp123").findViewById(R.id.listview_blood);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((EmrInstanceBO) list.getAdapter().getItem(i)).getHumanRealName());
        }
        assertEquals(Arrays.asList("许凤英", "周海涛", "李桂兰", "孙志强", "钱秀英", "赵建国"), names);
    }

    /** Newer version: the update dialog's 确定 downloads the APK from the server and starts the installer. */
    @Test
    public void newerVersionDownloadsAndInstalls() {
        TestServer.reset();
        // A version name above the installed one makes the splash offer the update.
        TestServer.data().versionName = "1.1";
        // External storage is marked mounted, so the download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            StartFlow flow = StartFlow.launch();
            StartFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, "update dialog");
            // The splash stays on top while the dialog waits for an answer.
            assertTrue(flow.top() instanceof SplashActivity);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // follow() returning null means no activity is left to follow, which the test takes as
            // the splash having finished after starting the installer.
            StartFlow.waitFor(() -> flow.follow() == null, "splash finished after the installer started");
            Intent install = flow.outside.get(0);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded file is named after the server's version plus "updata.apk".
            assertTrue(install.getData().getPath().endsWith("1.1updata.apk"));
        } finally {
            TestServer.reset();
        }
    }

    /** A failed download closes the progress dialog and says so; 跳过 stays usable. */
    @Test
    public void failedDownloadClosesTheProgressDialog() {
        TestServer.reset();
        TestServer.data().versionName = "1.2";
        // The server points at a file that does not exist, so the download fails after the user
        // confirms.
        TestServer.data().versionFile = "missing.apk";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            StartFlow.launch();
            StartFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, "update dialog");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            StartFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, "progress dialog");
            ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
            // String.valueOf turns a missing toast into "null", so the check stays false instead
            // of throwing until a real message appears.
            StartFlow.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载新版本失败"), "failure message");
            assertFalse(pd.isShowing());
        } finally {
            TestServer.reset();
        }
    }

    /** A download cut off midway leaves no package under the version's name, so the next start downloads it again. */
    @Test
    public void cutDownloadLeavesNoPackage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 takes any free port, with a backlog of 1, on the loopback address only.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    // The headers promise 100000 bytes, but only 10 body bytes are sent.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n0123456789".getBytes());
                    Thread.sleep(1000);
                    // A linger time of 0 makes the close that ends the try block reset the
                    // connection instead of ending it normally.
                    s.setSoLinger(true, 0); // the connection is reset
                } catch (Exception ignored) {
                }
            }).start();
            // Only the version field is set, and it decides the target file name.
            VersionResponse version = new Gson().fromJson("{\"version\":\"1.3\"}", VersionResponse.class);
            try {
                SplashActivityMode.getFileFromServer(version, "http://127.0.0.1:" + cut.getLocalPort() + "/files/abp.apk",
                        new ProgressDialog(RuntimeEnvironment.getApplication()));
                // Returning normally means the short body was treated as the whole file, which
                // fails the test; an IOException is the expected outcome.
                fail("the cut download was taken as complete");
            } catch (IOException expected) {
            }
            // No partial file may remain under the version's name, otherwise a later start could
            // take it as already downloaded.
            assertFalse(new File(Environment.getExternalStorageDirectory(), "1.3updata.apk").exists());
        }
    }

    /** No network: the message shows, the splash stays, and 跳过 goes on to the main screen. */
    @Test
    public void noNetworkSkipGoesToMainScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        StartFlow flow = StartFlow.launch();
        assertTrue(flow.top() instanceof SplashActivity);
        assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Skip must still lead to the main screen even though the version check failed.
        flow.top().findViewById(R.id.rpb_skip_splash).performClick();
        assertTrue(flow.follow() instanceof BloodPressureActivity);
        // Only the main screen is in the stack; login is not opened on top in this path.
        assertEquals(1, flow.stack.size());
    }
}

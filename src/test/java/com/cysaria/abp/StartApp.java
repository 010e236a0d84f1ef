package com.cysaria.abp;

import android.app.Activity;

import com.cysaria.abp.ui.activity.BloodPressureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README start command (not part of the test run: surefire's default includes skip this name).
 * Starts the replacement server, starts the app from its launcher activity and follows it, printing
 * each screen (activity and on-screen texts) and saving it as target/start/NN-Activity.png.
 * With -Dabp.account=… -Dabp.password=… it logs in on the login screen and shows the patient list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Counts screens across the whole run, so each PNG gets the next two-digit number, e.g.
     * 03-LoginActivity.png.
     */
    private int screen = 0;

    @BeforeClass
    public static void server() {
        // Must run before Robolectric builds the application, which reads the server URL once.
        System.out.println("replacement server: " + TestServer.start());
    }

    @Test
    public void start() throws Exception {
        StartFlow flow = new StartFlow();
        flow.onScreen = this::show;
        flow.start();
        String account = System.getProperty("abp.account");
        // Without abp.account the run ends once the app settles on its first screens. The password
        // defaults to empty.
        if (account != null) {
            BloodPressureActivity main = flow.login(account, System.getProperty("abp.password", ""));
            show(main);
        }
    }

    private void show(Activity activity) {
        screen++;
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + screen + ": " + name);
        System.out.println("   " + String.join(" | ", StartFlow.texts(activity)));
        try {
            File png = new File(String.format("target/start/%02d-%s.png", screen, name));
            StartFlow.savePng(activity, png);
            System.out.println("   " + png);
        } catch (Exception e) {
            // A failed capture fails the test instead of being skipped silently.
            throw new AssertionError(e);
        }
    }
}

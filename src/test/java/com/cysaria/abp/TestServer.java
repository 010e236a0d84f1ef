package com.cysaria.abp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.freelance.abp.server.AbpData;
import com.freelance.abp.server.AbpServer;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Test support: the replacement ABP web service and version server (stubs/server) with the default
 * data (stubs/server/data/abp-data.xml), on an ephemeral loopback port.
 * <p>
 * Call {@link #start()} from a {@code @BeforeClass} method (it must run before Robolectric creates
 * App, which reads {@code abp.ws.url} once in onCreate). Tests that change the server's state call
 * {@link #reset()} first. RxJava work runs on Schedulers.io() and reports on the paused main
 * looper: wait for it with {@link #idleUntil(BooleanSupplier)}.
 */
public final class TestServer {
    /**
     * The same 20 s limit as StartFlow.waitFor.
     */
    private static final long TIMEOUT_MS = 20000;
    private static AbpServer server;
    private static String base;

    private TestServer() {
    }

    /**
     * Starts the server once per class loader and points the app at it (system properties
     * abp.ws.url and abp.version.url). Returns its base URL, e.g. http://127.0.0.1:40123/.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; port() returns the chosen one.
                server = new AbpServer(0, dataFile());
            } catch (Exception e) {
                throw new IllegalStateException("cannot start the replacement server", e);
            }
            // The URL is built once with the server and reused by later calls.
            base = "http://127.0.0.1:" + server.port() + "/";
        }
        // Set on every call, not only the first, so each call restores both properties. The SOAP
        // endpoint carries the ?wsdl query; the version URL is the bare base.
        System.setProperty("abp.ws.url", base + "dynamicblood/services/soap/abp?wsdl");
        System.setProperty("abp.version.url", base);
        return base;
    }

    /** Reloads the default data, undoing every change made so far. */
    public static synchronized void reset() {
        // Starts the server first if needed, so reset works without an earlier start().
        start();
        try {
            // Replaces the live data with the file's contents; changes made through the server or
            // data() are lost.
            server.load(dataFile());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's current data, to check what a call changed (or to change it). */
    public static synchronized AbpData data() {
        start();
        return server.data();
    }

    /** Idles the main looper until the condition holds; fails after 20 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // Wall-clock deadline, because Schedulers.io() threads run in real time while the main
        // looper is paused.
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for background work");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static File dataFile() {
        // Resolved against the basedir property, which Maven sets to the module root, or else the
        // working directory.
        return new File(System.getProperty("basedir", "."), "stubs/server/data/abp-data.xml");
    }
}

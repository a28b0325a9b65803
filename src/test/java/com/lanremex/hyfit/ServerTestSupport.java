package com.lanremex.hyfit;

import android.os.Looper;

import com.lanremex.hyfit.stubserver.LocalServer;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The local server for tests. The app reads "hyfit.server" once, when its network classes first
 * load, so one server serves the whole run (one per Robolectric sandbox); TestMyApp starts it before
 * the app. Tests reach its state through {@link #server()}; each makes its own accounts, and a test
 * that changes a served configuration sets it back.
 */
public final class ServerTestSupport {

    private static LocalServer server;

    private ServerTestSupport() {
    }

    public static synchronized LocalServer server() {
        if (server == null) {
            server = LocalServer.start();
            System.setProperty("hyfit.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds (a backend answer arrives on the main thread),
     * failing after 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the local server");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

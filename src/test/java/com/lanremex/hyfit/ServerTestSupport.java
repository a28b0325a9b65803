package com.lanremex.hyfit;

import android.os.Looper;

import com.lanremex.hyfit.stubserver.LocalServer;

import java.time.Duration;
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
     * Runs the main looper, 50 ms of its clock at a time, until the condition holds (a backend
     * answer arrives on the main thread; the app's BLE write thread, whose delayed steps follow
     * that clock, gets real time between steps), failing after 20 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

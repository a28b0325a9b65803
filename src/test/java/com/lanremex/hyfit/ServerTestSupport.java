package com.lanremex.hyfit;

import android.os.Looper;

import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.lanremex.hyfit.stubserver.ServerState;

import java.time.Duration;
import java.util.Map;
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
     * A new account on the local server, logged in, with the keys every login screen stores: the
     * authcode, the user id and the login flag.
     */
    public static ServerState.Account signIn() {
        ServerState.Account account = server().state.newAccount();
        Map<String, Object> login = server().state.login(account, null);
        SpUtils.saveData("key_login_authcode", login.get("authcode"));
        SpUtils.saveData("key_user_id", account.uid);
        SpUtils.saveData("key_is_login", true);
        return account;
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

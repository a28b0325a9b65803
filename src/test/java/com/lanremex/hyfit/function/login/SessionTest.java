/*
 * Checks how MainActivity keeps the stored login. signIn creates an account and a login on the
 * local server, then writes the authcode, login time, lifetime, user id and login flag into
 * SpUtils. Each test then sets up MainActivity against that state. The first test resumes the
 * screen before and after moving the stored login time back, comparing the phone's record and the
 * server session's expiry. The second swaps in an authcode the server lacks. closeMain runs after
 * every test and destroys main, so each test must assign it.
 */
package com.lanremex.hyfit.function.login;

import android.os.Looper;

import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.login.activity.NewLoginActivity;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.lanremex.hyfit.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static com.lanremex.hyfit.function.login.LoginFlowTest.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stored login as the main screen keeps it: renewed once past half its lifetime, dropped when
 * the server no longer knows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Tests read and change this server's state directly, bypassing the app.
     */
    private final LocalServer server = ServerTestSupport.server();
    /**
     * Assigned by each test; closeMain destroys it after the test.
     */
    private ActivityController<MainActivity> main;

    /** The main screen's tabs subscribe to the process-wide EventBus until it is destroyed. */
    @After
    public void closeMain() {
        main.destroy();
    }

    /** A login of a new account made secondsAgo, valid for lifetime seconds. */
    private ServerState.Session signIn(int secondsAgo, int lifetime) {
        ServerState.Account account = server.state.newAccount();
        String authcode = (String) server.state.login(account, null).get("authcode");
        SpUtils.saveData("key_login_authcode", authcode);
        // The login time is in milliseconds but the lifetime is in seconds: signIn(40, 100) stores
        // now minus 40000 ms with a 100 s lifetime, so 40% of it has passed.
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis() - secondsAgo * 1000L);
        SpUtils.saveData("key_login_expire_time", lifetime);
        SpUtils.saveData("key_user_id", account.uid);
        SpUtils.saveData("key_is_login", true);
        // The server's own session for this authcode, so a test can read its expiresAt.
        return server.state.sessions.get(authcode);
    }

    @Test
    public void mainRenewsTheLoginOnResumeOnlyPastHalfItsLifetime() {
        // 40 of 100 seconds used, under half, so setup and resume must leave the login alone.
        ServerState.Session session = signIn(40, 100);
        long stored = (long) SpUtils.getData("key_last_login_time", 0L);
        long expiry = session.expiresAt;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs a second of main-looper work so any renewal posted during setup would have happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(stored, (long) SpUtils.getData("key_last_login_time", 0L));
        assertEquals(expiry, session.expiresAt);

        // Moving the stored time back 20000 ms makes 60 of 100 seconds passed, past half.
        SpUtils.saveData("key_last_login_time", stored - 20_000L);
        // Taken before the resume, so a login time written by the renewal is at least this value.
        long before = System.currentTimeMillis();
        main.pause().resume();
        await(() -> (long) SpUtils.getData("key_last_login_time", 0L) >= before);
        assertEquals(server.state.sessionSeconds, (int) SpUtils.getData("key_login_expire_time", 0));
        // Before renewal at most 60 s remained; an expiry over 100 s ahead shows the server
        // extended the session itself.
        assertTrue(session.expiresAt > System.currentTimeMillis() + 100_000L);
    }

    @Test
    public void anAuthcodeTheServerRefusesBringsBackTheLoginScreen() {
        signIn(3600, 7200);
        // The stored login otherwise stays in place; only the authcode is one the server has no
        // session for.
        SpUtils.saveData("key_login_authcode", "unknown-to-the-server");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        awaitStarted(NewLoginActivity.class);
        // The dropped login clears both the authcode and the user id.
        assertEquals("", SpUtils.getData("key_login_authcode", ""));
        assertEquals("", SpUtils.getData("key_user_id", ""));
    }
}

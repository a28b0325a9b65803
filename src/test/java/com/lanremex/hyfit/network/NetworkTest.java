/*
 * Checks the network layer against the local test server. A guest login's authcode is stored in
 * preferences, the renew request is signed with it, and a parameter map that changes after signing
 * is refused. The result and failure helpers subscribe through NetWorkManager.toSubscribe and wait
 * for one outcome. Failures arrive as ApiException with a string code, such as "1002" for a
 * refused connection. NetWorkManager.init runs before each test, so every request goes through a
 * freshly set-up client.
 */
package com.lanremex.hyfit.network;


import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.network.bean.UUIDLoginBean;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.network.response.Response;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.lanremex.hyfit.stubserver.ServerState;
import com.lanremex.hyfit.utils.SignUtils;

import io.reactivex.Observable;

import java.net.ConnectException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What every backend call rests on: signed parameter maps, the authcode, and how failures reach
 * the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * The test reads and edits this server's state directly: accounts by uid and sessions by
     * authcode.
     */
    private final LocalServer server = ServerTestSupport.server();

    @Before
    public void initClient() {
        NetWorkManager.getInstance().init();
    }

    /**
     * Blocks until the call reports a value or an error; an error is rethrown as AssertionError,
     * so a failed request fails the test rather than returning null.
     */
    private static <T> T result(Observable<Response<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        NetWorkManager.toSubscribe(call, result::set, error::set);
        await(() -> result.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    /**
     * The cast only makes the wildcard type fit toSubscribe. A success stores an AssertionError,
     * so the final cast to ApiException throws and the test fails.
     */
    private static ApiException failure(Observable<? extends Response<?>> call) {
        AtomicReference<Throwable> error = new AtomicReference<>();
        @SuppressWarnings("unchecked")
        Observable<Response<Object>> any = (Observable<Response<Object>>) call;
        NetWorkManager.toSubscribe(any, ok -> error.set(new AssertionError("succeeded")), error::set);
        await(() -> error.get() != null);
        return (ApiException) error.get();
    }

    /**
     * The sign is computed over the map's current entries and then added to it, so any entry
     * changed afterwards no longer matches the sign.
     */
    private static Map<String, String> signedWithAuthcode() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        return map;
    }

    @Test
    public void guestLoginThenSignedCallsCarryTheAuthcode() {
        // The uuid saved under key_login_uuid must be the one the server recorded for this uid,
        // which shows the login sent the stored uuid.
        UUIDLoginBean login = result(RequestUtils.getUUIDLoginRequest());
        String uuid = (String) SpUtils.getData("key_login_uuid", "");
        ServerState.Account account = server.state.accounts.get(login.getUid());
        assertEquals(uuid, account.uuid);
        assertFalse("a new guest is shown its password once", login.getPassword().isEmpty());

        // The authcode is stored before the renew request is signed below.
        SpUtils.saveData("key_login_authcode", login.getAuthcode());
        ServerState.Session session = server.state.sessions.get(login.getAuthcode());
        // The session is set to expire one second from now, so only a real renewal can pass the
        // one-day check below.
        session.expiresAt = System.currentTimeMillis() + 1000;
        UUIDLoginBean renewed = result(NetWorkManager.getRequest().postLoginRenew(signedWithAuthcode()));
        assertEquals(login.getAuthcode(), renewed.getAuthcode());
        assertEquals(server.state.sessionSeconds, renewed.getExpires_in());
        // 24 * 60 * 60 * 1000 is one day in milliseconds.
        assertTrue(session.expiresAt > System.currentTimeMillis() + 24 * 60 * 60 * 1000L);

        // Changing "lang" after the sign was computed must make the server answer 403.
        Map<String, String> changedAfterSigning = signedWithAuthcode();
        changedAfterSigning.put("lang", "changed");
        assertEquals("403", failure(NetWorkManager.getRequest().getMemberCash(changedAfterSigning)).getCode());
    }

    @Test
    public void networkErrorIs1002() {
        // No server is involved: a ConnectException passed straight to toSubscribe must still
        // reach the subscriber as ApiException code "1002".
        ApiException e = failure(Observable.<Response<Object>>error(new ConnectException("Connection refused")));
        assertEquals("1002", e.getCode());
    }
}

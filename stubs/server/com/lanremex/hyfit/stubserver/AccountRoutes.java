// Stand-in for the app's backend: logins, registration with e-mailed codes, profile and bindings.
package com.lanremex.hyfit.stubserver;

import com.lanremex.hyfit.stubserver.LocalServer.Access;
import com.lanremex.hyfit.stubserver.LocalServer.Fail;
import com.lanremex.hyfit.stubserver.ServerState.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * user/* and member/life. A guest is found by the UUID the app made; on the first login the server
 * creates the account and answers its account name and password once. Verification codes are
 * "mailed" into {@link #codes} (tests read them there) and expire after ten minutes.
 */
public class AccountRoutes implements LocalServer.Routes {

    /** A code issued for an e-mail address. */
    public static class VerifyCode {
        public final String code;
        public final String clientId;
        public final long expiresAt;

        VerifyCode(String code, String clientId, long expiresAt) {
            this.code = code;
            this.clientId = clientId;
            this.expiresAt = expiresAt;
        }
    }

    /** The last code issued per e-mail address. */
    public final Map<String, VerifyCode> codes = new HashMap<>();
    /** Every app start reported by postAddMemberLife: uid, app_type, app_version, package_name. */
    public final List<Map<String, String>> memberLife = new ArrayList<>();
    private static final String[] PROFILE_FIELDS = {"nickname", "birthday", "sex", "stature", "weight"};
    private final Random random = new Random();

    @Override
    public void register(LocalServer server) {
        ServerState state = server.state;

        server.handle("user/login_uuid", Access.SIGNED, call -> {
            String uuid = call.require("uuid");
            for (Account a : state.accounts.values()) {
                if (uuid.equals(a.uuid)) {
                    return state.login(a, null);
                }
            }
            Account account = state.newAccount();
            account.uuid = uuid;
            String password = String.format("%08d", random.nextInt(100000000));
            account.passwordMd5 = ServerState.md5(password);
            return state.login(account, password);
        });

        server.handle("user/login", Access.SIGNED, call -> {
            String name = call.require("account");
            Account account = state.findByEmail(name);
            if (account == null) {
                for (Account a : state.accounts.values()) {
                    if (name.equals(a.account)) {
                        account = a;
                    }
                }
            }
            if (account == null || account.passwordMd5 == null || !account.passwordMd5.equalsIgnoreCase(call.require("password"))) {
                throw new Fail(400, "wrong account or password");
            }
            return state.login(account, null);
        });

        server.handle("user/login_google", Access.SIGNED, call -> thirdPartyLogin(state, call.require("unionid"), true));
        server.handle("user/login_facebook", Access.SIGNED, call -> thirdPartyLogin(state, call.require("unionid"), false));

        server.handle("user/login_renew", Access.LOGIN, call -> {
            String authcode = call.param("authcode");
            state.sessions.get(authcode).expiresAt = System.currentTimeMillis() + state.sessionSeconds * 1000L;
            return state.loginAnswer(call.account, authcode, null);
        });

        server.handle("user/verify_code", Access.SIGNED, call -> {
            String email = call.require("email");
            if (call.intParam("type", 0) == 0 && state.findByEmail(email) != null) {
                throw new Fail(409, "this e-mail address is already registered");
            }
            VerifyCode code = new VerifyCode(String.format("%06d", random.nextInt(1000000)), UUID.randomUUID().toString(),
                    System.currentTimeMillis() + 10 * 60 * 1000L);
            codes.put(email.toLowerCase(), code);
            Map<String, Object> data = new HashMap<>();
            data.put("client_id", code.clientId);
            return data;
        });

        server.handle("user/register_email", Access.SIGNED, call -> {
            String email = call.require("email");
            VerifyCode code = codes.get(email.toLowerCase());
            if (code == null || code.expiresAt < System.currentTimeMillis()
                    || !code.clientId.equals(call.param("client_id")) || !code.code.equals(call.param("code"))) {
                throw new Fail(400, "wrong or expired verification code");
            }
            if (!call.require("password").equalsIgnoreCase(call.require("checkpass"))) {
                throw new Fail(400, "the passwords do not match");
            }
            if (state.findByEmail(email) != null) {
                throw new Fail(409, "this e-mail address is already registered");
            }
            codes.remove(email.toLowerCase());
            Account account = state.newAccount();
            account.email = email;
            account.account = email;
            account.passwordMd5 = call.param("password");
            return state.login(account, null);
        });

        server.handle("user/info", Access.LOGIN, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("email", call.account.email == null ? "" : call.account.email);
            data.put("institution", call.account.institution);
            for (String field : PROFILE_FIELDS) {
                data.put(field, call.account.profile.getOrDefault(field, ""));
            }
            return data;
        });

        server.handle("user/info_update", Access.LOGIN, call -> {
            for (String field : PROFILE_FIELDS) {
                if (call.params.containsKey(field)) {
                    call.account.profile.put(field, call.params.get(field));
                }
            }
            return new HashMap<>();
        });

        server.handle("user/bind_union", Access.LOGIN, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("google", call.account.google == null ? "" : call.account.google);
            data.put("email", call.account.email == null ? "" : call.account.email);
            data.put("wechat", "");
            return data;
        });

        server.handle("user/bind_google", Access.LOGIN, call -> {
            String unionid = call.require("unionid");
            for (Account a : state.accounts.values()) {
                if (unionid.equals(a.google) && a != call.account) {
                    throw new Fail(409, "this Google account is bound to another user");
                }
            }
            call.account.google = unionid;
            return new HashMap<>();
        });

        server.handle("user/unbind_google", Access.LOGIN, call -> {
            call.account.google = null;
            return new HashMap<>();
        });

        server.handle("user/cancel", Access.LOGIN, call -> {
            state.accounts.values().remove(call.account);
            state.sessions.values().removeIf(session -> session.account == call.account);
            return new HashMap<>();
        });

        server.handle("member/life", Access.LOGIN, call -> {
            Map<String, String> start = new HashMap<>();
            start.put("uid", call.account.uid);
            start.put("app_type", call.param("app_type"));
            start.put("app_version", call.param("app_version"));
            start.put("package_name", call.param("package_name"));
            memberLife.add(start);
            return new HashMap<>();
        });
    }

    /**
     * Google or Facebook login by the user id the provider gave; the first login creates the account.
     */
    private static Map<String, Object> thirdPartyLogin(ServerState state, String unionid, boolean google) {
        for (Account a : state.accounts.values()) {
            if (unionid.equals(google ? a.google : a.facebook)) {
                return state.login(a, null);
            }
        }
        Account account = state.newAccount();
        if (google) {
            account.google = unionid;
        } else {
            account.facebook = unionid;
        }
        return state.login(account, null);
    }
}

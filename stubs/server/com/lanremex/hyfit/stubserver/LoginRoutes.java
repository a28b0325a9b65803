// Stand-in for the app's backend: the password and e-mail binding paths of the login and account screens.
package com.lanremex.hyfit.stubserver;

import com.lanremex.hyfit.stubserver.LocalServer.Access;
import com.lanremex.hyfit.stubserver.LocalServer.Fail;
import com.lanremex.hyfit.stubserver.ServerState.Account;

import java.util.HashMap;

/**
 * user/reset_password (a forgotten password, with a code mailed to the account's address),
 * user/change_password (signed in, with the current password) and user/bind_email (signed in,
 * with a code mailed to the new address). The codes are the ones AccountRoutes issued on
 * user/verify_code; each is used once.
 */
public class LoginRoutes implements LocalServer.Routes {

    @Override
    public void register(LocalServer server) {
        ServerState state = server.state;

        server.handle("user/reset_password", Access.SIGNED, call -> {
            String email = call.require("email");
            Account account = state.findByEmail(email);
            if (account == null) {
                throw new Fail(404, "this account does not exist");
            }
            takeCode(call, email);
            account.passwordMd5 = newPassword(call);
            return new HashMap<>();
        });

        server.handle("user/change_password", Access.LOGIN, call -> {
            if (call.account.passwordMd5 == null || !call.account.passwordMd5.equalsIgnoreCase(call.require("old_password"))) {
                throw new Fail(400, "wrong password");
            }
            call.account.passwordMd5 = newPassword(call);
            return new HashMap<>();
        });

        server.handle("user/bind_email", Access.LOGIN, call -> {
            String email = call.require("email");
            Account owner = state.findByEmail(email);
            if (owner != null && owner != call.account) {
                throw new Fail(409, "this e-mail address is already registered");
            }
            takeCode(call, email);
            call.account.email = email;
            return new HashMap<>();
        });
    }

    /**
     * The MD5 of the new password; "checkpass" must be the same.
     */
    private static String newPassword(Call call) {
        String password = call.require("password");
        if (!password.equalsIgnoreCase(call.require("checkpass"))) {
            throw new Fail(400, "the passwords do not match");
        }
        return password;
    }

    /**
     * Checks the code and client id against the last code issued for the address and uses it up.
     */
    private static void takeCode(Call call, String email) {
        AccountRoutes accountRoutes = call.server.routes(AccountRoutes.class);
        AccountRoutes.VerifyCode code = accountRoutes.codes.get(email.toLowerCase());
        if (code == null || code.expiresAt < System.currentTimeMillis()
                || !code.clientId.equals(call.param("client_id")) || !code.code.equals(call.param("code"))) {
            throw new Fail(400, "wrong or expired verification code");
        }
        accountRoutes.codes.remove(email.toLowerCase());
    }
}

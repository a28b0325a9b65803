/*
 * Runs the login, registration, reset and Google sign-in screens against the local server and
 * checks what each step stores both in SpUtils and in the server's ServerState. The static helpers
 * launch screens, take the next started intent and wait through await for answers that arrive off
 * the main thread. Mailed codes are read straight from AccountRoutes' codes map, and expire moves
 * a code's expiry into the past. Each test builds its screens from the intents that the previous
 * screen started, so a failure points at the step that broke.
 */
package com.lanremex.hyfit.function.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.WelcomeActivity;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.login.activity.AccountInfoActivity;
import com.lanremex.hyfit.function.login.activity.ForgetPwdActivity;
import com.lanremex.hyfit.function.login.activity.LoginActivity;
import com.lanremex.hyfit.function.login.activity.NewLoginActivity;
import com.lanremex.hyfit.function.login.activity.RegisterActivity;
import com.lanremex.hyfit.function.login.activity.RegisterCodeActivity;
import com.lanremex.hyfit.function.userinfo.activity.UserInfoActivity;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.AccountRoutes;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.lanremex.hyfit.stubserver.ServerState;
import com.lanremex.hyfit.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Getting past the login screen against the local server: as a guest, by e-mail, by registering,
 * with a forgotten password reset, with Google; and the code rules the mailed-code screen rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Every test instance takes the server from ServerTestSupport; the tests set up and inspect
     * accounts through its state field.
     */
    private final LocalServer server = ServerTestSupport.server();

    /**
     * setup() takes the activity through create, start and resume, so its views and click handlers
     * are live.
     */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the app started, which must be of this type. */
    public static Intent started(Class<? extends Activity> type) {
        // Takes and removes the next queued start, failing when nothing was started or when a
        // different screen was.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper until the app starts a screen (a backend answer arrived). */
    public static Intent awaitStarted(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        // The lambda can only write through a final holder, so the array keeps the intent that
        // getNextStartedActivity hands over and removes, which is the one checked below.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Waits for a toast whose text differs from previous. With null, any toast ends the wait,
     * which is why tests reset ShadowToast before passing null.
     */
    public static String awaitToast(String previous) {
        await(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(previous));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Adds a server account whose account name is the e-mail, storing the password only as the
     * 32-character MD5 the app also computes.
     */
    private ServerState.Account emailAccount(String email, String password) {
        ServerState.Account account = server.state.newAccount();
        account.email = email;
        account.account = email;
        account.passwordMd5 = StringUtils.md5Encode32(password);
        return account;
    }

    @Test
    public void guestSkipCreatesAnAccountShowsItThenOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        launch(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Advances the looper clock six seconds, so the welcome screen has started the login
        // screen before it is checked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        NewLoginActivity login = launch(NewLoginActivity.class, started(NewLoginActivity.class));
        // the consent box shows beside the policy line, where a finger can tick it
        assertTrue(login.findViewById(R.id.privacy_user_cb).getWidth() > 0);
        click(login, R.id.privacy_user_cb);
        click(login, R.id.login_skip_ll);
        // Skipping as a guest has the server create an account; the next screen started shows it.
        Intent info = awaitStarted(AccountInfoActivity.class);

        // The stored user id must name a server account whose uuid matches the stored one. The
        // stored expiry must equal the server's session seconds, and the stored authcode must be a
        // live server session.
        String uid = (String) SpUtils.getData("key_user_id", "");
        ServerState.Account account = server.state.accounts.get(uid);
        assertEquals(SpUtils.getData("key_login_uuid", ""), account.uuid);
        assertTrue((boolean) SpUtils.getData("key_is_login", false));
        assertEquals(server.state.sessionSeconds, (int) SpUtils.getData("key_login_expire_time", 0));
        assertTrue(server.state.sessions.containsKey((String) SpUtils.getData("key_login_authcode", "")));
        // The password passed to the info screen hashes to the MD5 the server holds, so the shown
        // password is the account's own.
        assertEquals(account.passwordMd5, StringUtils.md5Encode32(info.getStringExtra("password")));

        AccountInfoActivity shown = launch(AccountInfoActivity.class, info);
        click(shown, R.id.account_info_confirm_btn);
        started(MainActivity.class);
    }

    @Test
    public void emailLoginOpensMainOnlyWithTheRightPassword() {
        emailAccount("mail.login@example.com", "secret12");
        click(launch(NewLoginActivity.class), R.id.email_login_rl);
        LoginActivity login = launch(LoginActivity.class, started(LoginActivity.class));

        click(login, R.id.login_btn);
        // An empty account field is refused on the screen with the input_account_text toast, at
        // once, without waiting for the server.
        assertEquals(login.getString(com.ys.module.R.string.input_account_text), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_account_et, "mail.login@example.com");
        type(login, R.id.login_pwd_et, "wrong123");
        click(login, R.id.login_btn);
        // A wrong password brings the server's refusal as a new toast and starts no screen.
        assertEquals("wrong account or password", awaitToast(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(login, R.id.login_pwd_et, "secret12");
        click(login, R.id.login_btn);
        awaitStarted(MainActivity.class);
        // After a good login the saved user info carries the account's e-mail.
        assertEquals("mail.login@example.com", SpUtils.getShareData("key_user_info", UserInfoBean.class).getEmail());
    }

    @Test
    public void registerWithTheMailedCodeThenFillTheProfile() {
        click(launch(LoginActivity.class), R.id.login_register_tv);
        RegisterActivity register = launch(RegisterActivity.class, started(RegisterActivity.class));
        type(register, R.id.register_account_et, "new.user@example.com");
        type(register, R.id.register_pwd_et, "secret12");
        type(register, R.id.register_confirm_pwd_et, "secret12");
        click(register, R.id.register_confirm_btn);
        Intent codeIntent = awaitStarted(RegisterCodeActivity.class);

        RegisterCodeActivity codeScreen = launch(RegisterCodeActivity.class, codeIntent);
        // The code comes from the server's own record for the address, so the test never needs the
        // mail itself.
        type(codeScreen, R.id.register_code_et, code("new.user@example.com"));
        click(codeScreen, R.id.register_code_confirm_btn);
        Intent profileIntent = awaitStarted(UserInfoActivity.class);
        // The profile screen is opened in register mode, and by then the server holds the account
        // with the chosen password and the app stores its uid.
        assertTrue(profileIntent.getBooleanExtra("isRegister", false));
        ServerState.Account account = server.state.findByEmail("new.user@example.com");
        assertEquals(StringUtils.md5Encode32("secret12"), account.passwordMd5);
        assertEquals(account.uid, SpUtils.getData("key_user_id", ""));

        UserInfoActivity profile = launch(UserInfoActivity.class, profileIntent);
        type(profile, R.id.user_info_nickname_et, "Newbie");
        click(profile, R.id.user_info_save_btn);
        awaitStarted(MainActivity.class);
        // The server keeps profile fields encoded with StringUtils.encodeInfo, so the nickname is
        // compared in that form.
        assertEquals(StringUtils.encodeInfo("Newbie"), account.profile.get("nickname"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() {
        ServerState.Account account = emailAccount("forgot@example.com", "oldpass1");
        click(launch(LoginActivity.class), R.id.login_forget_password_tv);
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class, started(ForgetPwdActivity.class));
        type(forget, R.id.forget_pwd_account_et, "forgot@example.com");
        type(forget, R.id.forget_pwd_new_pwd_et, "newpass1");
        type(forget, R.id.forget_pwd_confirm_pwd_et, "newpass1");
        click(forget, R.id.btn_submit);
        RegisterCodeActivity codeScreen = launch(RegisterCodeActivity.class, awaitStarted(RegisterCodeActivity.class));
        type(codeScreen, R.id.register_code_et, code("forgot@example.com"));
        click(codeScreen, R.id.register_code_confirm_btn);
        // The code screen finishes once the reset is accepted, and the forgotten-password screen
        // behind it is finishing too.
        await(codeScreen::isFinishing);
        assertTrue(forget.isFinishing());
        assertEquals(StringUtils.md5Encode32("newpass1"), account.passwordMd5);

        // A fresh login with the new password reaches the main screen, proving the reset took
        // effect on the server.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_account_et, "forgot@example.com");
        type(login, R.id.login_pwd_et, "newpass1");
        click(login, R.id.login_btn);
        awaitStarted(MainActivity.class);
    }

    /**
     * Native graphics mode lays text out with real measurements, which the label-height checks
     * below rely on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void googleSignInLogsInTheStandInAccount() {
        NewLoginActivity login = launch(NewLoginActivity.class);
        // both sign-in buttons show their labels whole
        for (int id : new int[]{R.id.google_login_rl, R.id.email_login_rl}) {
            TextView label = (TextView) ((ViewGroup) login.findViewById(id)).getChildAt(0);
            // The label must be at least as tall as its text layout plus top and bottom padding,
            // so no line is clipped.
            assertTrue(label.getHeight() >= label.getLayout().getHeight() + label.getTotalPaddingTop() + label.getTotalPaddingBottom());
        }
        click(login, R.id.privacy_user_cb);
        click(login, R.id.google_login_rl);
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returning RESULT_OK to the sign-in screen's request completes the Google sign-in; the
        // server then ties the account to GoogleSignIn.TEST_ACCOUNT_ID.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        awaitStarted(MainActivity.class);
        ServerState.Account account = server.state.accounts.get((String) SpUtils.getData("key_user_id", ""));
        assertEquals(GoogleSignIn.TEST_ACCOUNT_ID, account.google);

        // signing in again keeps the profile the account holds: a woman of 160 cm and 50 kg
        account.profile.put("sex", StringUtils.encodeInfo("0"));
        account.profile.put("stature", StringUtils.encodeInfo("160"));
        account.profile.put("weight", StringUtils.encodeInfo("50"));
        // The second sign-in must load sex 0, 160 cm and 50 kg from the server into the saved user
        // info.
        login = launch(NewLoginActivity.class);
        click(login, R.id.privacy_user_cb);
        click(login, R.id.google_login_rl);
        shadowOf(login).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        awaitStarted(MainActivity.class);
        UserInfoBean info = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        assertEquals(0, info.getSex());
        assertEquals(160, info.getStature());
        assertEquals(50, info.getWeight());
    }

    @Test
    public void aWrongOrExpiredCodeIsRefusedAndTheScreenStays() {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.register_account_et, "late@example.com");
        type(register, R.id.register_pwd_et, "secret12");
        type(register, R.id.register_confirm_pwd_et, "secret12");
        click(register, R.id.register_confirm_btn);
        RegisterCodeActivity codeScreen = launch(RegisterCodeActivity.class, awaitStarted(RegisterCodeActivity.class));
        String code = code("late@example.com");

        // Clearing the toasts lets awaitToast(null) wait for the next toast instead of ending on
        // an older one.
        ShadowToast.reset();
        // A six-digit code different from the mailed one: if the real code is 000000, 000001 is
        // used instead.
        type(codeScreen, R.id.register_code_et, code.equals("000000") ? "000001" : "000000");
        click(codeScreen, R.id.register_code_confirm_btn);
        assertEquals("wrong or expired verification code", awaitToast(null));
        assertFalse(codeScreen.isFinishing());

        expire("late@example.com");
        ShadowToast.reset();
        type(codeScreen, R.id.register_code_et, code);
        click(codeScreen, R.id.register_code_confirm_btn);
        assertEquals("wrong or expired verification code", awaitToast(null));
        // After both refusals the server still has no account for the address.
        assertNull(server.state.findByEmail("late@example.com"));
    }

    private String code(String email) {
        // The code the server's account routes hold for this address.
        return server.routes(AccountRoutes.class).codes.get(email).code;
    }

    /** Sets the code's expiry ten minutes back, as if the user had waited. */
    private void expire(String email) {
        AccountRoutes.VerifyCode code = server.routes(AccountRoutes.class).codes.get(email);
        try {
            java.lang.reflect.Field field = AccountRoutes.VerifyCode.class.getDeclaredField("expiresAt");
            field.setAccessible(true);
            // expiresAt is private, so reflection sets it to one millisecond before now, and the
            // next confirm meets a code that has already expired.
            field.setLong(code, System.currentTimeMillis() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

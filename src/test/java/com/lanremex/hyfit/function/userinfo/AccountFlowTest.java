/*
 * Exercises the account screens of a signed-in user against the LocalServer. signIn creates an
 * account in the server's state and writes its session and profile into SpUtils. Each test then
 * launches screens with the LoginFlowTest helpers and answers their started activities by hand
 * with receiveResult. It checks both what the screens show and what the server's Account now
 * holds. Dialogs are taken from ShadowDialog and clicked by their text with clickText. The one
 * test that builds the main screen keeps it in a field so that closeMain can destroy it.
 */
package com.lanremex.hyfit.function.userinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.WelcomeActivity;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.login.activity.ChangePwdActivity;
import com.lanremex.hyfit.function.login.activity.NewLoginActivity;
import com.lanremex.hyfit.function.login.activity.RegisterActivity;
import com.lanremex.hyfit.function.login.activity.RegisterCodeActivity;
import com.lanremex.hyfit.function.userinfo.activity.AccountActivity;
import com.lanremex.hyfit.function.userinfo.activity.AccountBindActivity;
import com.lanremex.hyfit.function.userinfo.activity.LoginSafeActivity;
import com.lanremex.hyfit.function.userinfo.activity.ThirdPartyBindActivity;
import com.lanremex.hyfit.function.userinfo.activity.UserInfoActivity;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.AccountRoutes;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.lanremex.hyfit.stubserver.ServerState;
import com.lanremex.hyfit.utils.StringUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static com.lanremex.hyfit.function.login.LoginFlowTest.awaitStarted;
import static com.lanremex.hyfit.function.login.LoginFlowTest.click;
import static com.lanremex.hyfit.function.login.LoginFlowTest.launch;
import static com.lanremex.hyfit.function.login.LoginFlowTest.started;
import static com.lanremex.hyfit.function.login.LoginFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens of a signed-in user: avatar, profile, password change, Google linking and
 * logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /**
     * Its state gives the account the tests inspect, and its AccountRoutes give the codes that
     * were mailed.
     */
    private final LocalServer server = ServerTestSupport.server();
    /**
     * A new account is created in signIn before every test. Tests read its fields to see what the
     * server stored.
     */
    private ServerState.Account account;
    /**
     * Only the profile test sets this. It stays null in the other tests, and closeMain allows for
     * that.
     */
    private ActivityController<MainActivity> main;

    /** The main screen's tabs subscribe to the process-wide EventBus until it is destroyed. */
    @After
    public void closeMain() {
        if (main != null) {
            main.destroy();
        }
    }

    /** Signed in as an e-mail account with a stored profile, as the login screens leave it. */
    @Before
    public void signIn() {
        account = server.state.newAccount();
        // The address is built from the uid, so each new account gets an address of its own.
        account.email = account.uid + "@example.com";
        // The server holds the password as StringUtils' 32-character MD5. passwordChangeSignsOut
        // types secret12 as the old password, which must match this.
        account.passwordMd5 = StringUtils.md5Encode32("secret12");
        // The authcode from the server's login map becomes the stored session code.
        Map<String, Object> login = server.state.login(account, null);
        SpUtils.saveData("key_login_authcode", (String) login.get("authcode"));
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
        // The stored expiry comes from the server state, so both sides use the same session
        // length.
        SpUtils.saveData("key_login_expire_time", server.state.sessionSeconds);
        SpUtils.saveData("key_user_id", account.uid);
        SpUtils.saveData("key_is_login", true);
        // This is the profile the profile screen edits. Its birthday of 2000-01-02 is later sent
        // back unchanged, as the profile test asserts.
        UserInfoBean info = new UserInfoBean();
        info.setNickname("Before");
        info.setEmail(account.email);
        info.setSex(1);
        info.setStature(170);
        info.setWeight(65);
        info.setInstitution(1);
        info.setBirthday("2000-01-02");
        SpUtils.saveJsonData("key_user_info", info);
    }

    /** Clicks the view that shows this text, or its parent (a dialog's menu item) when it takes no clicks itself. */
    private static void clickText(View view, String text) {
        // contentEquals compares with any CharSequence, so styled text also matches the plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
            // Idling the main looper runs what the click posted before the caller looks for the
            // next screen or dialog.
            shadowOf(Looper.getMainLooper()).idle();
        } else if (view instanceof ViewGroup) {
            // Every matching view in the tree is clicked, not only the first, and a TextView's
            // children are never searched.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Where the view with this id sits in the window. */
    private static int[] at(Activity activity, int id) {
        int[] xy = new int[2];
        // The result is [x, y] within the window, so positions of views in different parents can
        // be compared directly.
        activity.findViewById(id).getLocationInWindow(xy);
        return xy;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void avatarFromThePhotoPickerIsCroppedAndFromTheCameraIsKept() throws Exception {
        AccountActivity screen = launch(AccountActivity.class);
        click(screen, R.id.account_head_rl);
        // The photo-picker entry of the avatar dialog starts the picker, and the next started
        // intent is the one to answer.
        clickText(latestDialog().getWindow().getDecorView(), screen.getString(R.string.local_select_photo_text));
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A real 40x20 PNG in the cache dir gives the cropper an image to decode.
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the picker with RESULT_OK and the file URI makes the screen start
        // UCropActivity, which started then takes.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = started(UCropActivity.class);
        // The cropper is run on the screen's own intent. Its result code and data are handed back
        // unchanged, as the system would.
        ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());
        String head = (String) SpUtils.getData("key_user_head_path", "");
        // The cropped avatar must lie under the cache dir and exist as a file. The assert message
        // shows the path when it does not.
        assertTrue(head, head.startsWith(screen.getCacheDir().getAbsolutePath()) && new File(head).isFile());

        // The camera permission is granted before the second pick, which goes through the camera
        // entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // PictureSelector ignores a tap within 600 ms of the clock's start (its double-tap guard).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(screen, R.id.account_head_rl);
        clickText(latestDialog().getWindow().getDecorView(), screen.getString(R.string.take_photos_text));
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The camera's answer is a LocalMedia with only a cut path.
        // PictureSelector.putIntentResult packs it the way the picker returns a selection.
        LocalMedia shot = new LocalMedia();
        shot.setCutPath("/sdcard/cut.jpg");
        ArrayList<LocalMedia> shots = new ArrayList<>();
        shots.add(shot);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(shots));
        // The stored path equals the cut path exactly, so this branch keeps the path as given,
        // with no copy into the cache dir.
        assertEquals("/sdcard/cut.jpg", SpUtils.getData("key_user_head_path", ""));
    }

    @Test
    public void profileEditsAreStoredByTheServerEncoded() {
        // The account screen is reached through the My tab of a real MainActivity. closeMain
        // destroys that activity after the test.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.main_tab_my_rbtn);
        click(main.get(), R.id.fragment_my_user_rl);
        // started gives the intent that the last click started, and launch builds the activity
        // from it.
        AccountActivity screen = launch(AccountActivity.class, started(AccountActivity.class));
        click(screen, R.id.account_user_info_rl);
        UserInfoActivity profile = launch(UserInfoActivity.class, started(UserInfoActivity.class));
        type(profile, R.id.user_info_nickname_et, "After");
        click(profile, R.id.user_info_sex_rl);
        Dialog picker = latestDialog();
        ((NumberPicker) picker.findViewById(com.ys.module.R.id.module_picker_option1)).setValue(1);
        picker.findViewById(com.ys.module.R.id.module_picker_confirm_tv).performClick();
        click(profile, R.id.user_info_save_btn);
        // The asserts need the upload finished. await polls until the profile screen is finishing.
        await(profile::isFinishing);

        // Each field reaches the server through StringUtils.encodeInfo, including the birthday
        // that was left unedited.
        assertEquals(StringUtils.encodeInfo("After"), account.profile.get("nickname"));
        assertEquals(StringUtils.encodeInfo("0"), account.profile.get("sex"));
        assertEquals(StringUtils.encodeInfo("2000-01-02"), account.profile.get("birthday"));
        // The account screen was never relaunched, yet its nickname must already read After.
        assertEquals("After", ((TextView) screen.findViewById(R.id.account_nickname_tv)).getText().toString());
    }

    @Test
    public void logoutIsRefusedWhileAWatchIsBound() {
        AccountActivity screen = launch(AccountActivity.class);
        // Storing a bound device is what makes the first logout attempt refuse.
        SharePreferenceDevice.saveShareDevice(screen, new DeviceBean("AA:BB:CC:DD:EE:FF", "Watch", true));
        click(screen, R.id.account_logout_ll);
        clickText(latestDialog().getWindow().getDecorView(), screen.getString(R.string.text_confirm));
        // The refused logout starts no screen at all.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With the device cleared, the same two taps go through.
        SharePreferenceDevice.clearAll(screen);
        click(screen, R.id.account_logout_ll);
        clickText(latestDialog().getWindow().getDecorView(), screen.getString(R.string.text_confirm));
        started(NewLoginActivity.class);
        // Logging out empties the stored authcode.
        assertEquals("", SpUtils.getData("key_login_authcode", ""));
        // the next start of the app opens the login screen, not the main screen
        Application app = RuntimeEnvironment.getApplication();
        // The app is started through the package's launcher intent, as a fresh start of the app
        // would be.
        launch(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Six seconds of looper time let the welcome screen's delayed work run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        started(NewLoginActivity.class);
    }

    @Test
    public void passwordChangeSignsOut() {
        // This chains the account, login-safety and change-password screens, each launched from
        // the intent the previous click started.
        click(launch(AccountActivity.class), R.id.account_login_safe_rl);
        LoginSafeActivity safe = launch(LoginSafeActivity.class, started(LoginSafeActivity.class));
        click(safe, R.id.login_safe_change_pwd_rl);
        ChangePwdActivity change = launch(ChangePwdActivity.class, started(ChangePwdActivity.class));
        // The old password must match the secret12 set in signIn.
        type(change, R.id.et_old_pswd, "secret12");
        type(change, R.id.et_new_pswd, "changed1");
        type(change, R.id.et_config_pswd, "changed1");
        click(change, R.id.btn_submit);
        // awaitStarted polls until the login screen opens. By then the server holds the hash of
        // the new password.
        awaitStarted(NewLoginActivity.class);
        assertEquals(StringUtils.md5Encode32("changed1"), account.passwordMd5);
    }

    @Test
    public void emailIsBoundWithTheMailedCode() {
        // Clearing the email on the server side is what makes the bind screen load with the
        // unbound status.
        account.email = null;
        AccountBindActivity bind = launch(AccountBindActivity.class);
        TextView emailStatus = bind.findViewById(R.id.account_bind_email_status_tv);
        // The status arrives after the screen opens, so await polls the text.
        await(() -> bind.getString(R.string.text_unbound).contentEquals(emailStatus.getText()));
        click(bind, R.id.account_bind_email_rl);
        Intent registerIntent = started(RegisterActivity.class);
        RegisterActivity register = launch(RegisterActivity.class, registerIntent);
        type(register, R.id.register_account_et, "linked." + account.uid + "@example.com");
        click(register, R.id.register_confirm_btn);
        Intent codeIntent = awaitStarted(RegisterCodeActivity.class);
        // This binding path starts the code screen with codeType 2.
        assertEquals(2, codeIntent.getIntExtra("codeType", 0));
        RegisterCodeActivity code = launch(RegisterCodeActivity.class, codeIntent);
        // The code is looked up in the routes' record of mailed codes, keyed by the exact address
        // typed.
        type(code, R.id.register_code_et, server.routes(AccountRoutes.class).codes.get("linked." + account.uid + "@example.com").code);
        click(code, R.id.register_code_confirm_btn);
        // The register screen finishes once the code is accepted. The server's email is then the
        // new address.
        await(register::isFinishing);
        assertEquals("linked." + account.uid + "@example.com", account.email);

        // The bind screen gets back a cancelled result for the register intent. Its status must
        // still turn to bound, so the refresh does not depend on the result code.
        shadowOf(bind).receiveResult(registerIntent, Activity.RESULT_CANCELED, null);
        await(() -> bind.getString(R.string.text_bound).contentEquals(emailStatus.getText()));
    }

    @Test
    public void googleAccountIsBoundThenUnbound() {
        LoginSafeActivity safe = launch(LoginSafeActivity.class);
        click(safe, R.id.login_safe_bind_rl);
        AccountBindActivity bind = launch(AccountBindActivity.class, started(AccountBindActivity.class));
        TextView googleStatus = bind.findViewById(R.id.account_bind_google_status_tv);
        // The Google status also comes in after launch, so await polls it.
        await(() -> bind.getString(R.string.text_unbound).contentEquals(googleStatus.getText()));
        click(bind, R.id.account_bind_google_rl);

        ThirdPartyBindActivity third = launch(ThirdPartyBindActivity.class, started(ThirdPartyBindActivity.class));
        TextView status = third.findViewById(R.id.bound_status_tv);
        await(() -> third.getString(R.string.text_unbound).contentEquals(status.getText()));
        click(third, R.id.bind_btn);
        // The sign-in activity that the bind button started is answered with RESULT_OK and an
        // empty intent. The server then stores GoogleSignIn.TEST_ACCOUNT_ID as the link.
        shadowOf(third).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        await(() -> third.getString(R.string.text_bound).contentEquals(status.getText()));
        assertEquals(GoogleSignIn.TEST_ACCOUNT_ID, account.google);

        click(third, R.id.bind_btn);
        // With an account linked, the same button opens a popup, and tapping its unbind text
        // removes the link.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.unbind_dialog_text).performClick();
        await(() -> third.getString(R.string.text_unbound).contentEquals(status.getText()));
        assertNull(account.google);
        // the back arrow shows on the title's line and leaves the screen; both accounts and the link
        // status stand side by side
        assertNotNull(((ImageView) third.findViewById(R.id.back_img)).getDrawable());
        // The arrow's top lies above the title's bottom edge, so both sit on the same line.
        assertTrue(at(third, R.id.back_img)[1] < at(third, R.id.title_name)[1] + third.findViewById(R.id.title_name).getHeight());
        // The x positions run left to right: the user's avatar, then the link status, then the
        // Google avatar.
        assertTrue(at(third, R.id.my_head_img)[0] < at(third, R.id.bound_status_img)[0]
                && at(third, R.id.bound_status_img)[0] < at(third, R.id.third_party_head_img)[0]);
        click(third, R.id.back_img);
        // Tapping back finishes the screen.
        assertTrue(third.isFinishing());
    }
}

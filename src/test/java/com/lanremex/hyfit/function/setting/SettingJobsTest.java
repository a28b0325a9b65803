/*
 * Checks the about screen and the permission screens, each reached from the My tab of MainActivity
 * against the local server. fromMyTab sets up a main screen, switches to the My tab, clicks a row
 * and returns the intent it started. open asserts that the intent targets the expected activity,
 * then builds that activity from it, so every hop is both checked and followed. press finds a
 * button by its text in the latest dialog and runs the main-thread work the click posts. The
 * update check swaps the server's update answer for a modified copy and puts the saved one back in
 * a finally block.
 */
package com.lanremex.hyfit.function.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.base.activity.WebViewActivity;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.login.activity.NewLoginActivity;
import com.lanremex.hyfit.function.setting.activity.CancelAccountActivity;
import com.lanremex.hyfit.function.setting.activity.PermissionActivity;
import com.lanremex.hyfit.function.setting.activity.PermissionDetailActivity;
import com.lanremex.hyfit.function.setting.activity.SettingActivity;
import com.lanremex.hyfit.function.setting.bean.PermissionBean;
import com.lanremex.hyfit.function.setting.adapter.PermissionAdapter;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.ConfigRoutes;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.lanremex.hyfit.stubserver.ServerState;
import com.ys.module.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static com.lanremex.hyfit.ViewTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about screen (version, update check, privacy policy, deleting the account) and the
 * permission screens, opened from the My tab, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private final LocalServer server = ServerTestSupport.server();
    private final Application app = RuntimeEnvironment.getApplication();
    private ServerState.Account account;

    @Before
    public void logIn() {
        // ServerTestSupport.signIn provides the logged-in account the about test later expects the
        // server to delete.
        account = ServerTestSupport.signIn();
    }

    /** The screen a row of the My tab opens. */
    private static Intent fromMyTab(int row) {
        // A new main screen per call; the My tab is selected before its row is clicked, since the
        // row is looked up after the switch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        main.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // Fails early with a clear mismatch when the click started some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Presses the button with this text in the dialog shown last. */
    private static void press(String text) {
        // Searches the whole window of the latest dialog, so it fails if no dialog is shown or no
        // view carries this text.
        View button = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        // Runs what the click posted, such as dismissing the dialog or starting the next screen,
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesOpensThePolicyAndDeletesTheAccount() {
        SettingActivity about = open(SettingActivity.class, fromMyTab(R.id.fragment_my_about_rl)).get();
        assertEquals("Version: " + AppUtils.getVersion(about),
                ((TextView) about.findViewById(R.id.setting_version_name_tv)).getText().toString());

        // The server offers nothing newer: a note says so.
        about.findViewById(R.id.rl_vesion).performClick();
        // With no newer version on the server, the check ends in the toast
        // text_current_version_new.
        await(() -> about.getString(com.ys.module.R.string.text_current_version_new).equals(ShadowToast.getTextOfLatestToast()));

        // A newer version: the update dialog leads to the store page the server names.
        ConfigRoutes config = server.routes(ConfigRoutes.class);
        JsonObject saved = config.update;
        // The deep copy leaves the saved object untouched, so restoring it in the finally block
        // brings back the exact former answer.
        config.update = saved.deepCopy();
        // One above the installed version code, so the app sees the server's version as newer.
        config.update.addProperty("base_version", AppUtils.getVersionCode(about) + 1);
        config.update.addProperty("app_store_url", "market://details?id=com.lanremex.hyfit");
        try {
            about.findViewById(R.id.rl_vesion).performClick();
            await(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    about.getString(com.ys.module.R.string.text_now_update)) != null);
            press(about.getString(com.ys.module.R.string.text_now_update));
            // The store page is started through the application, not the about activity, so its
            // shadow is asked for the next started activity.
            Intent store = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=com.lanremex.hyfit"), store.getData());
        } finally {
            config.update = saved;
        }

        about.findViewById(R.id.setting_privacy_rl).performClick();
        Intent policy = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(about.getString(R.string.user_privacy), policy.getStringExtra("title"));
        // The policy opens in WebViewActivity with the user_privacy title and a URL ending in the
        // English policy page.
        assertTrue(policy.getStringExtra("url").endsWith("privacypolicy_en.html"));

        // Deleting the account: confirmed, the server deletes it and the login screen comes back.
        about.findViewById(R.id.setting_cancel_account_rl).performClick();
        CancelAccountActivity cancel = open(CancelAccountActivity.class, shadowOf(about).getNextStartedActivity()).get();
        cancel.findViewById(R.id.cancel_account_confirm_tv).performClick();
        // Deleting takes two steps: the confirm button on the screen, then the confirm button in
        // the dialog it shows.
        press(cancel.getString(R.string.text_confirm));
        await(cancel::isFinishing);
        // The server no longer holds the account; the app opens the login screen and clears the
        // login flag and the authcode.
        assertFalse(server.state.accounts.containsValue(account));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        assertFalse((boolean) SpUtils.getData("key_is_login", true));
        assertEquals("", SpUtils.getData("key_login_authcode", ""));
    }

    @Test
    public void permissionsShowTheirStateAndLeadToTheRequestOrTheSystemPage() {
        ActivityController<PermissionActivity> list = open(PermissionActivity.class, fromMyTab(R.id.my_permission_rl));
        RecyclerView rows = list.get().findViewById(R.id.permission_recyclerview);
        List<PermissionBean> beans = ((PermissionAdapter) rows.getAdapter()).getData();
        String[] titles = list.get().getResources().getStringArray(R.array.permission_title_arr);
        // One row per title in permission_title_arr, in the same order, and none granted for a
        // fresh app.
        assertEquals(titles.length, beans.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], beans.get(i).getTitle());
            assertFalse(beans.get(i).isGranted());
        }

        // Granted in the system's settings: the list shows it on return.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Granting alone changes nothing on screen; the pause and resume stand for coming back
        // from system settings, when the list is read again.
        list.pause().resume();
        // Scrolling to the last row and idling 100 ms lets the RecyclerView bind the Camera row so
        // its text can be found.
        rows.scrollToPosition(titles.length - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View camera = withText(rows, "Camera");
        while (camera.getParent() != rows) camera = (View) camera.getParent();
        assertEquals(list.get().getString(R.string.permission_granted),
                ((TextView) camera.findViewById(R.id.item_permission_status_tv)).getText().toString());

        // Its row opens the detail, whose button leads to the system's page for the app.
        camera.performClick();
        PermissionDetailActivity detail = open(PermissionDetailActivity.class, shadowOf(list.get()).getNextStartedActivity()).get();
        assertEquals(detail.getString(R.string.permission_detail_camera_title),
                ((TextView) detail.findViewById(R.id.permission_detail_reason_title_tv)).getText().toString());
        detail.findViewById(R.id.permission_detail_go_setting_ll).performClick();
        Intent system = shadowOf(detail).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // For the granted camera permission, the detail's button opens the system's application
        // details page for this package.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), system.getData());

        // Contacts, denied once: the button asks for it again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        Intent contacts = new Intent(app, PermissionDetailActivity.class).putExtra("value", Manifest.permission.READ_CONTACTS);
        PermissionDetailActivity ask = open(PermissionDetailActivity.class, contacts).get();
        ask.findViewById(R.id.permission_detail_go_setting_ll).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // With the rationale set, the button requests READ_CONTACTS again with request code 70001
        // instead of opening the system page.
        assertEquals(70001, request.requestCode);
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
    }
}

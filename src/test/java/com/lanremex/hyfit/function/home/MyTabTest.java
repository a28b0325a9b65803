/*
 * Robolectric tests of the signed-in My tab, each started with login() and launchMain(), and for
 * watch features a StandInWatch plus synced() so the watch's start-up frames are already in before
 * the tab is used. Each test taps a row on the My tab, then checks three things: what the tab and
 * other tabs show, which activity comes next, and what lands in SpUtils preferences or reaches the
 * watch as setting frames. State spans tests through static singletons (SkinManager, MBleManager,
 * BleConstants, BleDataUtils) and the shared stub server, so @After and try/finally blocks put the
 * skin and server lists back. Screens opened by the tab are built by hand from the intent the
 * shadow recorded.
 */
package com.lanremex.hyfit.function.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.BleConstants;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.base.activity.AppInstructionsActivity;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.function.device.BleScanActivity;
import com.lanremex.hyfit.function.device.CallReminderActivity;
import com.lanremex.hyfit.function.device.DeviceSettingActivity;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.home.activity.SetUnitActivity;
import com.lanremex.hyfit.function.home.fragment.MyFragment;
import com.lanremex.hyfit.function.points.activity.MyPointsActivity;
import com.lanremex.hyfit.function.userinfo.activity.AccountActivity;
import com.lanremex.hyfit.network.bean.GeneralBean;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.ConfigRoutes;
import com.lanremex.hyfit.stubserver.FeedbackRoutes;
import com.lanremex.hyfit.stubserver.ServerState;
import com.lanremex.hyfit.stubwatch.StandInWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static com.lanremex.hyfit.function.home.HomeTestSupport.closeAll;
import static com.lanremex.hyfit.function.home.HomeTestSupport.idle;
import static com.lanremex.hyfit.function.home.HomeTestSupport.launchMain;
import static com.lanremex.hyfit.function.home.HomeTestSupport.login;
import static com.lanremex.hyfit.function.home.HomeTestSupport.synced;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My tab from a signed-in start: profile, step target, units, skin, linking and
 * unlinking a watch, call reminders, the user manual, points and the feedback dot.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * Runs after every test, pass or fail. The SkinManager singleton outlives the test, so a test
     * that left the dark skin on would make later tests inflate dark layouts and fail their
     * light-skin checks.
     */
    @After
    public void closeScreens() {
        // Screens are closed first, so the skin reset below does not re-skin activities still on
        // screen.
        closeAll();
        SkinManager.getInstance().setCurSkinType(SkinType.SKIN_LIST_LIGHT);
    }

    private static StandInWatch boundWatch() {
        // install() is called before the MAC and name are read, and the saved DeviceBean copies
        // those two values.
        StandInWatch watch = new StandInWatch().install();
        SharePreferenceDevice.saveShareDevice(RuntimeEnvironment.getApplication(), new DeviceBean(watch.getMac(), watch.getName(), true));
        return watch;
    }

    /** A bound watch that takes pushed faces and reports its firmware, so the tab offers points. */
    private static StandInWatch pushingWatch() {
        byte[] features = new byte[29];
        features[0] = (byte) 0xAA;
        features[2] = 0x20;
        features[15] = 0x20;
        return boundWatch().setFeatures(features);
    }

    /**
     * Switches MainActivity to the My tab by clicking its radio button, then reads the fragment
     * for the pager's current page. This relies on the click moving the ViewPager, and on the
     * adapter's getItem handing back the fragment that is on screen, since callers use its
     * getView().
     */
    private static MyFragment myTab(MainActivity main) {
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        ViewPager pager = main.findViewById(R.id.main_container_vp);
        // The adapter is looked up again on each call, so after a skin change rebuilds the pages
        // this returns the new fragment, not a stale one.
        return (MyFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /**
     * Works only for views that are TextViews. Anything else throws a ClassCastException, and a
     * missing id throws a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Turns the picker's wheel to the entry and confirms. */
    private static void pick(int index) {
        // Precondition: the picker must be the most recent dialog. If another dialog opened later,
        // this would turn the wrong wheel or find no picker view.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.module_picker_option1)).setValue(index);
        // The value is only kept once confirm is clicked; setting the wheel alone changes nothing
        // the tests can see.
        picker.findViewById(R.id.module_picker_confirm_tv).performClick();
    }

    @Test
    public void profileShowsTheStoredUserAndOpensTheAccount() {
        // The user JSON is saved before launchMain(), so the tab reads it while it is being built;
        // saving it after launch would not be reflected unless the tab reloads.
        login();
        UserInfoBean user = new UserInfoBean();
        user.setNickname("Ada");
        SpUtils.saveJsonData("key_user_info", user);
        MainActivity main = launchMain();
        View my = myTab(main).getView();
        assertEquals("Ada", text(my, R.id.fragment_my_nickname_tv));
        my.findViewById(R.id.fragment_my_user_rl).performClick();
        // getNextStartedActivity() removes the intent from the shadow's queue, so each launch can
        // be checked only once.
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStepTargetPickedFromItsRangeIsSavedSentToTheWatchAndFollowedByHome() {
        login();
        StandInWatch watch = boundWatch();
        MainActivity main = launchMain();
        // The initial sync already sends the old target once. This is why the await below waits
        // for more than one KEY_SPORT_TARGET frame, not just any frame.
        synced(watch);
        View my = myTab(main).getView();
        my.findViewById(R.id.fragment_my_set_step_target).performClick();
        // the range: 1000 to 20000 in steps of 1000, the current target (5000) preselected
        NumberPicker wheel = ShadowDialog.getLatestDialog().findViewById(R.id.module_picker_option1);
        // The max value of 19 means 20 entries, 1000 to 20000 in steps of 1000.
        assertEquals(19, wheel.getMaxValue());
        assertEquals("1000", wheel.getDisplayedValues()[0]);
        assertEquals("20000", wheel.getDisplayedValues()[19]);
        // The preselected entry is whatever is stored when the picker opens; the wheel must be on
        // the 5000 entry.
        assertEquals("5000", wheel.getDisplayedValues()[wheel.getValue()]);
        // Worked example: index 7 gives 1000 + 7 × 1000 = 8000, the value checked in preferences,
        // on the tab, and in the frame sent to the watch.
        pick(7);
        // Gives the dialog's confirm handler and the preference write time to run on the looper
        // before the checks.
        idle(100);
        assertEquals("8000", SpUtils.getData("key_step_aim", ""));
        assertEquals("8000" + main.getString(R.string.unit_step), text(my, R.id.fragment_my_step_target_tv));
        // the sync sent the old target; the pick sends the new one
        await(() -> watch.getFrames(2, SettingIssuedUtils.KEY_SPORT_TARGET).size() > 1);
        // The frame body is read as one big-endian int, the ByteBuffer default, so 8000 must be
        // encoded that way.
        assertEquals(8000, ByteBuffer.wrap(watch.lastContent(2, SettingIssuedUtils.KEY_SPORT_TARGET)).getInt());
        // Home's ring measures today's steps against the new target
        main.findViewById(R.id.main_tab_health_rbtn).performClick();
        // The Home ring's percent text is checked only after switching tabs, so the test covers
        // that Home reads the new target, not only the My tab.
        assertEquals("0%", text(main.getWindow().getDecorView(), R.id.home_target_step_tv));
    }

    @Test
    public void unitsAreSavedSentToTheWatchAndFollowedByHome() {
        login();
        StandInWatch watch = boundWatch();
        MainActivity main = launchMain();
        synced(watch);
        myTab(main).getView().findViewById(R.id.fragment_my_unit_setting_rl).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SetUnitActivity.class.getName(), intent.getComponent().getClassName());
        // SetUnitActivity is built from the recorded intent because Robolectric does not start the
        // next activity by itself.
        SetUnitActivity units = Robolectric.buildActivity(SetUnitActivity.class, intent).setup().get();
        units.findViewById(R.id.set_unit_imperial_rb).performClick();
        units.findViewById(R.id.set_unit_fahrenheit_rb).performClick();
        // The stored and sent codes differ. Imperial is stored as 0 under key_device_unit, but the
        // watch frame below carries 1 for it; Fahrenheit is 1 in both places.
        assertEquals(0, SpUtils.getData("key_device_unit", 1));
        assertEquals(1, SpUtils.getData("key_device_temperature_unit", 0));
        // BleDataUtils.temperatureUnit is a static that other code reads, so the change must reach
        // it at once, not only the preference.
        assertEquals(1, BleDataUtils.temperatureUnit);
        // Both frames may arrive in either order, so the test waits for both before reading
        // either.
        await(() -> watch.lastContent(2, SettingIssuedUtils.KEY_UNIT) != null && watch.lastContent(2, SettingIssuedUtils.KEY_TEMPERATURE_UNIT) != null);
        assertEquals(1, watch.lastContent(2, SettingIssuedUtils.KEY_UNIT)[0]);
        assertEquals(1, watch.lastContent(2, SettingIssuedUtils.KEY_TEMPERATURE_UNIT)[0]);
        // Reads through the main window's decor view because the Home tab's distance label is not
        // under the My fragment's root.
        assertEquals(main.getString(R.string.unit_distance_ft), text(main.getWindow().getDecorView(), R.id.home_distance_unit_tv));
    }

    @Test
    public void theSkinPickerSwitchesThemesAndKeepsTheChoice() {
        login();
        MainActivity main = launchMain();
        MyFragment light = myTab(main);
        // The permission arrow image exists only in the dark layout, so a null here shows the
        // light layout was inflated.
        assertNull(light.getView().findViewById(R.id.fragment_my_permission_arrow_img));
        light.getView().findViewById(R.id.fragment_my_skin_setting_rl).performClick();
        // Entry 1 is the dark skin; the test pins it to key_skin_code 1 and SKIN_LIST_DARK.
        pick(1);
        idle(100);
        assertEquals(SkinType.SKIN_LIST_DARK, SkinManager.getInstance().getCurSkinType());
        assertEquals(1, SpUtils.getData("key_skin_code", 0));
        // the main screen shows at once a My tab built from the dark layout, its texts light
        ViewPager pager = main.findViewById(R.id.main_container_vp);
        // Looked up again, not reused from light, because the skin change replaces the page
        // fragment; assertNotSame below checks that.
        MyFragment dark = (MyFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertNotSame(light, dark);
        assertNotNull(dark.getView().findViewById(R.id.fragment_my_permission_arrow_img));
        int darkText = main.getColor(R.color.color_title_text_dark);
        assertEquals(darkText, ((TextView) dark.getView().findViewById(R.id.fragment_my_skin_setting_tv)).getCurrentTextColor());
        // the other tabs' texts turn light at once; the step count's white stays white
        assertEquals(darkText, ((TextView) main.findViewById(R.id.home_edit_card_tv)).getCurrentTextColor());
        assertEquals(darkText, ((TextView) main.findViewById(R.id.data_active_date_tv)).getCurrentTextColor());
        // The total step count keeps its literal white (ARGB 0xFFFFFFFF) in both skins; the skin
        // change leaves it alone.
        assertEquals(0xFFFFFFFF, ((TextView) main.findViewById(R.id.total_step_tv)).getCurrentTextColor());
        // a main screen started later keeps the dark skin: its texts and tab bar are dark-skinned too
        MainActivity later = launchMain();
        assertNotNull(myTab(later).getView().findViewById(R.id.fragment_my_permission_arrow_img));
        assertEquals(darkText, ((TextView) later.findViewById(R.id.data_active_date_tv)).getCurrentTextColor());
        // The tab bar background is read as a ColorDrawable; a different drawable type there would
        // break this cast.
        assertEquals(main.getColor(R.color.color_bg_tab_dark), ((ColorDrawable) later.findViewById(R.id.main_bottom_navigator_rg).getBackground()).getColor());

        dark.getView().findViewById(R.id.fragment_my_skin_setting_rl).performClick();
        // Picking entry 0 from the dark fragment switches back, and every dark-only check is then
        // reversed on the same pager.
        pick(0);
        idle(100);
        assertEquals(SkinType.SKIN_LIST_LIGHT, SkinManager.getInstance().getCurSkinType());
        assertEquals(0, SpUtils.getData("key_skin_code", 1));
        assertNull(((MyFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()))
                .getView().findViewById(R.id.fragment_my_permission_arrow_img));
        assertEquals(main.getColor(R.color.color_title_text), ((TextView) main.findViewById(R.id.home_edit_card_tv)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) main.findViewById(R.id.total_step_tv)).getCurrentTextColor());
    }

    @Test
    public void aScannedWatchIsBoundShownWithItsBatteryAndUnbound() {
        login();
        Application app = RuntimeEnvironment.getApplication();
        // The scan needs location and Bluetooth scan/connect permissions granted before launch;
        // without them the scan screen's list would not fill.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // Only installed, not saved as a device, so the tab starts in its "search" state and
        // binding must go through the scan screen.
        StandInWatch watch = new StandInWatch().install().setBattery(80);
        MainActivity main = launchMain();
        View my = myTab(main).getView();
        assertEquals(View.VISIBLE, my.findViewById(R.id.fragment_my_device_search_tv).getVisibility());

        // the scan lists the watch; a tap links and binds it and the list closes
        my.findViewById(R.id.fragment_my_scan_device_rl).performClick();
        Intent scanIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(BleScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        ActivityController<BleScanActivity> scanController = Robolectric.buildActivity(BleScanActivity.class, scanIntent).setup();
        BleScanActivity scan = scanController.get();
        RecyclerView list = scan.findViewById(R.id.ble_scan_recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates its view holders during layout, and Robolectric does not lay it out
        // unasked. Without this measure and layout pass at 480 × 800,
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(StandInWatch.DEFAULT_NAME, text(row, R.id.item_ble_scan_name_tv));
        row.performClick();
        // Tapping the row starts linking; the scan screen finishes itself once binding goes
        // through, so the wait ends there.
        await(scan::isFinishing);
        // The scan activity is taken through its remaining lifecycle by hand so it does not stay
        // alive while the rest of the test runs.
        scanController.pause().stop().destroy();
        synced(watch);

        // the panel: name and the last five characters of the address, battery, state
        assertEquals(View.VISIBLE, my.findViewById(R.id.fragment_my_device_info_ll).getVisibility());
        // The device line joins the name and the last five characters of the watch's address with
        // " | ".
        assertEquals(StandInWatch.DEFAULT_NAME + " | 34:56", text(my, R.id.fragment_my_device_info_tv));
        assertEquals(main.getString(R.string.connected_text), text(my, R.id.fragment_my_device_connect_states_tv));
        assertEquals(80, BleConstants.battery);
        // The test pins a battery of 80 to the fifth light-skin battery icon, read from the
        // resource id the drawable was created from.
        assertEquals(R.mipmap.icon_device_battery_5_light, shadowOf(((ImageView) my.findViewById(R.id.fragment_my_device_battery_img)).getDrawable()).getCreatedFromResId());

        // unbinding from the device settings: the watch lets go and the panel offers a search again
        my.findViewById(R.id.rl_device_state).performClick();
        // The settings screen starts asynchronously, so the test waits with peek, which leaves the
        // intent queued, before taking it with get.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceSettingActivity.class.getName(), settings.getComponent().getClassName());
        DeviceSettingActivity device = Robolectric.buildActivity(DeviceSettingActivity.class, settings).setup().get();
        device.findViewById(R.id.device_setting_unbind_btn).performClick();
        // Unbinding goes through a confirm dialog; only the positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The disconnect is awaited on the MBleManager singleton; idle then lets the tab redraw
        // its device panel before the checks.
        await(() -> !MBleManager.getInstance().isConnect());
        idle(100);
        assertNull(SharePreferenceDevice.readShareDevice(app));
        assertEquals(View.VISIBLE, my.findViewById(R.id.fragment_my_device_search_tv).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.fragment_my_device_info_ll).getVisibility());
    }

    @Test
    public void callRemindersAreSwitchedOnWithThePhonePermissionAndSentToTheWatch() {
        login();
        StandInWatch watch = boundWatch();
        MainActivity main = launchMain();
        synced(watch);
        View row = myTab(main).getView().findViewById(R.id.fragment_my_call_reminder_rl);
        // The call reminder row is expected to be visible once a synced, bound watch is present.
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CallReminderActivity.class.getName(), intent.getComponent().getClassName());
        CallReminderActivity calls = Robolectric.buildActivity(CallReminderActivity.class, intent).setup().get();
        CheckBox box = calls.findViewById(R.id.call_reminder_cb);
        assertFalse(box.isChecked());

        // switching on asks for the phone permission first; granted, the watch gets the call bit
        box.performClick();
        // The first tap only asks for permissions; the box stays unchecked until the result comes
        // back.
        String[] asked = shadowOf(calls).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        assertFalse(box.isChecked());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The result is delivered by hand with request code 1 and two granted entries, one per
        // asked permission; the permissions are also granted in the shadow, so later permission
        // checks pass.
        calls.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(box.isChecked());
        await(() -> watch.lastContent(2, SettingIssuedUtils.KEY_NOTIFY) != null);
        // Only bit 0 of the notify frame's first byte is checked; the test ties that bit to call
        // reminders and ignores the other bits.
        assertEquals(1, watch.lastContent(2, SettingIssuedUtils.KEY_NOTIFY)[0] & 1);
        await(() -> calls.getString(R.string.setting_success_text).equals(ShadowToast.getTextOfLatestToast()));

        box.performClick();
        assertFalse(box.isChecked());
        // Switching off asks for nothing more and sends a second KEY_NOTIFY frame, this time with
        // bit 0 clear.
        await(() -> watch.getFrames(2, SettingIssuedUtils.KEY_NOTIFY).size() == 2);
        assertEquals(0, watch.lastContent(2, SettingIssuedUtils.KEY_NOTIFY)[0] & 1);
    }

    @Test
    public void theUserManualOpensInTheApp() {
        login();
        MainActivity main = launchMain();
        View my = myTab(main).getView();
        // the tab asks the server for the manual when it shows
        await(() -> SpUtils.getShareData("key_user_manual_url", GeneralBean.class) != null);
        my.findViewById(R.id.rlUserManual).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppInstructionsActivity.class.getName(), intent.getComponent().getClassName());
        String url = ServerTestSupport.server().baseUrl() + "manual";
        assertEquals(url, intent.getStringExtra("url"));
        AppInstructionsActivity manual = Robolectric.buildActivity(AppInstructionsActivity.class, intent).setup().get();
        // The WebView shadow records the last URL loaded; it must match the server's manual
        // address passed in the "url" extra.
        assertEquals(url, shadowOf((WebView) manual.findViewById(R.id.app_instructions_wv)).getLastLoadedUrl());
    }

    @Test
    public void pointsShowTheServersBalanceUnlessTheFirmwareSwitchesThemOffAndAnAnswerLightsTheFeedbackDot() {
        ServerState.Account account = login();
        // The account's cash on the stub server is the balance the tab should show after the
        // points request returns.
        account.cash = 120;
        FeedbackRoutes feedback = ServerTestSupport.server().routes(FeedbackRoutes.class);
        FeedbackRoutes.Ticket ticket = new FeedbackRoutes.Ticket();
        ticket.id = 9001;
        ticket.uid = account.uid;
        feedback.tickets.add(ticket);
        // A ticket for this user with an admin reply is what makes the feedback unread dot turn
        // visible.
        feedback.adminReply(ticket.id, "Thanks, fixed in the next update.");
        StandInWatch watch = pushingWatch();
        MainActivity main = launchMain();
        synced(watch);
        MyFragment my = myTab(main);
        View points = my.getView().findViewById(R.id.fragment_my_points_ll);
        TextView balance = my.getView().findViewById(R.id.fragment_my_points_tv);
        await(() -> balance.getText().toString().endsWith("120"));
        // The balance text is the text_points string with the number appended.
        assertEquals(main.getString(R.string.text_points) + "120", balance.getText().toString());
        assertEquals(View.VISIBLE, points.getVisibility());
        await(() -> my.getView().findViewById(R.id.un_read_view).getVisibility() == View.VISIBLE);

        // the firmware's switches turn points off ("1")
        ServerTestSupport.server().routes(ConfigRoutes.class).firmwareOffList.add("1");
        try {
            // Screens are closed and relaunched because the switch list is read at start-up; the
            // screen already showing would not pick it up.
            closeAll();
            MainActivity next = launchMain();
            synced(watch);
            View nextPoints = myTab(next).getView().findViewById(R.id.fragment_my_points_ll);
            await(() -> nextPoints.getVisibility() == View.GONE);
        } finally {
            // The off list lives on the shared stub server, so it is cleared in finally so a
            // failed wait cannot leave points off for later tests.
            ServerTestSupport.server().routes(ConfigRoutes.class).firmwareOffList.clear();
        }
    }

    @Test
    public void theBalanceShowsUnderTheNameAndTheEarnPointsImageOpensThePointsScreenInBothSkins() {
        // Sets the stub account's cash to 345 before any screen asks for the balance.
        login().cash = 345;
        StandInWatch watch = pushingWatch();
        for (SkinType skin : new SkinType[]{SkinType.SKIN_LIST_LIGHT, SkinType.SKIN_LIST_DARK}) {
            // The skin is set directly on the singleton before each launch, so each pass inflates
            // that skin's layout; @After puts it back to light.
            SkinManager.getInstance().setCurSkinType(skin);
            MainActivity main = launchMain();
            synced(watch);
            View my = myTab(main).getView();
            TextView balance = my.findViewById(R.id.fragment_my_points_tv);
            await(() -> balance.getText().toString().endsWith("345"));
            // Lets layout run after the balance arrives, so the height check below sees the
            // measured view and not zero.
            idle(100);
            // Compared with a literal, unlike the previous test's getString, so this expects the
            // default-locale points label.
            assertEquals("Points: 345", balance.getText().toString());
            assertTrue(balance.isShown() && balance.getHeight() > 0);
            ImageView earn = my.findViewById(R.id.fragment_my_earn_points_img);
            assertTrue(earn.isShown() && earn.getDrawable() != null);
            earn.performClick();
            // Each pass takes its own MyPointsActivity intent, so a missing launch in the dark
            // pass cannot be hidden by the light pass.
            assertEquals(MyPointsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

/*
 * Drives the app under Robolectric against a StandInWatch, following the user's path to each
 * setting. openSettings installs the watch, starts MainActivity, connects, waits for the bound and
 * synced state, then taps My and device settings. Each test opens a row through openRow and
 * started, changes controls, and confirms through the title bar. It then waits with await until
 * the watch's last command-0x02 content for a key matches the expected bytes, and checks that
 * SpUtils stored a non-empty value. MBleManager and NotifyWriteUtils are shared singletons, so
 * unlink resets them after each test.
 */
package com.lanremex.hyfit.function.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanremex.hyfit.BleConstants;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.NotifyBean;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.DeviceRoutes;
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

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch settings, each reached as a user reaches them: the main screen with the stand-in watch
 * linked, the My tab, device settings, then the setting's row. Each test checks what the watch
 * received and what the screen kept.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {

    /**
     * This is set by openSettings, and awaitSetting and openLinks read it, so they only work after
     * openSettings has run.
     */
    private StandInWatch watch;

    /**
     * A watch with the settings rows' features: contacts, drink water, new notification settings,
     * firmware update, sedentary reminder, payment and social codes, all-day screen and
     * do-not-disturb.
     */
    private static StandInWatch newWatch() {
        byte[] f = new byte[29];
        f[0] = (byte) 0xAA;
        f[1] = 0x51;
        f[13] = 4;
        f[15] = 0x07;
        f[16] = 0x40;
        f[19] = (byte) 0xAA;
        f[25] = 0x02;
        f[26] = 0x08;
        return new StandInWatch().setFeatures(f);
    }

    @After
    public void unlink() {
        // The link and the write queue outlive a test, so both are reset to keep frames or pending
        // writes from one test out of the next.
        MBleManager.getInstance().disconnect();
        NotifyWriteUtils.getInstance().restAll();
    }

    /** The app's start as far as device settings: main screen, the watch linked and synced, My, device settings. */
    private DeviceSettingActivity openSettings(StandInWatch w) {
        watch = w.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MBleManager.getInstance().connect(watch.getMac());
        // readShareDevice is called twice, and the first call guards the second against null. The
        // wait also needs the data status to be back at GENERAL, meaning the initial sync is over.
        await(() -> SharePreferenceDevice.readShareDevice(main) != null && SharePreferenceDevice.readShareDevice(main).isBandle()
                && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL);
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        // Runs the work the tab switch posted, so the device-state row exists and responds before
        // it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_device_state).performClick();
        return (DeviceSettingActivity) started(main);
    }

    /** The screen the activity started, brought up. */
    private static Activity started(Activity from) {
        // peekNextStartedActivity leaves the recorded start in place and getNextStartedActivity
        // then consumes it, so the next call to started sees the next start.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity is built with the same intent, so its extras arrive, and setup runs it
            // through create, start and resume.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity openRow(Activity settings, int row) {
        settings.findViewById(row).performClick();
        return started(settings);
    }

    private static void confirm(Activity screen) {
        // On the setting screens this title-bar control saves; on the alarm screen it opens the
        // time picker for a new alarm.
        screen.findViewById(R.id.title_bar_right_ll).performClick();
    }

    /** Picks entries on the wheels of the latest picker and confirms. */
    private static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Values map to wheels in order, first to option1 and second to option2, so pick takes at
        // most two values or ids is indexed past its end.
        int[] ids = {com.ys.module.R.id.module_picker_option1, com.ys.module.R.id.module_picker_option2};
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) dialog.findViewById(ids[i])).setValue(values[i]);
        }
        dialog.findViewById(com.ys.module.R.id.module_picker_confirm_tv).performClick();
        // Lets the confirm handler's posted work run before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void okLatestAlert() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the positive button runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the watch's last setting of this key has this content. */
    private void awaitSetting(int key, int... content) {
        byte[] bytes = new byte[content.length];
        // Each int is narrowed to a byte, so 0x7f stays 127 and anything above 127 wraps negative,
        // matching the raw frame bytes.
        for (int i = 0; i < content.length; i++) bytes[i] = (byte) content[i];
        // Example: awaitSetting(0x02, 1, 1, 7, 30, 0x11) waits until the last content for key 0x02
        // is [1, 1, 7, 30, 17].
        await(() -> Arrays.equals(bytes, watch.lastContent(0x02, key)));
    }

    @Test
    public void messageRemindersToggleAppsAndAll() {
        DeviceSettingActivity settings = openSettings(newWatch());
        // the watch shows calls, SMS and WeChat (as a phone set it before)
        NotifyBean shown = new NotifyBean();
        shown.setShowTelNotify(1);
        shown.setShowSmsNotify(1);
        shown.setShowWechatNotify(1);
        // Puts the watch into a known state by writing straight through the queue before the
        // screen opens.
        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingNewNotify(shown));
        // Compares the frame from byte 8 onward with what the watch stored under key 0x1E.
        awaitSetting(0x1E, SettingIssuedUtils.settingNewNotify(shown), 8);
        awaitAnswerTaken();

        Activity screen = openRow(settings, R.id.device_setting_message_rl);
        // The screen fills its rows after reading the watch, so the test waits for that before
        // asserting visibility.
        await(() -> screen.findViewById(R.id.rl_qq_remind_set).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_sms_remind).getVisibility());
        // Ticking the all box ticks every app box; unticking one app box then clears the all box.
        screen.findViewById(R.id.cb_all).performClick();
        assertTrue(((android.widget.CheckBox) screen.findViewById(R.id.cb_contact)).isChecked());
        screen.findViewById(R.id.cb_contact).performClick();
        assertFalse(((android.widget.CheckBox) screen.findViewById(R.id.cb_all)).isChecked());
        confirm(screen);

        // calls shown and off, SMS shown and on; WeChat shown and on
        awaitSetting(0x1E, 0x31, 0x03, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The default is the empty string, so any other value means the screen saved its reminder
        // state.
        await(() -> !"".equals(SpUtils.getData("key_notify_remind", "")));
    }

    /**
     * Waits until the app has taken the watch's acknowledgement of its last command: the write
     * queue stays busy until then. Before it, the acknowledgement could reach a screen opened next.
     */
    private static void awaitAnswerTaken() {
        await(() -> {
            try {
                Field sending = NotifyWriteUtils.class.getDeclaredField("isSending");
                sending.setAccessible(true);
                // getBoolean(null) works only because isSending is static. Renaming the field
                // makes every poll throw, failing the test instead of looping.
                return !sending.getBoolean(null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    private void awaitSetting(int key, byte[] frame, int from) {
        // Example: a 22-byte frame with from = 8 leaves the last 14 bytes to compare.
        byte[] content = Arrays.copyOfRange(frame, from, frame.length);
        await(() -> Arrays.equals(content, watch.lastContent(0x02, key)));
    }

    @Test
    public void alarmsAreAddedSwitchedAndDeleted() {
        Activity screen = openRow(openSettings(newWatch()), R.id.device_setting_alarm_rl);
        // Waits until the screen's initial command-0x08 request has reached the watch before
        // adding an alarm.
        await(() -> !watch.getFrames(0x08, 0).isEmpty());
        confirm(screen);
        pick(7, 30);
        AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
        // Items 0 and 4 set bits 0 and 4 of the day mask, 0x01 | 0x10 = 0x11, the last byte
        // expected below.
        days.getListView().performItemClick(null, 0, 0);
        days.getListView().performItemClick(null, 4, 4);
        okLatestAlert();
        // The first byte follows the number of alarms (1 here, 0 after deletion), and the second
        // byte follows the alarm's switch (1 now, 0 after the tap).
        awaitSetting(0x02, 1, 1, 7, 30, 0x11);
        await(() -> ((String) SpUtils.getData("alarm_clock", "")).length() > 0);

        ListView list = screen.findViewById(R.id.alarm_clock_list);
        // Row 0 is built straight from the adapter with no recycled view, so its time and switch
        // can be used without a layout pass.
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("07:30", ((TextView) item.findViewById(R.id.item_alarm_time_tv)).getText().toString());
        item.findViewById(R.id.item_alarm_switch_cb).performClick();
        awaitSetting(0x02, 1, 0, 7, 30, 0x11);

        // The long-click listener is called directly with a null view; the app confirms deletion
        // in an alert.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        okLatestAlert();
        awaitSetting(0x02, 0);
        await(() -> screen.findViewById(R.id.alarm_clock_empty_tv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sedentaryAndDrinkWaterReminders() {
        DeviceSettingActivity settings = openSettings(newWatch());
        Activity sedentary = openRow(settings, R.id.device_setting_sedentary_rl);
        await(() -> !watch.getFrames(0x14, 0).isEmpty());
        // Runs the UI updates from the watch's reply to the command-0x14 request, so the taps
        // below act on the loaded state.
        shadowOf(Looper.getMainLooper()).idle();
        sedentary.findViewById(R.id.rl_sedentary_switch).performClick();
        sedentary.findViewById(R.id.rl_sedentary_time).performClick();
        // The wheel index 2 is sent as the interval code and shown as 60 min.
        pick(2);
        confirm(sedentary);
        // lunch break off, on, threshold 15, interval 60 min (code 2), 8 to 22 h, every day
        awaitSetting(0x05, 0, 1, 0, 15, 2, 8, 22, 0x7f);
        await(() -> ((String) SpUtils.getData("key_sedentary_remind", "")).length() > 0);
        assertEquals("60 min", ((TextView) sedentary.findViewById(R.id.item_tv_sedentary_time)).getText().toString());

        Activity drink = openRow(settings, R.id.device_setting_drink_rl);
        drink.findViewById(R.id.rl_sedentary_switch).performClick();
        drink.findViewById(R.id.rl_no_disturbing_switch).performClick();
        confirm(drink);
        awaitSetting(0x21, 1, 1, 1, 8, 22, 0x7f);
        await(() -> ((String) SpUtils.getData("key_drink_water_remind", "")).length() > 0);
    }

    @Test
    public void heartRateAutoTestAndDoNotDisturb() {
        DeviceSettingActivity settings = openSettings(newWatch());
        Activity heart = openRow(settings, R.id.device_setting_heart_rl);
        heart.findViewById(R.id.heart_rate_test_switch_rl).performClick();
        heart.findViewById(R.id.heart_rate_test_start_rl).performClick();
        // Start time 9:15; the first three bytes checked below are on, 9 and 15.
        pick(9, 15);
        heart.findViewById(R.id.heart_rate_test_cycle_rl).performClick();
        pick(3);
        confirm(heart);
        byte[] sent = {1, 9, 15};
        await(() -> {
            byte[] c = watch.lastContent(0x02, 0x16);
            // Only bytes 0 to 2 and byte 5 are checked; the cycle wheel's value 3 is expected to
            // arrive as 30 at byte 5.
            return c != null && c.length == 7 && Arrays.equals(sent, Arrays.copyOf(c, 3)) && c[5] == 30;
        });
        await(() -> ((String) SpUtils.getData("key_heart_auto", "")).length() > 0);

        Activity disturb = openRow(settings, R.id.device_setting_disturb_rl);
        disturb.findViewById(R.id.rl_no_disturbing_switch).performClick();
        disturb.findViewById(R.id.rl_no_allday_switch).performClick();
        // Turning on all-day hides the start and end time pickers.
        assertEquals(View.GONE, disturb.findViewById(R.id.pw_time_layout).getVisibility());
        confirm(disturb);
        // Do-not-disturb sends two settings: key 0x14 whose first byte is 1, and key 0x3B whose
        // content is just 1.
        await(() -> watch.lastContent(0x02, 0x14) != null && watch.lastContent(0x02, 0x14)[0] == 1);
        awaitSetting(0x3B, 1);
        await(() -> ((String) SpUtils.getData("key_disturb_mode", "")).length() > 0);
    }

    /** The phone's contacts as the contact picker hands one over. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Ada", "+44 20 7946 0000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsGoToTheWatchAsAFile() {
        // Registered under the contacts authority so the picked URI below resolves to this
        // provider.
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        Activity screen = openRow(openSettings(newWatch()), R.id.device_setting_contact_rl);
        screen.findViewById(R.id.contact_add_ll).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the picker as the system would, with a data URI served by PhoneContacts.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1")));
        assertEquals(1, ((ListView) screen.findViewById(R.id.contact_list)).getAdapter().getCount());
        screen.findViewById(R.id.contact_sync_iv).performClick();

        // the main screen sends the contact file 5 s later over the transfer channel
        await(() -> !watch.getFiles().isEmpty());
        StandInWatch.ReceivedFile file = watch.getFiles().get(0);
        assertEquals(4, file.type);
        // The expected number has no spaces, so the app must strip them from the provider's "+44
        // 20 7946 0000".
        byte[] expected = ContactActivity.contactFile(Collections.singletonList(new ContactActivity.Contact("Ada", "+442079460000")));
        assertArrayEquals(expected, file.data);
        // The MD5 of the sent file is kept so the app can tell whether the contact list changed.
        assertEquals(ContactActivity.md5(expected), SpUtils.getData("key_contact_md5", ""));
    }

    private static byte[] firmware() {
        byte[] image = new byte[1200];
        new Random(3).nextBytes(image);
        // The 1200 seeded random bytes get a fixed 4-byte sequence copied over offsets 359 to 362.
        System.arraycopy(new byte[]{0x52, 0x51, 0x51, 0x52}, 0, image, 359, 4);
        return image;
    }

    @Test
    public void firmwareUpdateDownloadsAndInstallsTheImage() {
        DeviceRoutes routes = ServerTestSupport.server().routes(DeviceRoutes.class);
        // The server's routes are shared, so the image is set here and cleared in finally to leave
        // other tests without one.
        routes.firmware = firmware();
        try {
            DeviceSettingActivity settings = openSettings(newWatch());
            // Waits until the app has read the watch's battery level as 80, so the update is not
            // refused.
            await(() -> BleConstants.battery == 80);
            settings.findViewById(R.id.device_setting_ota_rl).performClick();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            okLatestAlert();
            // The count is taken before the update screen opens its own link and compared after
            // that screen is destroyed.
            long links = openLinks();
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            // Kept as a controller so the screen can be paused, stopped and destroyed at the end.
            ActivityController<DeviceOTAActivity> screen = Robolectric.buildActivity(DeviceOTAActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            DeviceOTAActivity ota = screen.get();

            await(() -> watch.getInstalledFirmware() != null);
            assertArrayEquals(routes.firmware, watch.getInstalledFirmware());
            await(ota::isFinishing);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ota_success), ShadowToast.getTextOfLatestToast());
            // The firmware lookup sent the watch's name as the firmWareName query value.
            assertEquals(watch.getName(), routes.firmwareQueries.get(0).get("firmWareName"));
            // The closed screen releases its own link to the watch.
            screen.pause().stop().destroy();
            assertEquals(links, openLinks());
        } finally {
            routes.firmware = null;
        }
    }

    /** The phone's links to the watch that are not closed. */
    private long openLinks() {
        // Counts the GATT connections Robolectric recorded for the watch's address that have not
        // been closed.
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(watch.getMac())).getBluetoothGatts().stream()
                .filter(gatt -> !shadowOf(gatt).isClosed()).count();
    }

    @Test
    public void firmwareUpdateRefusedOnLowBattery() {
        DeviceRoutes routes = ServerTestSupport.server().routes(DeviceRoutes.class);
        routes.firmware = firmware();
        try {
            // A battery level of 15 is expected to stop the update.
            DeviceSettingActivity settings = openSettings(newWatch().setBattery(15));
            await(() -> BleConstants.battery == 15);
            settings.findViewById(R.id.device_setting_ota_rl).performClick();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            okLatestAlert();
            Activity ota = started(settings);
            assertTrue(ota.isFinishing());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.low_battery_cant_ota), ShadowToast.getTextOfLatestToast());
            // No firmware download was made after the refusal.
            assertEquals(0, routes.downloads);
        } finally {
            routes.firmware = null;
        }
    }

    @Test
    public void thePowerSavingRowsTakeTaps() {
        // Built directly, without a watch, since only the click wiring of the power-saving screen
        // is checked.
        Activity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        Activity power = openRow(more, R.id.rl_setting_power_save);
        for (int row : new int[]{R.id.ll_power_save_swwitch, R.id.switch_power_save_mode, R.id.ll_power_save_mode_time,
                R.id.ll_power_save_start_time, R.id.ll_power_save_end_time}) {
            assertTrue(power.findViewById(row).hasOnClickListeners());
        }
    }

    @Test
    public void aPaymentCodeShowsAtItsSize() {
        Activity codes = openRow(openSettings(newWatch()), R.id.device_setting_qr_code_rl);
        Activity screen = openRow(codes, R.id.device_qr_code_paypal_rl);
        View qr = screen.findViewById(R.id.code_generate_qr_img);
        // 200 dp in pixels, rounded; for example a density of 2.0 gives 400 and 1.5 gives 300.
        int size = Math.round(200 * screen.getResources().getDisplayMetrics().density);
        assertEquals(size, qr.getWidth());
        assertEquals(size, qr.getHeight());
    }

    @Test
    public void findRestoreAndUnbind() {
        DeviceSettingActivity settings = openSettings(newWatch());
        settings.findViewById(R.id.device_setting_find_rl).performClick();
        // Find device sends key 0x0B with content 1 and shows a toast.
        awaitSetting(0x0B, 1);
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.find_device_text).equals(ShadowToast.getTextOfLatestToast()));

        settings.findViewById(R.id.device_setting_restore_rl).performClick();
        okLatestAlert();
        // After confirming the restore, the watch received at least one frame of command 0x0D.
        await(() -> !watch.getFrames(0x0D, 0).isEmpty());

        settings.findViewById(R.id.device_setting_unbind_btn).performClick();
        okLatestAlert();
        // Unbind sends command 0x04 and drops the link; the stored device is then null and the
        // screen finishes.
        await(() -> !watch.getFrames(0x04, 0).isEmpty() && !MBleManager.getInstance().isConnect());
        assertNull(SharePreferenceDevice.readShareDevice(settings));
        assertTrue(settings.isFinishing());
    }
}

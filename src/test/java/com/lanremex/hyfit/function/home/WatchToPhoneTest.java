/*
 * Tests that drive the app from the watch side. Each test installs a StandInWatch, signs in,
 * stores that watch as the device and launches MainActivity. It then sends control frames or data
 * from the watch and checks how the phone reacts: dialogs, notifications, tones, started
 * activities, media key events, frames written back to the watch, and bond requests. Activities
 * opened along the way are kept in screens so the @After method can tear down whichever are still
 * alive. closeAll and stopping the lost-sound player then reset the state the tests share. await
 * polls a condition that arrives asynchronously, and idle lets a given span of time pass.
 */
package com.lanremex.hyfit.function.home;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static com.lanremex.hyfit.ViewTestSupport.withText;
import static com.lanremex.hyfit.function.home.HomeTestSupport.closeAll;
import static com.lanremex.hyfit.function.home.HomeTestSupport.idle;
import static com.lanremex.hyfit.function.home.HomeTestSupport.launchMain;
import static com.lanremex.hyfit.function.home.HomeTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.aider.NPNotificationService;
import com.lanremex.hyfit.aider.PushAiderHelper;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.MsgPushHelper;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.NotifyBean;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.ble.utils.SoundPlayUtil;
import com.lanremex.hyfit.function.camera.activity.BaseCameraGalleryActivity;
import com.lanremex.hyfit.function.camera.activity.BaseCameraTakePhotoActivity;
import com.lanremex.hyfit.function.camera.activity.PhotoPreviewActivity;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceNotify;
import com.lanremex.hyfit.stubwatch.StandInWatch;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.view.FindDeviceDialog;
import com.lanremex.hyfit.view.MsgBottomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What the watch asks of the phone, each from the main screen of a signed-in start with
 * the stand-in watch linked: find the phone, the remote camera, media keys, notifications and calls
 * to the watch, bonding and the bind result.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchToPhoneTest {

    /**
     * The find-phone notification is looked up under this ID, and it must be gone once the search
     * stops, so it has to match the ID the app posts with.
     */
    private static final int FIND_NOTIFICATION_ID = 10011;

    /**
     * Robolectric gives each test a fresh application, so this reference belongs to the current
     * test only.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every activity started through open(); closeScreens walks this list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Screens already destroyed are skipped so that destroy is never driven twice on the same
        // controller.
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        closeAll();
        // The alert player is a shared instance, so stopping it keeps a tone that is still playing
        // from reaching the next test.
        SoundPlayUtil.getLostPlayUtil().stop();
    }

    /** The main screen of a user whose watch is bound, once the watch is linked. */
    private MainActivity startLinked(StandInWatch watch) {
        login();
        // Saved before launchMain so that the main screen finds a device to link with as it
        // starts.
        SharePreferenceDevice.saveShareDevice(app, new DeviceBean(watch.getMac(), watch.getName(), true));
        MainActivity main = launchMain();
        // the handshake ends with the live steps switched on
        await(() -> !watch.getFrames(0x05, 0x06).isEmpty() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL);
        return main;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the intent names exactly the expected class before building it, so a wrong
        // intent fails here instead of starting some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume; the controller is kept for
        // teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The alert stays quiet for longer than its period. */
    private static void assertSilent() {
        // Counts the tones played so far, lets five seconds pass, and expects the same count,
        // meaning no tone sounded in that span.
        int played = ShadowToneGenerator.getPlayedTones().size();
        idle(5000);
        assertEquals(played, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void findPhoneRingsNotifiesAndShowsTheDialogUntilStoppedFromAnyOfThem() throws Exception {
        StandInWatch watch = new StandInWatch().install();
        MainActivity main = startLinked(watch);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // found with the dialog's button
        watch.sendControl(StandInWatch.CONTROL_FIND_PHONE);
        // The control frame is handled asynchronously, so the dialog, notification and tone are
        // awaited and not read at once.
        await(() -> ShadowDialog.getLatestDialog() instanceof FindDeviceDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Notification notification = shadowOf(notifications).getNotification(FIND_NOTIFICATION_ID);
        assertEquals(main.getString(R.string.device_is_found_phone), notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's channel must exist in the manager, not only be named on the
        // notification.
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());
        // One click on the dialog's confirm button must close the dialog, cancel the notification
        // and silence the tone together.
        dialog.findViewById(R.id.find_confirm_tv).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(notifications).getNotification(FIND_NOTIFICATION_ID));
        assertSilent();

        // the notification swiped away
        watch.sendControl(StandInWatch.CONTROL_FIND_PHONE);
        // Comparing with the earlier dialog keeps the wait from passing on the one already closed.
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        notification = shadowOf(notifications).getNotification(FIND_NOTIFICATION_ID);
        // Cancelling through the manager runs no app code; sending the deleteIntent is what a
        // swipe would trigger, and that alone must close the second dialog.
        notifications.cancel(FIND_NOTIFICATION_ID);
        notification.deleteIntent.send();
        await(() -> !second.isShowing());
        assertSilent();

        // the watch stops looking
        watch.sendControl(StandInWatch.CONTROL_FIND_PHONE);
        await(() -> ShadowDialog.getLatestDialog() != second && ShadowDialog.getLatestDialog().isShowing());
        Dialog third = ShadowDialog.getLatestDialog();
        // Here the stop comes from the watch, and it must clear the dialog and the notification
        // just as the phone-side paths do.
        watch.sendControl(StandInWatch.CONTROL_STOP_FIND_PHONE);
        await(() -> !third.isShowing());
        assertNull(shadowOf(notifications).getNotification(FIND_NOTIFICATION_ID));
        assertSilent();
    }

    @Test
    public void theWatchOpensTheCameraTakesAPhotoAndClosesIt() {
        StandInWatch watch = new StandInWatch().install();
        MainActivity main = startLinked(watch);
        ShadowActivity mainShadow = shadowOf(main);

        // the first time the phone asks for the camera
        watch.sendControl(StandInWatch.CONTROL_OPEN_CAMERA);
        // On the first open the app explains itself in an alert before the runtime request; the
        // positive button leads to the request.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        ShadowActivity.PermissionsRequest request = mainShadow.getLastRequestedPermission();
        // The request must ask for the camera permission and nothing else.
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        // Robolectric does not answer permission requests itself, so the grant is set on the
        // shadow and the result is delivered to main by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        BaseCameraTakePhotoActivity camera = open(BaseCameraTakePhotoActivity.class, mainShadow.getNextStartedActivity());
        // The controller just added by open(); it is needed to hand later intents to the running
        // camera screen.
        ActivityController<?> cameraScreen = screens.get(screens.size() - 1);

        // the watch's photo key reaches the open camera screen
        watch.sendControl(StandInWatch.CONTROL_TAKE_PHOTO);
        // The photo key arrives as another start from main, which is passed to the camera as a new
        // intent, the way a running activity receives it.
        await(() -> mainShadow.peekNextStartedActivity() != null);
        cameraScreen.newIntent(mainShadow.getNextStartedActivity());
        camera.findViewById(R.id.camera_gallery_img).performClick();
        // The gallery is started for a result, with its photo paths as JSON under "picPathList";
        // exactly one path that is an existing file shows the photo was written.
        Intent galleryIntent = shadowOf(camera).getNextStartedActivityForResult().intent;
        List<String> photos = JsonUtils.fromJson(galleryIntent.getStringExtra("picPathList"), new TypeToken<List<String>>() {}.getType());
        assertEquals(1, photos.size());
        assertTrue(new File(photos.get(0)).isFile());

        // the gallery shows it and opens it in the preview
        BaseCameraGalleryActivity gallery = open(BaseCameraGalleryActivity.class, galleryIntent);
        RecyclerView grid = gallery.findViewById(R.id.album_recycler);
        // A RecyclerView creates no view holders until it is measured and laid out; an exact 480
        // by 800 gives the single item room to be bound.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent previewIntent = shadowOf(gallery).getNextStartedActivity();
        // The preview receives the clicked photo's path under "imageUri".
        assertEquals(photos.get(0), previewIntent.getStringExtra("imageUri"));
        open(PhotoPreviewActivity.class, previewIntent);

        // a selection cancelled with the edit button is not what a later delete asks about
        gallery.findViewById(R.id.album_edit_tv).performClick();
        gallery.findViewById(R.id.album_select_all_cb).performClick();
        gallery.findViewById(R.id.album_edit_tv).performClick();
        gallery.findViewById(R.id.album_edit_tv).performClick();
        gallery.findViewById(R.id.album_delete_img).performClick();
        // A window alpha still at 1 is how the test sees that the delete raised no prompt.
        assertEquals(1f, gallery.getWindow().getAttributes().alpha, 0f);

        // the watch leaves its camera
        watch.sendControl(StandInWatch.CONTROL_CLOSE_CAMERA);
        // isFinishing is awaited rather than destruction, because finish() marks the activity but
        // the controller is not moved through its lifecycle.
        await(camera::isFinishing);

        // opened again (the permission is kept), then the watch's link drops
        watch.sendControl(StandInWatch.CONTROL_OPEN_CAMERA);
        // No alert appears this time because the grant from the first open is still in place.
        await(() -> mainShadow.peekNextStartedActivity() != null);
        BaseCameraTakePhotoActivity again = open(BaseCameraTakePhotoActivity.class, mainShadow.getNextStartedActivity());
        // Dropping the link from the phone side must finish the camera screen as well.
        MBleManager.getInstance().disconnect();
        await(again::isFinishing);
    }

    @Test
    public void mediaKeysFromTheWatchPlayPauseAndSkip() {
        StandInWatch watch = new StandInWatch().install();
        startLinked(watch);
        AudioManager audio = app.getSystemService(AudioManager.class);

        // Music is not active yet, so PAUSE is skipped and only PLAY is sent: one down and one up,
        // two events.
        watch.sendControl(StandInWatch.CONTROL_PAUSE);
        watch.sendControl(StandInWatch.CONTROL_PLAY);
        await(() -> shadowOf(audio).getDispatchedMediaKeyEvents().size() == 2);
        // With music active, PLAY is skipped and PAUSE, PREVIOUS and NEXT each add two events: 2 +
        // 6 = 8.
        shadowOf(audio).setIsMusicActive(true);
        watch.sendControl(StandInWatch.CONTROL_PLAY);
        watch.sendControl(StandInWatch.CONTROL_PAUSE);
        watch.sendControl(StandInWatch.CONTROL_PREVIOUS);
        watch.sendControl(StandInWatch.CONTROL_NEXT);
        await(() -> shadowOf(audio).getDispatchedMediaKeyEvents().size() == 8);
        // Time passes after the count reaches 8, so a late extra event would show up in the size
        // check below.
        idle(1000);

        // a key the player is already in (pause while quiet, play while playing) is left out
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        int[] codes = {KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_NEXT};
        assertEquals(8, keys.size());
        // Key i is expected as an ACTION_DOWN at index 2i followed by an ACTION_UP at 2i + 1.
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], keys.get(2 * i).getKeyCode());
            assertEquals(KeyEvent.ACTION_DOWN, keys.get(2 * i).getAction());
            assertEquals(codes[i], keys.get(2 * i + 1).getKeyCode());
            assertEquals(KeyEvent.ACTION_UP, keys.get(2 * i + 1).getAction());
        }
    }

    @Test
    public void notificationsOfSwitchedOnAppsAndIncomingCallsReachTheWatch() throws Exception {
        // the user gave notification access, and the system runs the listener
        ComponentName listener = new ComponentName(app, NPNotificationService.class);
        // The app sees access granted when its flattened component is in this secure setting, and
        // sees the listener running through the service list set below.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = listener;
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        // Rebuilt on this test's looper so that pushes and call states are handled here.
        restartPushHelpers();
        StandInWatch watch = new StandInWatch().install();
        startLinked(watch);
        // message reminders: WeChat on, WhatsApp off
        NotifyBean reminders = new NotifyBean();
        // Only the flag behind setWechatNotify is set to 1; every other reminder keeps its
        // default.
        reminders.setWechatNotify(1);
        SharePreferenceNotify.saveShareNotify(app, reminders);

        NPNotificationService service = Robolectric.setupService(NPNotificationService.class);
        // The first package's reminder is not switched on, so only the second notification may
        // reach the watch.
        service.onNotificationPosted(posted("com.whatsapp", "Eve", "Switched off"));
        service.onNotificationPosted(posted("com.tencent.mm", "Bob", "Lunch at one?"));
        await(() -> watch.lastContent(0x02, SettingIssuedUtils.KEY_MESSAGE_PUSH) != null);
        // Time passes before counting, so a skipped notification sent late would still make a
        // second frame.
        idle(2000);
        assertEquals(1, watch.getFrames(0x02, SettingIssuedUtils.KEY_MESSAGE_PUSH).size());
        byte[] message = watch.lastContent(0x02, SettingIssuedUtils.KEY_MESSAGE_PUSH);
        // The content is a first byte of 3 followed by "title:text" in UTF-8, here "Bob:Lunch at
        // one?".
        assertEquals(3, message[0]);
        assertEquals("Bob:Lunch at one?", new String(message, 1, message.length - 1, StandardCharsets.UTF_8));

        // a call rings on the watch; this watch takes no call states after that
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // A ringing state gives one frame whose first byte is 1, followed by the number in UTF-8.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550100");
        await(() -> watch.lastContent(0x02, SettingIssuedUtils.KEY_ANDROID_CALL) != null);
        // The later idle state must add no frame; the count of 1 below checks that.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "+15550100");
        idle(2000);
        assertEquals(1, watch.getFrames(0x02, SettingIssuedUtils.KEY_ANDROID_CALL).size());
        byte[] call = watch.lastContent(0x02, SettingIssuedUtils.KEY_ANDROID_CALL);
        assertEquals(1, call[0]);
        assertEquals("+15550100", new String(call, 1, call.length - 1, StandardCharsets.UTF_8));

        // with the listener running, the main screen asks nothing after its minute
        idle(61_000);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.open_notification_fail)) != null);
    }

    @Test
    public void withoutNotificationAccessTheMainScreenSendsTheUserToTheSystemPage() {
        login();
        MainActivity main = launchMain();
        // Nothing here sets up the listener, so the dialog asking for access is already showing
        // once main is launched.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        assertNotNull(withText(decor, main.getString(R.string.open_notification_access)));
        withText(decor, main.getString(R.string.go_set)).performClick();
        assertFalse(dialog.isShowing());
        // The settings page is started from the application, not from the activity, so it is read
        // from the application's shadow.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /**
     * The push helpers live as long as the process, their send loop on the main looper; each test
     * has a new application and main looper, so they start again as MyApp starts them.
     */
    private void restartPushHelpers() throws Exception {
        // Clears the static instance so that getMsgPushHelper builds a new one for this test.
        Field single = MsgPushHelper.class.getDeclaredField("msgPushHelper");
        single.setAccessible(true);
        single.set(null, null);
        Field listening = PushAiderHelper.class.getDeclaredField("phoneStateListener");
        listening.setAccessible(true);
        // The previous listener is unregistered before it is dropped, so only the new registration
        // reacts to call states.
        PhoneStateListener old = (PhoneStateListener) listening.get(PushAiderHelper.getAiderHelper());
        if (old != null) app.getSystemService(TelephonyManager.class).listen(old, PhoneStateListener.LISTEN_NONE);
        listening.set(PushAiderHelper.getAiderHelper(), null);
        PushAiderHelper.getAiderHelper().register(app, MsgPushHelper.getMsgPushHelper());
    }

    private StatusBarNotification posted(String pkg, String title, String text) {
        // Title and text are what the watch frame joins as "title:text"; the channel name only has
        // to be present for the builder.
        Notification notification = new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text)
                .setSmallIcon(R.mipmap.notification_logo).build();
        // Built with notification id 1, a null tag and uid 10123, posted as the current user at
        // the current time.
        return new StatusBarNotification(pkg, pkg, 1, null, 10123, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** Bluetooth devices whose bond requests are written down (address, uptime), as the system would see them. */
    @Implements(BluetoothDevice.class)
    public static class RecordedBonds extends ShadowBluetoothDevice {
        /**
         * Static, so it outlives a single test; each test clears it before use.
         */
        static final List<String> requests = new ArrayList<>();
        @RealObject
        private BluetoothDevice device;

        @Implementation
        @Override
        protected boolean createBond() {
            // Recorded as "address@uptime" and split on "@" by the test.
            requests.add(device.getAddress() + "@" + SystemClock.uptimeMillis());
            // Defers to the shadow, so the result still follows setCreatedBond.
            return super.createBond();
        }
    }

    @Test
    @Config(shadows = RecordedBonds.class)
    public void aBondAskedForIsMadeAndRetriedWhileTheLinkIsDownAndAFirstBindOffersTheBackgroundSettings() {
        // Granted up front so the app's bond calls are permitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        RecordedBonds.requests.clear();
        StandInWatch watch = new StandInWatch().install();
        MainActivity main = startLinked(watch);

        // a first bind: the watch is stored as bound and the background-settings dialog opens its page
        assertTrue(SharePreferenceDevice.readShareDevice(app).isBandle());
        // After the start, a matching frame must already have been written to the watch.
        assertNotNull(watch.lastContent(0x02, SettingIssuedUtils.KEY_MATCHING));
        await(() -> ShadowDialog.getLatestDialog() instanceof MsgBottomDialog);
        Dialog bindDialog = ShadowDialog.getLatestDialog();
        assertTrue(bindDialog.isShowing());
        bindDialog.findViewById(R.id.msg_bottom_confirm_tv).performClick();
        // The confirm button opens a web page whose "url" extra contains the run-settings path.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").contains("/web/runset/index?lang="));

        // the watch asks for a classic bond of its address
        BluetoothDevice ble = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(watch.getMac());
        // Makes createBond succeed, so the bond state can reach BOND_BONDED.
        shadowOf(ble).setCreatedBond(true);
        watch.sendControl(StandInWatch.CONTROL_CREATE_BOND);
        await(() -> ble.getBondState() == BluetoothDevice.BOND_BONDED);

        // the watch reports its classic address, then the link drops: three tries 35 s apart, from 3 s on
        RecordedBonds.requests.clear();
        // Six address bytes that the app must turn into "C0:FF:EE:12:34:57", in the same order.
        watch.send(0x0E, 0x01, new byte[]{(byte) 0xC0, (byte) 0xFF, (byte) 0xEE, 0x12, 0x34, 0x57});
        // Waits for an acknowledgement whose fifth byte equals the type just sent.
        await(() -> watch.getAcks().stream().anyMatch(a -> a[4] == 0x0E));
        // Retry times are measured from this moment.
        long reported = SystemClock.uptimeMillis();
        MBleManager.getInstance().disconnect();
        // 150 s covers the tries at 3, 38 and 73 s, with room to show that there is no fourth.
        idle(150_000);
        assertEquals(3, RecordedBonds.requests.size());
        for (int i = 0; i < 3; i++) {
            String[] request = RecordedBonds.requests.get(i).split("@");
            assertEquals("C0:FF:EE:12:34:57", request[0]);
            // Expected offsets are 3000, 38000 and 73000 ms, each within 100 ms.
            assertEquals(3000 + 35_000 * i, Long.parseLong(request[1]) - reported, 100);
        }
    }
}

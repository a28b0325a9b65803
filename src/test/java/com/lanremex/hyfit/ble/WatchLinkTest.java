package com.lanremex.hyfit.ble;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanremex.hyfit.BleConstants;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.stubwatch.StandInWatch;
import com.selviro.blue.BleManage;
import com.selviro.blue.enums.DeviceState;
import com.selviro.blue.listener.BleStateListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Linking the stand-in watch through the app's own classes, with the main screen running: the
 * device information and feature reads, the bind, the settings handshake, the live steps and the
 * first history sync.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest {

    /**
     * The controller is kept so leave() can walk the screen down its lifecycle.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void mainScreen() {
        BaseService.initDatabase(RuntimeEnvironment.getApplication());
        MBleManager.getInstance().disconnect();
        NotifyWriteUtils.getInstance().restAll();
        // setup() takes the screen to resumed, so its own listeners are live while the watch
        // links.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void leave() {
        // The screen is destroyed before disconnecting, so its listeners do not hear this test's
        // disconnect.
        main.pause().stop().destroy();
        MBleManager.getInstance().disconnect();
    }

    @Test
    public void linkingReadsTheWatchBindsItAndSyncsItsHistory() {
        // Collects every bind-success broadcast; the test expects exactly one.
        List<Intent> broadcasts = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(BleDataUtils.BANDLE_SUCCESS), Context.RECEIVER_EXPORTED);
        // Today's date in the yyyy-MM-dd form the database queries use, so the reading at 3600 s
        // (01:00) lands on the day queried below.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        StandInWatch watch = new StandInWatch().install().setBattery(64).addHeartRate(today, 3600, 71);
        MBleManager.getInstance().connect(watch.getMac());

        // the handshake ends with the live steps switched on, which the watch acknowledges
        await(() -> !watch.getFrames(0x05, 0x06).isEmpty() && watch.getAcks().size() >= 2);

        // These static fields are filled from the watch's device-information and feature replies
        // during the handshake.
        assertEquals(1, IssuedUtil.PROTOCOL_VERSION);
        assertEquals("1.0.0", SettingIssuedUtils.FRIMWARE_REVISION);
        assertTrue(BleDataUtils.isShowTemperature);
        assertTrue(BleDataUtils.isSupportBloodOxygen);
        assertTrue(BleDataUtils.isWorkout);
        assertEquals(64, BleConstants.battery);
        // bind, then the settings in the order each acknowledgement asks for
        int[][] expected = {{0x19, 0}, {0x03, 0}, {0x02, 0x0A}, {0x02, 0x01}, {0x02, 0x04}, {0x02, 0x03}, {0x09, 0}, {0x05, 0x06}};
        // Matches the frames as a subsequence: a frame is tested only against the next expected
        // pair, and others in between are skipped. Order is proven, but not adjacency; at reaches
        // 8 only if all eight pairs appear in this order.
        List<byte[]> frames = watch.getFrames();
        int at = 0;
        for (byte[] f : frames) {
            // Bytes are signed in Java, so & 0xff turns them into 0..255 before comparing with the
            // int constants.
            if (at < expected.length && (f[4] & 0xff) == expected[at][0] && (f[6] & 0xff) == expected[at][1]) at++;
        }
        assertEquals(expected.length, at);
        DeviceBean device = SharePreferenceDevice.readShareDevice(RuntimeEnvironment.getApplication());
        assertNotNull(device);
        assertTrue(device.isBandle());
        assertEquals(watch.getMac(), device.getmMac());
        assertEquals(1, broadcasts.size());
        // The single broadcast must mark this as a first bind.
        assertTrue(broadcasts.get(0).getBooleanExtra("isFirstBind", false));
        // The first content byte of the last live-steps frame is 1.
        assertEquals(1, watch.lastContent(0x05, 0x06)[0]);
        // After the handshake the queue must not be left in OTA mode.
        assertFalse(NotifyWriteUtils.getInstance().isOTA());

        // the first history sync lands in the database; the channel is idle again afterwards
        await(() -> HrServiceImpl.getInstance().findLast(today) != null);
        assertEquals(71, HrServiceImpl.getInstance().findLast(today).getCount());
        // The data status returns to GENERAL once the sync has finished.
        await(() -> NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL);

        // The link drops by itself: the app links the watch again, and the old module's
        // listeners hear of it as a reconnect.
        List<String> reconnected = new ArrayList<>();
        // Only reConnected records anything; the other callbacks are ignored.
        BleStateListener old = new BleStateListener() {
            @Override
            public void deviceStateChange(String address, DeviceState state) {
            }

            @Override
            public void reConnected(String address) {
                reconnected.add(address);
            }

            @Override
            public void onNotifySuccess(String mac) {
            }
        };
        // The listener is added to the other module's singleton driver and removed in finally, so
        // it cannot outlive this test even when an assertion fails.
        BleManage.getInstance().getMySingleDriver().addBleStateListener(old);
        try {
            // Simulates the GATT link dropping on the device side, without the app asking for it.
            shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(watch.getMac())).simulateGattConnectionChange(8, BluetoothProfile.STATE_DISCONNECTED);
            await(() -> !reconnected.isEmpty());
            assertEquals(Collections.singletonList(watch.getMac()), reconnected);
        } finally {
            BleManage.getInstance().getMySingleDriver().removeBleStateListener(old);
        }
    }
}

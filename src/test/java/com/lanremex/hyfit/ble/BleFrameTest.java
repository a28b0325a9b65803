/*
 * Links the app's BLE manager to a StandInWatch before each test and drops the link after, then
 * drives frames both ways: the app writes through NotifyWriteUtils and the tests read what the
 * watch received, or the watch sends and the tests read the app's parsed state and the acks the
 * watch got. Work advances by running the main looper with short real sleeps between, since the
 * write thread's delayed steps follow the looper clock.
 */
package com.lanremex.hyfit.ble;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Looper;
import android.os.SystemClock;

import com.lanremex.hyfit.ble.bean.NotifyBean;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.AckPackageConfigUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.stubwatch.StandInWatch;
import com.ys.module.utils.ActivityCollectorUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The data channel's framing through the app's own classes (NotifyWriteUtils over MBleManager)
 * and the stand-in watch: checksum, 20-byte chunks both ways, reassembly, acknowledgements, and
 * the wait for an acknowledgement with its timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class BleFrameTest {

    private StandInWatch watch;
    private Activity main;

    @Before
    public void link() {
        // The old link is dropped and restAll called before a new watch is installed, so each test
        // starts from its own connect.
        MBleManager.getInstance().disconnect();
        NotifyWriteUtils.getInstance().restAll();
        watch = new StandInWatch().install();
        MBleManager.getInstance().connect(watch.getMac());
        await(() -> MBleManager.getInstance().isConnect());
        idle();
    }

    @After
    public void unlink() {
        if (main != null) ActivityCollectorUtils.removeActivity(main);
        MBleManager.getInstance().disconnect();
    }

    /**
     * Five rounds of idling the main looper with 5 ms real sleeps give the write thread time to
     * hand results back between rounds.
     */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Adds every byte but index 3, where the checksum sits, as signed bytes and keeps the low
     * eight bits; bytes 0xFF and 0x02 give -1 + 2 = 1.
     */
    private static int sum(byte[] f) {
        int sum = 0;
        for (int i = 0; i < f.length; i++) if (i != 3) sum += f[i];
        return sum & 0xff;
    }

    @Test
    public void aLongFrameGoesOutInChunksWithItsChecksumAndTheWatchAcksIt() {
        byte[] built = SettingIssuedUtils.messagePush(3, "Alice:See you at the station at half past six, platform four");
        NotifyWriteUtils.getInstance().write(built);
        await(() -> watch.getFrames().size() == 1);

        byte[] sent = watch.getFrames().get(0);
        // the checksum is inserted at byte 3 and the rest moves up by one
        assertEquals(built.length + 1, sent.length);
        assertEquals(sum(sent), sent[3] & 0xff);
        assertEquals(0x02, sent[4]);
        assertEquals(SettingIssuedUtils.KEY_MESSAGE_PUSH, sent[6]);
        // 20-byte writes: the last one carries what is left
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(watch.getMac())).getBluetoothGatts().get(0);
        // getLatestWrittenBytes holds only the final write, so its length equals the frame length
        // modulo 20.
        assertEquals(sent.length % 20, shadowOf(gatt).getLatestWrittenBytes().length);
    }

    @Test
    public void aFrameFromTheWatchIsReassembledFromNotificationsAndAcknowledged() {
        // the new-style reminder settings: 14 bytes of content, 23 bytes in two notifications
        byte[] content = new byte[14];
        content[1] = 0x33; // WeChat shown + on, QQ shown + on
        content[13] = 0x30; // MAX shown + on
        // send frames the 14 content bytes under command 0x12, key 0x00; the app's answer arrives
        // in getAcks.
        watch.send(0x12, 0x00, content);
        await(() -> watch.getAcks().size() == 1);

        NotifyBean bean = BleDataUtils.notifyBean;
        assertEquals(1, bean.getShowWechatNotify());
        assertEquals(1, bean.getWechatNotify());
        assertEquals(1, bean.getQqNotify());
        assertEquals(1, bean.getmAXNotify());
        assertEquals(0, bean.getSmsNotify());
        byte[] ack = watch.getAcks().get(0);
        // The ack starts with 0xFD, echoes the command at byte 4, and byte 8 is its result, 1
        // here.
        assertEquals((byte) 0xFD, ack[0]);
        assertEquals(0x12, ack[4]);
        assertEquals(1, ack[8]);
    }

    @Test
    public void aDamagedFrameIsAnsweredWithAFailedAck() {
        byte[] frame = IssuedUtil.getSendByte((byte) 0x1A, (byte) 0x08, new byte[]{1});
        byte[] damaged = new byte[frame.length + 1];
        System.arraycopy(frame, 0, damaged, 0, 3);
        // The frame is made one byte longer with 0x55 in the checksum slot at index 3 and the rest
        // shifted up, as the app's writer lays it out.
        damaged[3] = 0x55; // wrong checksum
        System.arraycopy(frame, 3, damaged, 4, frame.length - 3);
        // The switch starts at 0 so that accepting the later good frame shows as a change to 1.
        BleDataUtils.powerSave.setPowerSwitch(0);
        watch.sendRaw(damaged);
        await(() -> watch.getAcks().size() == 1);

        byte[] ack = watch.getAcks().get(0);
        assertArrayEquals(new byte[]{0x1A, 0x08, 0, 3, 0}, new byte[]{ack[4], ack[5], ack[6], ack[7], ack[8]});
        assertEquals(0, BleDataUtils.powerSave.getPowerSwitch());

        // a whole frame of another length sent next is read on its own and acknowledged
        watch.send(0x1A, 0x08, (byte) 1, (byte) 0);
        await(() -> watch.getAcks().size() == 2);
        assertEquals(1, watch.getAcks().get(1)[8]);
        assertEquals(1, BleDataUtils.powerSave.getPowerSwitch());
    }

    @Test
    public void theNextFrameWaitsForTheAckAndTheLinkDropsAfter100sWithout() {
        main = Robolectric.buildActivity(Activity.class).get();
        ActivityCollectorUtils.addActivity(main, MainActivity.class);
        // With answering off the watch sends no ack, so the second find frame must stay queued
        // through the sleep and idle.
        watch.setAnswering(false);
        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.findBracelet(true));
        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.findBracelet(false));
        await(() -> watch.getFrames().size() == 1);
        sleep(200);
        idle();
        assertEquals(1, watch.getFrames().size());

        // the watch's acknowledgement releases the next frame
        watch.sendRaw(AckPackageConfigUtils.configAck((byte) 0x02, SettingIssuedUtils.KEY_FIND_BRACELET, 0, 1));
        await(() -> watch.getFrames().size() == 2);
        List<byte[]> finds = watch.getFrames(0x02, SettingIssuedUtils.KEY_FIND_BRACELET);
        // Byte 9 carries the setting: 1 for findBracelet(true), 0 for false.
        assertEquals(1, finds.get(0)[9]);
        assertEquals(0, finds.get(1)[9]);

        // no acknowledgement for 100 s: the app gives up on the watch and drops the link
        long start = SystemClock.uptimeMillis();
        // 99 s of looper time is short of the 100 s wait, so the link must hold; 2 s more passes
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(99));
        sleep(100);
        idle();
        assertTrue(MBleManager.getInstance().isConnect());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> !MBleManager.getInstance().isConnect() && !watch.isLinked());
        assertTrue(SystemClock.uptimeMillis() - start >= 100_000);
    }
}

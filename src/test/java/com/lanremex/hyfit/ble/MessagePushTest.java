package com.lanremex.hyfit.ble;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanremex.hyfit.aider.MsgType;
import com.lanremex.hyfit.ble.bean.NotifyBean;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceNotify;
import com.lanremex.hyfit.stubwatch.StandInWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/**
 * A phone notification from an app the user switched on reaches the watch as a message push;
 * one from an app switched off does not.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

    @After
    public void unlink() {
        MBleManager.getInstance().disconnect();
    }

    @Test
    public void aNotificationOfASwitchedOnAppIsPushedToTheWatch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotifyWriteUtils.getInstance().restAll();
        MBleManager.getInstance().disconnect();
        StandInWatch watch = new StandInWatch().install();
        MBleManager.getInstance().connect(watch.getMac());
        await(() -> MBleManager.getInstance().isConnect());
        BleDataUtils.isNewMsgPushSetting = false;
        NotifyBean settings = new NotifyBean();
        settings.setWechatNotify(1);
        SharePreferenceNotify.saveShareNotify(context, settings);

        // The helper's one-second send loop lives on the main looper, which Robolectric empties
        // after each test: start a new helper (and loop) for this one, as a new process would.
        java.lang.reflect.Field single = MsgPushHelper.class.getDeclaredField("msgPushHelper");
        single.setAccessible(true);
        single.set(null, null);
        MsgPushHelper helper = MsgPushHelper.getMsgPushHelper();
        helper.onAppMsgReceive(context, "com.tencent.mm", MsgType.WECHAT, "Bob", "Lunch at one?");
        helper.onAppMsgReceive(context, "com.whatsapp", MsgType.WHATSAPP, "Eve", "Not switched on");
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> watch.lastContent(0x02, SettingIssuedUtils.KEY_MESSAGE_PUSH) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, watch.getFrames(0x02, SettingIssuedUtils.KEY_MESSAGE_PUSH).size());
        byte[] content = watch.lastContent(0x02, SettingIssuedUtils.KEY_MESSAGE_PUSH);
        assertEquals(3, content[0]);
        assertEquals("Bob:Lunch at one?", new String(Arrays.copyOfRange(content, 1, content.length), StandardCharsets.UTF_8));
    }
}

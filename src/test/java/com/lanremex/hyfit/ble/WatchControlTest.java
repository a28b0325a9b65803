package com.lanremex.hyfit.ble;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.ble.utils.SoundPlayUtil;
import com.lanremex.hyfit.stubwatch.StandInWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.List;

/**
 * Commands pressed on the watch reach the phone: find-phone rings it when the main screen is
 * gone, media keys go to the player.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchControlTest {

    @After
    public void unlink() {
        SoundPlayUtil.getLostPlayUtil().stop();
        MBleManager.getInstance().disconnect();
    }

    @Test
    public void findPhoneRingsAndMediaKeysReachThePlayer() {
        NotifyWriteUtils.getInstance().restAll();
        MBleManager.getInstance().disconnect();
        StandInWatch watch = new StandInWatch().install();
        MBleManager.getInstance().connect(watch.getMac());
        await(() -> MBleManager.getInstance().isConnect());
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);

        watch.sendControl(StandInWatch.CONTROL_FIND_PHONE);
        await(() -> !ShadowToneGenerator.getPlayedTones().isEmpty());

        watch.sendControl(StandInWatch.CONTROL_NEXT);
        await(() -> shadowOf(audio).getDispatchedMediaKeyEvents().size() == 2);
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
        // every command is acknowledged
        assertTrue(watch.getAcks().stream().filter(a -> a[4] == 0x0C).count() >= 2);
    }
}

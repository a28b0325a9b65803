package com.lanremex.hyfit.ble;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanremex.hyfit.ble.ota.OTANotifyWriteUtils;
import com.lanremex.hyfit.ble.ota.OTAUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.stubwatch.StandInWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Sending a file to the watch over its transfer channel (what the contacts sync and a custom face
 * background use): the watch gets the same bytes, the screen gets progress and the end.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

    @After
    public void unlink() {
        // MBleManager is a process-wide singleton, so the link is dropped after each test to keep
        // it from leaking into the next one.
        MBleManager.getInstance().disconnect();
    }

    @Test
    public void aFileReachesTheWatchWholeWithProgress() throws IOException {
        // Clears the shared write queue's state before linking, so leftovers from an earlier test
        // cannot delay or reorder frames.
        NotifyWriteUtils.getInstance().restAll();
        MBleManager.getInstance().disconnect();
        StandInWatch watch = new StandInWatch().install();
        MBleManager.getInstance().connect(watch.getMac());
        await(() -> MBleManager.getInstance().isConnect());
        // the main screen marks the channel ready once its notifications are on
        OTANotifyWriteUtils.getInstance().setOTAReady();

        byte[] contacts = new byte[9000];
        // Seed 7 makes the contents the same on every run.
        new Random(7).nextBytes(contacts);
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        File file = new File(screen.getFilesDir(), "contacts.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(contacts);
        }
        List<Integer> progress = new ArrayList<>();
        // A two-slot array lets the anonymous callback set flags: slot 0 is finish, slot 1 is
        // error.
        boolean[] finished = {false, false};
        // The two byte arguments reappear on the watch as received.type (4) and received.sub (1).
        new OTAUtils(screen, (byte) 4, (byte) 1, file.getAbsolutePath(), "", false).setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int p) {
                progress.add(p);
            }

            @Override
            public void OTAFinish() {
                finished[0] = true;
            }

            @Override
            public void OTAError() {
                finished[1] = true;
            }
        });
        await(() -> finished[0] || finished[1]);

        assertTrue(finished[0]);
        assertEquals(1, watch.getFiles().size());
        StandInWatch.ReceivedFile received = watch.getFiles().get(0);
        assertEquals(4, received.type);
        assertEquals(1, received.sub);
        assertArrayEquals(contacts, received.data);
        // one step per 4096-byte block
        assertEquals(3, progress.size());
        // 9000 bytes split as 4096 + 4096 + 808, so three reports arrive and the third, covering
        // the last partial block, carries 100.
        assertEquals(100, (int) progress.get(2));
    }
}

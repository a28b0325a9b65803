package com.lanremex.hyfit.function.device;

import android.bluetooth.BluetoothGattCharacteristic;

import com.lanremex.hyfit.function.device.ota.BluetoothLeClass;
import com.lanremex.hyfit.function.device.ota.WriterOperation;
import com.lanremex.hyfit.net.newEntity.FirmwareEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The contact file's layout, the firmware update's frame rules and which firmware counts as newer.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingRulesTest {

    /** Contact file: count (2), then name (32 bytes UTF-8, never cut inside a character) and number (20 bytes). */
    @Test
    public void contactFileLayout() {
        String name = "a" + "ééééééééééééééé" + "é"; // 33 bytes in UTF-8: the last é would be cut in half
        byte[] file = ContactActivity.contactFile(Arrays.asList(new ContactActivity.Contact(name, "+4915123456789"),
                new ContactActivity.Contact("Bo", "112")));
        assertEquals(2 + 2 * 52, file.length);
        assertArrayEquals(new byte[]{0, 2}, Arrays.copyOf(file, 2));
        assertEquals(name.substring(0, 16), new String(file, 2, 31, java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(0, file[2 + 31]);
        assertEquals("+4915123456789", new String(file, 34, 14, java.nio.charset.StandardCharsets.US_ASCII));
        assertEquals('B', file[2 + 52]);
        assertEquals(32, ContactActivity.md5(file).length());
    }

    /**
     * Update frames: cmd | address (4) | length (2) | data, little-endian; an answer's value is its
     * bytes 2 to 5; the check command carries checksum and length. Nothing is sent without a link.
     */
    @Test
    public void firmwareUpdateFrames() {
        WriterOperation operation = new WriterOperation();
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothLeClass link = new BluetoothLeClass(RuntimeEnvironment.getApplication());
        assertFalse(operation.send_data(5, 0x14000, new byte[]{9, 8, 7, 6}, 3, c, link));
        assertArrayEquals(new byte[]{5, 0, 0x40, 1, 0, 3, 0, 9, 8, 7}, c.getValue());
        operation.send_data(1, 0, null, 0, c, link);
        assertArrayEquals(new byte[]{1, 0, 0, 0, 0, 0, 0}, c.getValue());
        assertEquals(0x14000, operation.bytetoint(new byte[]{0, 5, 0, 0x40, 1, 0}));
        assertEquals(-1, operation.bytetoint(new byte[]{0, 5}));
        assertArrayEquals(new byte[]{(byte) 0xE8, 3, 0, 0, 0x10, 0, 0, 0}, operation.cmd_operation_checksum(10, 0, 1000, 16));
    }

    /** A firmware is newer by its dot-separated numbers, not by their digits run together. */
    @Test
    public void firmwareVersionsCompareByPart() {
        assertTrue(FirmwareEntity.canOTA("1.1.0", "1.0.10"));
        assertFalse(FirmwareEntity.canOTA("1.0.10", "1.1.0"));
        assertFalse(FirmwareEntity.canOTA("1.0.1", "1.0.1"));
    }
}

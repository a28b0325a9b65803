/*
 * Checks that SpUtils.saveData and getData return ints, longs, booleans and strings with their own
 * types, and that the values sit in the preference file as native entries. saveJsonData and
 * getShareData carry lists, byte arrays and beans as JSON. SharePreferenceDevice keeps one paired
 * DeviceBean until clearAll. Clearing a key makes reads fall back to the default, or to null for
 * JSON values.
 */
package com.lanremex.hyfit.sharedpreferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Values kept by SpUtils and SharePreferenceDevice come back with their type, live in the app's
 * preference file "selviro_small_shar", and are gone once cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    /**
     * Opens the same file by name, so the test can check how SpUtils stored each value without
     * going through SpUtils.
     */
    private SharedPreferences file() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE);
    }

    @Test
    public void typedValuesRoundTripThroughThePreferenceFile() {
        SpUtils.saveData("key_device_unit", 2);
        SpUtils.saveData("key_last_login_time", 1700000000123L);
        SpUtils.saveData("key_is_login", true);
        SpUtils.saveData("key_step_aim", "8000");

        // Each cast unboxes the result of getData. Reading a key that was never saved returns the
        // default passed in.
        assertEquals(2, (int) SpUtils.getData("key_device_unit", 1));
        assertEquals(1700000000123L, (long) SpUtils.getData("key_last_login_time", 0L));
        assertTrue((Boolean) SpUtils.getData("key_is_login", false));
        assertEquals("8000", SpUtils.getData("key_step_aim", "5000"));
        assertEquals("5000", SpUtils.getData("key_not_saved", "5000"));

        // getInt and getLong succeed on the raw file, which shows the values were stored as an int
        // and a long, not as text.
        assertEquals(2, file().getInt("key_device_unit", 0));
        assertEquals(1700000000123L, file().getLong("key_last_login_time", 0));

        // Saving null leaves getData returning the caller's default.
        SpUtils.saveData("key_step_aim", null);
        assertEquals("5000", SpUtils.getData("key_step_aim", "5000"));
        SpUtils.clearShareData("key_is_login");
        assertFalse((Boolean) SpUtils.getData("key_is_login", false));
    }

    @Test
    public void objectsRoundTripAsJson() {
        // The anonymous TypeToken subclass captures List<Integer>, a generic type that a plain
        // Class object cannot express.
        SpUtils.saveJsonData("key_card_order", Arrays.asList(3, 0, 5));
        List<Integer> order = SpUtils.getShareData("key_card_order", new TypeToken<List<Integer>>() {
        }.getType());
        assertEquals(Arrays.asList(3, 0, 5), order);

        // The -2 checks that negative bytes survive the JSON round trip.
        SpUtils.saveJsonData("BLE_PAIR_CODE", new byte[]{1, -2, 3});
        byte[] code = SpUtils.getShareData("BLE_PAIR_CODE", new TypeToken<byte[]>() {
        }.getType());
        assertArrayEquals(new byte[]{1, -2, 3}, code);

        SpUtils.saveJsonData("key_device", new DeviceBean("AA:BB:CC:DD:EE:10", "Watch", true));
        // A non-generic bean can be read back with its Class directly.
        DeviceBean bean = SpUtils.getShareData("key_device", DeviceBean.class);
        assertEquals("AA:BB:CC:DD:EE:10", bean.getmMac());
        assertTrue(bean.isBandle());

        SpUtils.clearShareData("key_card_order");
        // After clearShareData, getShareData returns null, not an empty list.
        assertNull(SpUtils.getShareData("key_card_order", new TypeToken<List<Integer>>() {
        }.getType()));
    }

    @Test
    public void pairedWatchIsKeptUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so no device is stored when this test
        // starts.
        assertNull(SharePreferenceDevice.readShareDevice(context));
        SharePreferenceDevice.saveShareDevice(context, new DeviceBean("AA:BB:CC:DD:EE:10", "Watch", false));
        DeviceBean stored = SharePreferenceDevice.readShareDevice(context);
        assertEquals("AA:BB:CC:DD:EE:10", stored.getmMac());
        assertFalse(stored.isBandle());
        SharePreferenceDevice.clearAll(context);
        assertNull(SharePreferenceDevice.readShareDevice(context));
    }
}

package com.lanremex.hyfit.ble.enums;

/**
 * Watch-side control events (command 0x0C) that BleDataUtils hands to the screens, by key. Keys it
 * handles itself (find phone, camera, media, bind, bond) never reach this enum.
 */
public enum DeviceContro {
    DEVICE_OPEN_PHOTO(0x02),
    DEVICE_CLOSR_HEART_TEST(0x05),
    DEVICE_CLOSE_BLOOD_TEST(0x06),
    DEVICE_CLOSE_BLOOD_OXYGEN(0x07);

    private final int key;

    DeviceContro(int key) {
        this.key = key;
    }

    /**
     * The event for a 0x0C key, or null for a key with no event.
     */
    public static DeviceContro getDeviceContro(int key) {
        for (DeviceContro value : values()) {
            if (value.key == key) return value;
        }
        return null;
    }
}

package com.lanremex.hyfit.ble.enums;

/**
 * A setting the watch acknowledged, named by the key of its 0x02 command (SettingIssuedUtils).
 */
public enum SettingSuccess {
    SUCCESS_KEY_SETTING_SYS_TIME(0x01),
    SUCCESS_KEY_SETTING_WEARING_WAY(0x06),
    SUCCESS_KEY_SETTING_NOTIFY_REMIND(0x07),
    SUCCESS_KEY_SETTING_DEVICE_BASIS(0x10),
    SUCCESS_KEY_SETTING_SET_LANGUAGE(0x15),
    SUCCESS_KEY_SETTING_NEW_NOTIFY_REMIND(0x1E),
    SUCCESS_PAYMENT_CODE(0x26),
    SUCCESS_SOCIAL_CODE(0x27);

    private final int key;

    SettingSuccess(int key) {
        this.key = key;
    }

    /**
     * The value for a setting key, or null for a key no screen waits for.
     */
    public static SettingSuccess getSettingSuccess(int key) {
        for (SettingSuccess value : values()) {
            if (value.key == key) return value;
        }
        return null;
    }
}

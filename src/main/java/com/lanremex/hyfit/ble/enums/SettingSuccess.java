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
    SUCCESS_SOCIAL_CODE(0x27),
    SUCCESS_KEY_SETTING_ALARM_CLOCK(0x02), SUCCESS_KEY_SETTING_SEDENTARY_REMIND(0x05), SUCCESS_KEY_SETTING_POWER_SAVE(0x08),
    SUCCESS_KEY_SETTING_HAND_BRIGHT(0x09), SUCCESS_KEY_SETTING_FIND_BRACELET(0x0B), SUCCESS_KEY_SETTING_SLEEP_MONITORING(0x0F),
    SUCCESS_KEY_SETTING_DISTURB_MODE(0x14), SUCCESS_KEY_SETTING_HEART_AUTO(0x16), SUCCESS_KEY_SETTING_DRINK_WATER(0x21),
    SUCCESS_KEY_SETTING_ALL_DAY_LIGHT_UP(0x3A), SUCCESS_KEY_SETTING_ALL_DAY_DISTURB(0x3B);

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

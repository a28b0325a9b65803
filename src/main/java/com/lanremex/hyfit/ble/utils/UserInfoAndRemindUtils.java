package com.lanremex.hyfit.ble.utils;

import com.lanremex.hyfit.ble.bean.HeartAutoTestBean;
import com.lanremex.hyfit.ble.bean.PowerLowerBean;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;

/**
 * Reads the user info and reminder settings a watch reports (command 0x09) into BleDataUtils.
 * Content from byte 9 of the frame, 37 bytes, in the layouts of the matching setting commands:
 * <pre>
 *  0     valid: 1 when the settings were set by a phone, 0 for a watch in its factory state
 *  1-4   profile: sex, age, height, weight
 *  5-8   step goal
 *  9     wearing hand (1 left)       10  vibration (1 on)     11  language code
 *  12    24-hour clock (1)           13  unit (0 metric)      14  temperature unit (0 Celsius)
 *  15-19 raise-to-wake: switch, start hour, start minute, end hour, end minute
 *  20-24 do-not-disturb              25-29 sleep monitoring
 *  30-36 automatic heart rate: switch, window, cycle in minutes, in sleep
 * </pre>
 */
public class UserInfoAndRemindUtils {

    public static final int CONTENT_LENGTH = 37;

    /**
     * False when the watch's settings are not valid (factory state or too short), so that the
     * phone's settings are sent to it again; BleDataUtils keeps its values then.
     */
    public static boolean parsingUseInfoAndRemind(byte[] frame) {
        if (frame == null || frame.length < 9 + CONTENT_LENGTH) return false;
        int o = 9;
        if (frame[o] != 1) return false;
        BleDataUtils.isLeft = frame[o + 9] == 1;
        BleDataUtils.isVibration = frame[o + 10] == 1;
        BleDataUtils.languageCode = frame[o + 11] & 0xff;
        BleDataUtils.isHour24 = frame[o + 12] == 1;
        BleDataUtils.temperatureUnit = frame[o + 14] & 0xff;
        BleDataUtils.handBrightBean = window(frame, o + 15);
        BleDataUtils.DisturbModeBean = window(frame, o + 20);
        BleDataUtils.sleepNonitringBean = window(frame, o + 25);
        HeartAutoTestBean autoBean = new HeartAutoTestBean(frame[o + 30] & 0xff, frame[o + 31] & 0xff, frame[o + 32] & 0xff,
                frame[o + 33] & 0xff, frame[o + 34] & 0xff);
        autoBean.setCycle(frame[o + 35] & 0xff);
        autoBean.setHeartSleep(frame[o + 36] & 0xff);
        BleDataUtils.autoBean = autoBean;
        return true;
    }

    private static PowerLowerBean window(byte[] frame, int offset) {
        return new PowerLowerBean(frame[offset] & 0xff, frame[offset + 1] & 0xff, frame[offset + 2] & 0xff,
                frame[offset + 3] & 0xff, frame[offset + 4] & 0xff);
    }
}

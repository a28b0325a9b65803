/*
 * Builds the sync-related commands sent to the device. Each builder logs its action and passes 5
 * plus one of these keys, and an optional payload, to IssuedUtil.getSendByte, which returns the
 * bytes to write.
 */
package com.lanremex.hyfit.ble;

import com.ys.module.log.LogUtils;

/**
 * desc: 同步相关命令下发工具类
 */
public class SportIssuedUtil {
    /**
     * Keys only: they become the second argument to IssuedUtil.getSendByte, next to the fixed
     * value 5 that every builder here uses.
     */
    public static final byte KEY_SYNC_ALL_HISTORY = 0x01;//同步所有历史数据

    public static final byte KEY_SYNC_STEP_HISTORY = 0x02;//同步运动数据

    public static final byte KEY_SYNC_SLEEP_HISTORY = 0x03;//同步睡眠历史

    public static final byte KEY_SYNC_HEART_HISTORY = 0x04;//同步心率历史

    public static final byte KEY_SYNC_BLOOD_HISTORY = 0x05;//同步血压历史

    public static final byte KEY_REAL_TIME_STEP_SWITCH = 0x06;//实时步数开关  0x00 关  0x01 开

    public static final byte KEY_HISTORY_START_UPDATE = 0x07;//历史数据开始传输

    public static final byte KEY_HISTORY_END_UPDATE = 0x08;//历史数据传输结束

    public static final byte KEY_SYNC_SLEEP_RESULT_HISTORY = 0x09;//同步睡眠结果历史信息

    public static final byte KEY_SYNC_TODAY_HISTORY = 0x0A;//同步当日数据
    public static final byte KEY_SYNC_REAL_TIME_STEP = 0x0C;//实时运动数据


    //Todo 同步所有历史数据
    public static byte[] syncAllHistory() {
        LogUtils.e("状态：同步所有历史数据");
        return IssuedUtil.getSendByte((byte) 5, KEY_SYNC_ALL_HISTORY);
    }


    //Todo 实时步数开关  0x00 关  0x01 开
    public static byte[] realTimeStep(boolean isOpen) {
        LogUtils.e("状态：实时步数开关开启 == " + isOpen);
        // The switch state is a one-byte payload, 1 for on and 0 for off.
        return IssuedUtil.getSendByte((byte) 5, KEY_REAL_TIME_STEP_SWITCH, new byte[]{(byte) (isOpen ? 1 : 0)});
    }


    //Todo 同步当日历史数据
    public static byte[] todayHistory() {
        LogUtils.e("状态：同步当日历史数据");
        return IssuedUtil.getSendByte((byte) 5, KEY_SYNC_TODAY_HISTORY);
    }
}

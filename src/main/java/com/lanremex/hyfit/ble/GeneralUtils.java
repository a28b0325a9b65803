/*
 * Builds ready-to-send command frames for the device, one static method per request. Each method
 * picks a command id from CommandID and a sub-command byte, then hands them, with an optional
 * payload, to IssuedUtil.getSendByte. The methods only return byte arrays, and sending them is
 * left to the caller. Two builders also use SpUtils preferences: binding reuses or creates a
 * stored eight-character user code, and pairing stores the generated PIN bytes. The
 * function-status queries all share COMMAND_ID_GET_FUNTION and differ only in the sub-command
 * byte.
 */
package com.lanremex.hyfit.ble;

import android.text.TextUtils;

import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;

import java.security.SecureRandom;
import java.util.UUID;

public class GeneralUtils {

    /**
     * 绑定设备
     */
    public static byte[] bandleDevice() {

        // The code is created once and then reused, so each bind from this install sends the same
        // code until the preference is cleared.
        String userCode = (String) SpUtils.getData("userid_code", "");
        if (TextUtils.isEmpty(userCode)) {
            // A UUID string without dashes is 32 lowercase hex characters; only the first 8 are
            // kept.
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            SpUtils.saveData("userid_code", code);
            userCode = code;
        }
        // The code is hex text, so this yields 8 bytes and a 16-byte frame: 8 header bytes plus 8
        // payload bytes.
        byte[] userbytes = userCode.getBytes();
        byte[] ssssOrder = IssuedUtil.getSendByte(CommandID.COMMAND_ID_BANGLE_DEVICE, (byte) 0, userbytes);
        return ssssOrder;
    }

    /**
     * 解绑设备
     */
    public static byte[] unbandleDevice() {
        LogUtils.e("状态：解绑设备");
        byte[] ssssOrder = IssuedUtil.getSendByte(CommandID.COMMAND_ID_UNBANDLE_DEVICE, (byte) 0);
        return ssssOrder;
    }

    /**
     * 恢复出厂设置
     */
    public static byte[] restoreFactory() {
        LogUtils.e("状态：恢复出厂设置");
        byte[] ssssOrder = IssuedUtil.getSendByte(CommandID.COMMAND_ID_RESTORE_FACTORY, (byte) 0);
        return ssssOrder;
    }

    /**
     * 请求设置信息
     */
    public static byte[] requsetSettingInfo() {
        LogUtils.e("状态：请求设置信息");
        byte[] ssssOrder = IssuedUtil.getSendByte(CommandID.COMMAND_ID_DEVICE_SETTING, (byte) 0);
        return ssssOrder;
    }

    /**
     * 请求闹钟信息
     */
    public static byte[] requsetAlarmClockInfo() {
        LogUtils.e("状态：请求闹钟信息");
        byte[] ssssOrder = IssuedUtil.getSendByte(CommandID.COMMAND_ID_ALARM_CLOCK, (byte) 0);
        return ssssOrder;
    }

    /**
     * 查询无线升级状态
     */
    public static byte[] requestOTAInfo() {
        // Sub-command 1 with no payload queries the OTA state; requestStartOTA uses the same id
        // with sub-command 2.
        byte[] ssssOrder = IssuedUtil.getSendByte(CommandID.COMMAND_ID_OTA_NEW, (byte) 1);
        return ssssOrder;
    }

    /**
     * 发送请求无线升级
     */
    public static byte[] requestStartOTA() {
        // A one-byte payload of 0x01 makes this a 9-byte frame.
        byte[] params = new byte[1];
        params[0] = 0x01;
        byte[] ssssOrder = IssuedUtil.getSendByte(CommandID.COMMAND_ID_OTA_NEW, (byte) 2, params);
        return ssssOrder;
    }

    /**
     * 请求设备信息
     */
    public static byte[] requestDeviceInfo() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_DEVICE_INFO, (byte) 0);
    }

    /**
     * 获取服药提醒
     */
    public static byte[] requestMedicationReminder() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_MEDICATION_REMINDER, (byte) 0);
    }


    /**
     * 饮水提醒
     */
    public static byte[] requestDrinkReminder() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_DRINK_REMINDER, (byte) 0);
    }


    /**
     * 获取新消息提醒全局设置
     */
    public static byte[] requestNewMessageRemindSetting() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_NEW_MESSAGE_REMIND, (byte) 0);
    }

    /**
     * 获取久坐提醒
     */
    public static byte[] requestSedentaryRemind() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SEDENTARY_REMIND, (byte) 0);
    }

    /**
     * 退出查找手机
     */
    public static byte[] reqeustExitFindPhone() {
        // The four queries from here on are told apart only by the sub-command byte: 0x15, 0x07,
        // 0x05 and 0x03.
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_GET_FUNTION, (byte) 0x15);
    }

    /**
     * 获取省电模式的状态
     */
    public static byte[] reqeustPowerSaveSwitch() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_GET_FUNTION, (byte) 0x07);
    }

    /**
     * 查询支付支持状态
     */
    public static byte[] requestPaymentSupport() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_GET_FUNTION, (byte) 0x05);
    }


    /**
     * 社交功能支持状态
     */
    public static byte[] requestSocialSupport() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_GET_FUNTION, (byte) 0x03);
    }

    /**
     * 生成六位配对 Pin 码并下发给设备
     */
    public static byte[] pairCode2device() {
        SecureRandom random = new SecureRandom();
        // nextInt(900000) returns 0..899999, so the PIN is always 100000..999999, six digits that
        // fit in 20 bits.
        int pinInt = random.nextInt(900000) + 100000;
        // Packs the PIN big-endian into three bytes, e.g. 123456 = 0x01E240 gives {0x01, 0xE2,
        // 0x40}. The int's top byte is always zero here, so nothing is lost.
        byte[] data = new byte[]{(byte) ((pinInt & 0xff0000) >> 16), (byte) ((pinInt & 0xff00) >> 8), (byte) (pinInt & 0xff)};
        // The bytes are stored before the frame is built, so the saved PIN and the one sent are
        // the same three bytes.
        SpUtils.saveJsonData("BLE_PAIR_CODE", data);
        // Only a fixed message is logged, never the PIN value.
        LogUtils.d("pin generated");
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_BLE_PAIR_CODE, (byte) 0x00, data);
    }

    /**
     * 请求产品标识码
     */
    public static byte[] requestProductIdentification() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_PRODUCT_ID_CODE, (byte) 0x00);
    }

    public static void sendOTA() {

    }


}

/*
 * Collects the single-byte command ids that IssuedUtil.getSendByte writes into byte 3 of each
 * outgoing frame, and which request builders such as GeneralUtils pass in. The values are not
 * listed in numeric order (0x0F comes after 0x14), so look an id up by value rather than by
 * position. Two ids are written as negative literals because a Java byte is signed: -13 and -16
 * are the bytes 0xF3 and 0xF0.
 */
package com.lanremex.hyfit.ble;

/**
 * Each field is a compile-time constant byte, so callers inline the value and must be rebuilt
 * after a change here.
 */
public class CommandID {

    /**
     * The OTA request builders in GeneralUtils use COMMAND_ID_OTA_NEW (0x13) instead of this id.
     */
    public static final byte COMMAND_ID_OTA = 0x01;

    public static final byte COMMAND_ID_SETTING_ORDER = 0x02;

    /**
     * 绑定设备
     */
    public static final byte COMMAND_ID_BANGLE_DEVICE = 0x03;

    /**
     * 解绑设备
     */
    public static final byte COMMAND_ID_UNBANDLE_DEVICE = 0x04;

    /**
     * 运动状态
     */
    public static final byte COMMAND_ID_SPORT_INFO = 0x05;

    /**
     * 重置设备
     */
    public static final byte COMMAND_ID_RESET_DEVICE = 0x06;

    /**
     * 进入/退出 产测
     */
    public static final byte COMMAND_ID_FACTORY_TEST = 0x07;

    /**
     * 闹钟设置
     */
    public static final byte COMMAND_ID_ALARM_CLOCK = 0x08;

    /**
     * 手表配置信息
     */
    public static final byte COMMAND_ID_DEVICE_SETTING = 0x09;

    /**
     * Flash 数据读取
     */
    public static final byte COMMAND_ID_FLASH_READ = 0x0A;

    /**
     * 设备测试
     */
    public static final byte COMMAND_ID_DEVICE_TEST = 0x0B;

    /**
     * 设备控制
     */
    public static final byte COMMAND_ID_DEVICE_CONTROL = 0x0C;

    /**
     * 恢复出厂设置
     */
    public static final byte COMMAND_ID_RESTORE_FACTORY = 0x0D;

    /**
     * 用药提醒
     */
    public static final byte COMMAND_ID_MEDICATION_REMINDER = 0x10;

    /**
     * 喝水提醒
     */
    public static final byte COMMAND_ID_DRINK_REMINDER = 0x11;

    /**
     * 新消息提醒设置
     */
    public static final byte COMMAND_ID_NEW_MESSAGE_REMIND = 0x12;

    /**
     * 无线升级（新版）
     */
    public static final byte COMMAND_ID_OTA_NEW = 0x13;

    /**
     * 久坐提醒
     */
    public static final byte COMMAND_ID_SEDENTARY_REMIND = 0x14;

    /**
     * 表盘
     */
    public static final byte COMMAND_ID_WATCH_FACE = 0x0F;

    /**
     * 设备信息
     */
    public static final byte COMMAND_ID_DEVICE_INFO = -13;

    /**
     * 固件升级信息
     */
    public static final byte COMMAND_ID_FIRMWARE_QUERY = -16;

    /**
     * 配对验证码
     */
    public static final byte COMMAND_ID_BLE_PAIR_CODE = 0x1F;

    /**
     * 特定功能获取
     */
    public static final byte COMMAND_ID_GET_FEATURE = 0x19;

    /**
     * 功能状态查询（查找手机、省电模式、支付、社交等）
     */
    public static final byte COMMAND_ID_GET_FUNTION = 0x1A;

    /**
     * 查询产品标识码
     */
    public static final byte COMMAND_ID_PRODUCT_ID_CODE = 0x20;


}

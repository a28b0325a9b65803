package com.lanremex.hyfit.ble.callback;

import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;

import java.util.List;

/**
 * What BleDataUtils hands to its registered screens: user and setting info read from the watch,
 * alarms, watch-side control events and the result of each setting sent to the watch.
 */
public interface BleInfoCallback {

    void callUserUpdate();

    void callSettingUpdate();

    void callAlarmclock(List<AlarmClockBean> alarmClockBeans);

    void callDeviceContro(DeviceContro deviceContro);

    void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess);
}

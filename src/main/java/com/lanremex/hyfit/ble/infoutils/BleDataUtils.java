/*
 * Turns decoded watch messages into app state and actions: control codes become broadcasts, media
 * key presses, bonding or binding steps, and setting acknowledgements trigger the next write of a
 * sync. Watch-face payloads are parsed into beans and saved as JSON in shared preferences. All
 * state lives in public static fields that the rest of the app reads and writes. Registered
 * BleInfoCallback listeners in bleInfoSet are told of alarm lists, control codes that have no case
 * and every setting acknowledgement. During a sync, acknowledgement 10 leads to the time write, 1
 * to the profile write (another command on isBLE3 watches), 4 to the step target and 3 to the
 * settings-info request, so each write follows the watch's reply to the one before. Flags such as
 * is8Bytes, deviceResolutionRatio, isBLE3 and isSupportPair must be set before the matching
 * messages arrive, because the parsers branch on them.
 */
package com.lanremex.hyfit.ble.infoutils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.ble.GeneralUtils;
import com.lanremex.hyfit.ble.IssuedUtil;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.hyfit.ble.bean.DrinkWaterBean;
import com.lanremex.hyfit.ble.bean.HeartAutoTestBean;
import com.lanremex.hyfit.ble.bean.NotifyBean;
import com.lanremex.hyfit.ble.bean.PowerLowerBean;
import com.lanremex.hyfit.ble.bean.SedentaryRemindBean;
import com.lanremex.hyfit.ble.bean.TemperatureAutoTestBean;
import com.lanremex.hyfit.ble.bean.WatchFaceBean;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.ble.utils.SoundPlayUtil;
import com.lanremex.hyfit.databaseMoudle.bo.BoServiceImpl;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.event.BindSuccessEvent;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.observerModule.DataSyncHelper;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.utils.VibratorUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no instance state and no method synchronizes, so every caller shares one copy of each flag,
 * list and bean below.
 */
public class BleDataUtils {

    /**
     * Listeners notified by the methods below. Being a HashSet, adding an equal callback twice
     * keeps one entry, and the notification order is not fixed. The set is iterated directly, so a
     * callback must not add or remove listeners from inside a notification, or the loop throws
     * ConcurrentModificationException.
     */
    public static Set<BleInfoCallback> bleInfoSet = new HashSet<>();
    /**
     * Broadcast action sent when the watch accepts binding (control code 8); the intent carries a
     * boolean "isFirstBind" extra.
     */
    public static final String BANDLE_SUCCESS = "com.lanremex.hyfit.bandle_success";
    /**
     * Posted as a plain String on the EventBus when binding is refused (code 9), not as a
     * broadcast, so subscribers must accept String events.
     */
    public static final String BANDLE_REFUSE = "com.lanremex.hyfit.bind_refuse";
    public static int allDayDisturbSwitch;
    public static int allDayLightUpSwitch;
    public static boolean isSupportPayOther;
    public static boolean isSupportPayPaypal;
    public static boolean isSupportPayQQ;
    public static boolean isSupportPayWechat;
    public static boolean isSupportPayZFB;
    public static boolean isSupportSocFacebook;
    public static boolean isSupportSocInstag;
    public static boolean isSupportSocLine;
    public static boolean isSupportSocOther;
    public static boolean isSupportSocQQ;
    public static boolean isSupportSocSkype;
    public static boolean isSupportSocTwitter;
    public static boolean isSupportSocWechat;
    public static boolean isSupportSocWhatApp;
    //闹钟
    public static List<AlarmClockBean> alarmClockBeanList = new ArrayList<>();
    //吃药
    public static List<AlarmClockBean> takeMedicineBeanList = new ArrayList<>();
    //久坐提醒 默认
    public static SedentaryRemindBean remindBean = new SedentaryRemindBean(
            0, 0,
            15, 45,
            8, 22,
            127);
    //默认喝水提醒
    public static DrinkWaterBean waterBean = new DrinkWaterBean(
            0, 0,
            15,
            8, 22,
            127);
    //默认消息推送
    public static NotifyBean notifyBean = new NotifyBean();
    public static boolean isVibration = true;
    public static boolean isLeft = true;
    public static boolean isAndroid = true;
    //语言
    public static int languageCode = 0;
    //是否24小时制
    public static boolean isHour24 = false;
    //标记串是否是3.0手表
    public static boolean isBLE3 = false;
    //是否显示同步联系人功能
    public static boolean isShowContact = false;
    //是否显示body温度
    public static boolean isShowTemperature = false;
    //是否显示小时制设置界面
    public static boolean isShowHourUnitSwitch = false;
    //是否显示设置公式英制界面
    public static boolean isShowUnitSwitch = false;
    //温度单位
    public static int temperatureUnit = 0;
    //是否同步联系人
    public static boolean isSyncContact = false;
    //是否支持中文或英文界面
    public static boolean isLanguageEnable = false;
    //是否支持表盘设置
    public static boolean isSupportWatchFaceSet = false;
    //是否支持自定义表盘
    public static boolean isSupportWatchFaceCustomize = false;
    //是否支持表盘推送
    public static boolean isSupportWatchFacePush = false;
    //是否可选择壁纸
    public static boolean isChoosePaper = true;
    //设备分辨率
    public static int deviceResolutionRatio = 0;
    //是否支持血氧
    public static boolean isSupportBloodOxygen = false;
    //屏幕形状
    public static int deviceScreenShape = 0;
    //viber
    public static boolean isSupportViber = false;
    //支持运动模式数量
    public static int supportSportMode = 0;
    //显示主页心率
    public static boolean isShowHeartRate = false;
    //支持血压
    public static boolean isShowBloodPressure = false;
    //push推送接电话
    public static boolean isPushCall = false;
    //支持sos
    public static boolean isSupportSOS = false;
    //是否支持200联系人
    public static boolean isSupport200Contact = false;
    //是否支持zalo消息推送
    public static boolean isSupportZalo = false;
    //是否支持抬手唤醒
    public static boolean isSupportRaiseWake = true;
    //是否代配对
    public static boolean isSupportPair = false;
    //是否支持设备信息
    public static boolean isSupportDeviceInfo = false;
    //是否有sdk设备
    public static boolean isSDKDevice = false;
    //吃药
    public static boolean isTakeMedicine = false;
    //喝水
    public static boolean isDrinkWater = false;
    public static boolean isNewMsgPushSetting = false;
    public static boolean isWorkout = false;
    public static boolean isShowGlu = true;
    public static boolean isSupport7Weather = false;
    /**
     * When true, the user's nickname is written right after the profile, both in handleMountBTInfo
     * and after the time acknowledgement.
     */
    public static boolean isSupportUserName = false;
    public static boolean isSupportDiyOnlineWpaper = false;
    public static boolean isSupportDiyRdefault = false;
    public static PowerLowerBean handBrightBean = new PowerLowerBean(0, 8, 0, 22, 0);
    public static PowerLowerBean sleepNonitringBean = new PowerLowerBean(1, 22, 0, 8, 0);
    public static PowerLowerBean DisturbModeBean = new PowerLowerBean(0, 22, 0, 8, 0);
    public static PowerLowerBean powerSave = new PowerLowerBean(0, 22, 0, 8, 0);
    public static HeartAutoTestBean autoBean = new HeartAutoTestBean(0, 8, 0, 22, 0);
    public static TemperatureAutoTestBean temperatureAutoBean = new TemperatureAutoTestBean(0, 8, 0, 22, 0);
    public static boolean supportAllDayNotDisturbMode = false;
    public static boolean supportAllDayLightUp = false;
    public static boolean isSupportOutFindPhone = false;
    public static boolean isSupportPowerSaveSwitch = false;
    public static boolean isScanConnnect = false;
    public static boolean isOTA = false;
    public static int resolution = 0;
    public static int codeFormat = 0;
    public static boolean is565Bmp = false;
    /**
     * Selects 8-byte watch-face codes instead of 2-byte ones in handleWatchFaceInfo, which shifts
     * every offset and raises every minimum length there.
     */
    public static boolean is8Bytes = false;
    public static boolean binPreviewFlag = true;
    public static boolean supportSedentaryRemind = true;
    public static boolean isSedentaryRemind = false;
    public static boolean supportPaymentCode = false;
    public static boolean supportSocialCode = false;
    public static boolean supportSocialType = false;
    public static boolean supportPaymentType = false;
    public static boolean supportVibrateDis = false;
    public static boolean supportMacXor55 = false;
    public static int is12HourUnit = 0;
    public static boolean supportScreenOnTimeSet = false;
    public static boolean isShowSleep = false;
    public static boolean isShowPowerSaveMode = false;
    public static boolean isSleepAwakeHide = false;
    public static int isDialOnlineAndDiyShare = 1;
    public static boolean supportHID = false;
    public static boolean isBlePairCode = false;
    public static boolean isProductIdentification = false;

    /**
     * A listener stays registered until removeCallBack is called with an equal object.
     */
    public static void addCallBack(BleInfoCallback bleInfoCallback) {
        bleInfoSet.add(bleInfoCallback);
    }

    public static void removeCallBack(BleInfoCallback bleInfoCallback) {
        bleInfoSet.remove(bleInfoCallback);
    }

    /**
     * No data travels with this notification or the one below; each registered listener is only
     * told that something changed.
     */
    public static void setUserUpdate() {
        for (BleInfoCallback callback : bleInfoSet) {
            callback.callUserUpdate();
        }
    }

    public static void setSettingUpdate() {
        for (BleInfoCallback callback : bleInfoSet) {
            callback.callSettingUpdate();
        }
    }

    /**
     * Keeps the given list reference itself and hands that same list to each listener.
     */
    public static void setAlarmClock(List<AlarmClockBean> list) {
        alarmClockBeanList = list;
        for (BleInfoCallback callback : bleInfoSet) {
            callback.callAlarmclock(list);
        }
    }

    /**
     * Stores the medicine list but notifies through callAlarmclock, the same callback used for
     * alarms, so the call alone does not tell a listener which list it received.
     */
    public static void setTakeMedicine(List<AlarmClockBean> list) {
        takeMedicineBeanList = list;
        for (BleInfoCallback callback : bleInfoSet) {
            callback.callAlarmclock(list);
        }
    }

    /**
     * For codes without a parameter: param becomes (byte) 255, which is -1 as a signed byte, so
     * the first-bind test param == 1 in code 8 is false.
     */
    public static void setDeviceContro(byte val) {
        setDeviceContro(val, (byte) 255);
    }

    /**
     * Dispatches a control code from the watch. Codes with a case act on the phone and never reach
     * listeners; only codes without a case fall to the default branch, where each listener gets
     * the mapped DeviceContro. param is read only by codes 8 and 18.
     */
    public static void setDeviceContro(byte val, byte param) {
        switch (val) {
            case 1://手环找手机
                // With the main screen alive, the find request is broadcast for it; otherwise the
                // sound and vibration start here, so the user is alerted even without that screen.
                if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                    MyApp.getApplication().sendBroadcast(new Intent("com.lanremex.hyfit.findDevice"));
                } else {
                    SoundPlayUtil.getLostPlayUtil().play(3);
                    long[] audioLong = new long[]{0, 2000, 500, 2000, 500, 2000, 500, 2000, 500, 2000};
                    VibratorUtils.getInstance(MyApp.getApplication()).vibrator(audioLong, -1);
                }
                break;
            case 15://结束查找
                // The end-of-find broadcast is sent whether or not a find was running; nothing
                // here stops the sound or vibration started above.
                MyApp.getApplication().sendBroadcast(new Intent("com.lanremex.hyfit.exitFindDevice"));
                break;
            case 3://开启相机
                // Camera open and close are only broadcasts; nothing here checks that any receiver
                // handles them.
                MyApp.getApplication().sendBroadcast(new Intent("M2Wear.com.simpleCamera.enterCamera_for_app"));
                break;
            case 4://关闭相机
                MyApp.getApplication().sendBroadcast(new Intent("M2Wear.com.simpleCamera.exitCamera_for_app"));
                break;
            case 10:
                // Play is sent only when nothing is playing. Returning leaves the whole method, so
                // the code never reaches listeners in either case.
                if (((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).isMusicActive()) {
                    return;
                }
                LogUtils.e("0x0A MusicActive()");
                //模拟手机通知栏按键，播放
                KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
                (((AudioManager) (MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)))).dispatchMediaKeyEvent(event1);
                // Each command is a DOWN event followed by an UP event, which together make one
                // full press of the media key.
                KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
                (((AudioManager) (MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)))).dispatchMediaKeyEvent(event2);
                break;
            case 11:
                // Mirror of code 10: pause is sent only while music is active.
                if (!((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).isMusicActive()) {
                    return;
                }
                LogUtils.e("0x0B isMusicActive()");
                //模拟手机通知栏按键，暂停
                KeyEvent event3 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
                (((AudioManager) (MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)))).dispatchMediaKeyEvent(event3);
                KeyEvent event4 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
                (((AudioManager) (MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)))).dispatchMediaKeyEvent(event4);
                break;
            case 12:
                //模拟手机通知栏按键，上一曲
                KeyEvent event5 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                ((AudioManager) (MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE))).dispatchMediaKeyEvent(event5);
                KeyEvent event6 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                ((AudioManager) (MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE))).dispatchMediaKeyEvent(event6);
                break;
            case 13:
                //模拟手机通知栏按键，下一曲
                KeyEvent event7 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
                ((AudioManager) (MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE))).dispatchMediaKeyEvent(event7);
                KeyEvent event8 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
                ((AudioManager) (MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE))).dispatchMediaKeyEvent(event8);
                break;
            case 19://创建配对
                // Bonds with the connected watch's own address from MBleManager. getRemoteDevice
                // throws IllegalArgumentException for a malformed address, and that is not caught
                // here.
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                String mac = MBleManager.getInstance().getDeviceAddress();
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
                // Below API 31 there is no runtime BLUETOOTH_CONNECT permission, so the check is
                // skipped; on 31 and above nothing happens without the grant.
                if (Build.VERSION.SDK_INT < 31 || ActivityCompat.checkSelfPermission(MyApp.getApplication(),
                        Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.e("ACTION_CREATE_BOND: mac== " + mac + " BondState == " + device.getBondState());
                    // Bonding starts only from BOND_NONE, so repeated code 19 messages while
                    // bonding or bonded do nothing.
                    if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                        try {
                            device.createBond();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;

            case 8://同意绑定
                LogUtils.e("状态：同意绑定 首次绑定 == " + param);
                //如果当前绑定的不为空直接保存
                if (!TextUtils.isEmpty(MBleManager.getInstance().getDeviceName())) {
                    String deviceName = MBleManager.getInstance().getDeviceName();
                    if (!TextUtils.isEmpty(deviceName)) {
                        //保存蓝牙名称
                        SpUtils.saveData("key_device_name", deviceName);
                    }
                }

                // The stored record is reused only when its MAC equals the connected address.
                // Otherwise a fresh record is built from the current address and name, so a bound
                // flag never carries over to a different watch.
                DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
                //每次保存结果
                if (deviceBean==null || !deviceBean.getmMac().equals(MBleManager.getInstance().getDeviceAddress())) {
                    deviceBean = new DeviceBean(MBleManager.getInstance().getDeviceAddress(), MBleManager.getInstance().getDeviceName(), false);
                }
                deviceBean.setBandle(true);
                SharePreferenceDevice.saveShareDevice(MyApp.getApplication(), deviceBean);

                // param 1 marks a first bind. Today's cached readings and today's step, sleep,
                // heart-rate, blood-pressure and blood-oxygen rows are removed, and contact
                // choice, language and units go back to automatic.
                if (param == 1) {
                    //清除当日数据
                    LogUtils.e("状态：首次绑定 清除当日数据");
                    // This one date string is the key each service deletes by, so all five
                    // deletions cover the same day.
                    String date = DateUtils.YYYY_MM_DD_DATA.format(new Date());
                    SpUtils.clearShareData("key_last_heart_rate");
                    SpUtils.clearShareData("key_last_sleep_data");
                    SpUtils.clearShareData("key_last_blood_pressure");
                    SpUtils.clearShareData("key_blood_oxygen_today");
                    SpUtils.clearShareData("key_last_temperature_data");

                    //清除当日数据
                    StepServiceImpl.getInstance().deleteDayData(date);
                    SleepServiceImpl.getInstance().deleteDayData(date);
                    HrServiceImpl.getInstance().deleteDayData(date);
                    BpServiceImpl.getInstance().deleteDayData(date);
                    BoServiceImpl.getInstance().deleteDayData(date);
                    //通知更新当日数据
                    DataSyncHelper.getInstance().notifySyncSuccess(6);

                    //清除选择的联系人
                    SpUtils.clearShareData("key_select_contact");
                    //设置成自动语言
                    SpUtils.saveData("key_language_auto",true);
                    //设置成自动单位
                    SpUtils.saveData("key_unit_auto",true);

                    try {
                        // Blocks the calling thread for 200 ms between the clean-up and the
                        // matching write; the pause happens only on a first bind.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The matching command is written on every accepted bind. After it the app is told
                // twice, first by the broadcast with isFirstBind and then by BindSuccessEvent on
                // the EventBus.
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setMatching(true));
                Intent intent = new Intent(BANDLE_SUCCESS);
                intent.putExtra("isFirstBind", param == 1);
                MyApp.getApplication().sendBroadcast(intent);
                //发送绑定事件
                EventBus.getDefault().post(new BindSuccessEvent());
                break;
            case 9://拒绝绑定
                LogUtils.e("状态：拒绝绑定");
                // Refusal clears the stored device record before disconnecting, so no saved record
                // of this watch remains.
                SharePreferenceDevice.clearAll(MyApp.getApplication());
                MBleManager.getInstance().disconnect();
                EventBus.getDefault().post(BANDLE_REFUSE);
                break;
            case 18:
                // Code 18 is only logged; its param is not stored anywhere.
                LogUtils.d("设备上报BT状态: " + param);
                break;
            default:
                for (BleInfoCallback callback : bleInfoSet) {
                    // The & 0xff turns the signed byte into 0–255 before lookup, e.g. (byte) 0xF0
                    // is -16 but is looked up as 240.
                    callback.callDeviceContro(DeviceContro.getDeviceContro(val & 0xff));
                }
                break;
        }
    }

    /**
     * Acts on two message types and ignores the rest. Type 1 forwards the raw content bytes in a
     * "createBond" broadcast, and only when isCreateBond is set. Type 4 compares the watch's
     * contact value with the one stored earlier.
     */
    public static void handleMountBTInfo(byte type, byte[] content,boolean isCreateBond) {
        if (type == 1) {
            if(isCreateBond){
                //桌面挂载
                Intent intent = new Intent("com.lanremex.hyfit.createBond");
                intent.putExtra("remoteDeviceMac",content);
                MyApp.getApplication().sendBroadcast(intent);
            }
        } else if (type == 4) {
            String lastContactMd5 = (String) SpUtils.getData("key_contact_md5", "");
            // Traced: no stored value gives false, a stored value equal to the hex of content
            // (case ignored) gives false, and only a stored value that differs leaves
            // isSyncContact true after the negation below.
            isSyncContact = (TextUtils.isEmpty(lastContactMd5) || lastContactMd5.equalsIgnoreCase(HexUtil.formatHexString(content, false)));
            isSyncContact = !isSyncContact;
            // Profile and nickname are resent only while a sync runs; outside a sync this message
            // changes only isSyncContact.
            if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS) {
                UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
                byte[] bytes = SettingIssuedUtils.setProfile();
                NotifyWriteUtils.getInstance().write(bytes);
                // The nickname goes out after the profile, and only when a stored user exists and
                // the watch supports names.
                if (userInfoBean != null && isSupportUserName) {
                    byte[] bytes1 = SettingIssuedUtils.settingUserName(userInfoBean.getNickname());
                    NotifyWriteUtils.getInstance().write(bytes1);
                }

            }
        }
    }

    /**
     * Handles the watch's reply to a setting: commentId names the setting and val 1 means success.
     * During a sync some replies trigger the next write. Afterwards every listener is told of the
     * reply, whatever the id, including ids without a case.
     */
    public static void setSettingSuccess(byte commentId, int val) {
        // (0xff & commentId) logs the id as unsigned, e.g. (byte) 0xC8 prints 200 rather than -56.
        LogUtils.e("设置的commentId:" + (0xff & commentId) + "设置状态" + (val == 1));
        switch (commentId) {
            case 1://同步系统时间 1
                LogUtils.e("状态：响应设置系统时间 dataType == " + NotifyWriteUtils.getInstance().getDataStatus());
                // Only during a sync does the time acknowledgement continue the sequence; outside
                // a sync it is just passed on to listeners.
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS) {
                    // Watches that need a pairing address are bonded at the connected MAC with its
                    // last byte XORed with 0x55; e.g. "...:12" becomes "...:47" because 0x12 ^
                    // 0x55 = 0x47. Every exception on this path is swallowed, so a failed bond
                    // does not stop the writes below.
                    if(isSupportPair){
                        try {
                            //配对地址：最后一字节异或0x55
                            String mac = MBleManager.getInstance().getDeviceAddress();
                            // Keeps everything before the last two hex digits, the final separator
                            // included, so only the last byte is replaced.
                            String substring = mac.substring(0, mac.length() - 2);
                            byte[] bytes = HexUtil.hexStringToBytes(mac.substring(mac.length() - 2));
                            final String lastHex=HexUtil.formatHexString(bytes[0]^0X55).toUpperCase();
                            String realMac=substring+lastHex;
                            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(realMac);
                            // Bonding starts only from BOND_NONE, as in control code 19.
                            if (device!=null) {
                                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                                    device.createBond();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    // BLE3 watches get a different command here instead of the profile, so they do
                    // not receive the profile write from this case.
                    if (isBLE3) {
                        NotifyWriteUtils.getInstance().write(IssuedUtil.getSendByte((byte) 14, (byte) 3));
                    } else {
                        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
                        byte[] bytes = SettingIssuedUtils.setProfile();
                        LogUtils.e("下发用户信息： infoBytes == " + HexUtil.encodeHexStr(bytes));
                        NotifyWriteUtils.getInstance().write(bytes);
                        if (userInfoBean != null && isSupportUserName) {
                            byte[] bytes1 = SettingIssuedUtils.settingUserName(userInfoBean.getNickname());
                            NotifyWriteUtils.getInstance().write(bytes1);
                        }
                    }

                }
                break;
            case 2://设置闹钟 2
                LogUtils.e("状态：响应设置闹钟");
                break;
            case 3://设置用户 3
                LogUtils.e("状态：响应设置用户每日计步完成目标");
                // Last step of the chain: once the step target is acknowledged, the settings info
                // is requested.
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS) {
                    NotifyWriteUtils.getInstance().write(GeneralUtils.requsetSettingInfo());
                }
                break;
            case 4://设置用户 profile 4
                LogUtils.e("状态：响应设置用户profile");
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS) {
                    // The step goal comes from "key_step_aim", defaulting to "5000"; the stored
                    // value must be a numeric string, or parseInt throws NumberFormatException.
                    int step = Integer.parseInt((String) SpUtils.getData("key_step_aim", "5000"));
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setSportTarget(step));
                }
                break;
            case 5://设置久坐提醒 5
                LogUtils.e("状态：响应设置久坐提醒");
                break;
            case 6://设置左右手佩戴 6
                LogUtils.e("状态：响应设置左右手佩戴");
                break;
            case 7://设置通知提醒 7
                LogUtils.e("状态：响应设置通知提醒");
                break;
            case 8://设置节电 8
                LogUtils.e("状态：响应设置设置节电");
                break;
            case 9://设置抬手亮屏 9
                LogUtils.e("状态：响应设置抬手亮屏");
                break;
            case 10://设置是否开启配对 10
                LogUtils.e("状态：响应设置是否开启配对");
                // The pairing acknowledgement triggers the time write without checking the sync
                // state, and that write's reply then arrives as case 1 above.
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingSysTime());

                break;
            case 11://设置手机找手环命令 11
                LogUtils.e("状态：响应设置手机找手环命令");
                break;
            case 12://设置手机启动手环拍照功能 12
                LogUtils.e("状态：响应设置手机启动手环拍照功能");
                break;
            case 13://设置心率开启与关闭控制命令 13
                LogUtils.e("状态：响应设置心率开启与关闭控制命令");
                break;
            case 14://设置血压开启与关闭命令 14
                LogUtils.e("状态：响应设置血压开启与关闭命令");
                break;
            case 15://设置睡眠开关设置 15
                LogUtils.e("状态：响应设置睡眠开关设置");
                break;
            case 17://设置安卓手机来电推送 17
                LogUtils.e("状态：响应设置安卓手机来电推送");
                break;
            case 18://设置安卓手机消息推销（来电、短信、微信、QQ） 18
                LogUtils.e("状态：响应设置安卓手机消息推销（来电、短信、微信、QQ）");
                break;
            case 20://设置勿扰模式 20
                LogUtils.e("状态：响应设置勿扰模式");
                break;
            case 21://语言设置 21
                LogUtils.e("状态：响应设置语言设置");
                break;
            case 22://心率自动测量 22
                LogUtils.e("状态：响应设置心率自动测量");
                break;
            case 32://设置吃药提醒设置 32
                LogUtils.e("状态：响应设置吃药提醒设置");
                break;
            case 33://喝水提醒设置 33
                LogUtils.e("状态：响应设置喝水提醒设置");
                break;
            case 38://收款码设置 38
                LogUtils.e("状态：响应设置收款码设置");
                break;
            case 58://全天亮屏 58
                LogUtils.e("状态：响应设置全天亮屏");
                break;
            case 59://全天勿扰 59
                LogUtils.e("状态：响应设置全天勿扰");
                break;
            default:
                break;
        }
        // Listeners see success only when val is exactly 1; any other value, e.g. 0 or 2, is
        // reported as failure.
        for (BleInfoCallback callback : bleInfoSet) {
            LogUtils.e("保存的界面有" + callback.toString());
            callback.callSettingSuccess(SettingSuccess.getSettingSuccess(commentId & 0xff), val == 1);
        }

    }

    /**
     * Parses watch-face messages by type: 2 and 9 describe the installed faces, 5 describes the
     * custom face, and other types are ignored. Codes are 2 or 8 bytes wide according to is8Bytes.
     * Each parsed bean is saved as JSON, and types 2 and 9 also post the update string on the
     * EventBus.
     */
    public static void handleWatchFaceInfo(byte type, byte[] content) {
        LogUtils.e("handleWatchFaceInfo: " + HexUtil.encodeHexStr(content));
        switch (type) {
            case 2: {//主界面返回信息
                // Layout is a count, the current code, then count codes, so face i starts at byte
                // 3 + 2i with 2-byte codes or 9 + 8i with 8-byte codes. Watches with ratio 16 or
                // more also need at least 8 bytes for the size fields at the end.
                if (!hasWatchFaceCodes(content, is8Bytes ? 8 : 2)
                        || (deviceResolutionRatio >= 16 && content.length < 8)) {
                    break;
                }
                WatchFaceBean watchFaceBean = new WatchFaceBean();
                // content[0] is signed, but hasWatchFaceCodes has already rejected negative
                // counts, so the count here is 0–127.
                watchFaceBean.setNum(content[0]);
                if (is8Bytes) {
                    byte[] byteCurrentWatchFaceCode = new byte[8];
                    System.arraycopy(content, 1, byteCurrentWatchFaceCode, 0, 8);
                    watchFaceBean.setCurrentCode(HexUtil.encodeHexStr(byteCurrentWatchFaceCode));
                    String watchFaceCodes[] = new String[watchFaceBean.getNum()];
                    for (int i = 0; i < watchFaceBean.getNum(); i++) {
                        byte[] byteWatchFaceCode = new byte[8];
                        System.arraycopy(content, (i * 8) + 9, byteWatchFaceCode, 0, 8);
                        watchFaceCodes[i] = HexUtil.encodeHexStr(byteWatchFaceCode);
                    }
                    watchFaceBean.setWatchFaceCodeArr(watchFaceCodes);
                } else {
                    watchFaceBean.setCurrentCode(HexUtil.encodeHexStr(Arrays.copyOfRange(content, 1, 3)));
                    String watchFaceCodes[] = new String[watchFaceBean.getNum()];
                    for (int i = 0; i < watchFaceBean.getNum(); i++) {
                        byte[] byteWatchFaceCode = new byte[2];
                        System.arraycopy(content, (i * 2) + 3, byteWatchFaceCode, 0, 2);
                        watchFaceCodes[i] = HexUtil.encodeHexStr(byteWatchFaceCode);
                    }
                    watchFaceBean.setWatchFaceCodeArr(watchFaceCodes);
                }
                //默认大小按分辨率取值，高分辨率从数据末尾读取
                if (deviceResolutionRatio == 1) {
                    // Ratios 1 and 2 use fixed sizes; any other ratio below 16 leaves both sizes
                    // unset on the bean.
                    watchFaceBean.setDefaultDialSize(266240L);
                    watchFaceBean.setDefaultPaperSize(118784L);
                } else if (deviceResolutionRatio == 2) {
                    watchFaceBean.setDefaultDialSize(90112L);
                    watchFaceBean.setDefaultPaperSize(32768L);
                } else if (deviceResolutionRatio >= 16) {
                    // The last 8 bytes hold two big-endian unsigned 32-bit sizes, paper first and
                    // then dial; e.g. 00 01 00 00 gives 65536. The & 0xff and long casts keep
                    // bytes above 0x7F from turning negative.
                    watchFaceBean.setDefaultPaperSize(((((long) content[content.length - 8] & 0xff) << 24) + ((long) (content[content.length - 7] & 0xff) << 16) + ((long)
                                    (content[content.length - 6] & 0xff) << 8) + (((long) content[content.length - 5] & 0xff))));
                    watchFaceBean.setDefaultDialSize(((((long) content[content.length - 4] & 0xff) << 24) + ((long) (content[content.length - 3] & 0xff) << 16) + ((long)
                                    (content[content.length - 2] & 0xff) << 8) + (((long) content[content.length - 1] & 0xff))));
                }

                LogUtils.e("WatchFaceBean: " + JsonUtils.toJson(watchFaceBean));
                SpUtils.saveJsonData("key_watch_face_setting", watchFaceBean);
                EventBus.getDefault().post("com.lanremex.hyfit.watch_face_update");
                break;
            }
            case 9: {//主界面返回信息
                // Type 9 always carries the size fields, so it needs at least 8 bytes whatever the
                // resolution.
                if (!hasWatchFaceCodes(content, is8Bytes ? 8 : 2) || content.length < 8) {
                    break;
                }
                WatchFaceBean watchFaceBean = new WatchFaceBean();
                int num = content[0];
                watchFaceBean.setNum(num);
                if (is8Bytes) {
                    byte[] byteCurrentWatchFaceCode = new byte[8];
                    System.arraycopy(content, 1, byteCurrentWatchFaceCode, 0, 8);
                    watchFaceBean.setCurrentCode(HexUtil.encodeHexStr(byteCurrentWatchFaceCode));
                    int watchFaceCodeNum = watchFaceBean.getNum();
                    String watchFaceCodes[] = new String[watchFaceCodeNum];
                    for (int i = 0; i < watchFaceBean.getNum(); i++) {
                        byte[] byteWatchFaceCode = new byte[8];
                        System.arraycopy(content, (i * 8) + 9, byteWatchFaceCode, 0, 8);
                        watchFaceCodes[i] = HexUtil.encodeHexStr(byteWatchFaceCode);
                    }
                    watchFaceBean.setWatchFaceCodeArr(watchFaceCodes);
                    // If the current code is not found in the JSON text of the code list (a
                    // substring test), the first listed code replaces it; an empty list keeps the
                    // reported code.
                    if (watchFaceCodeNum>0&&watchFaceCodes[watchFaceCodeNum-1] != null && !JsonUtils.toJson(watchFaceCodes).contains(String.valueOf(watchFaceBean.getCurrentCode())))
                        watchFaceBean.setCurrentCode(watchFaceCodes[0]);
                } else {
                    byte[] byteCurrentWatchFaceCode = new byte[2];
                    System.arraycopy(content, 1, byteCurrentWatchFaceCode, 0, 2);
                    watchFaceBean.setCurrentCode(HexUtil.encodeHexStr(byteCurrentWatchFaceCode));
                    int watchFaceCodeNum = watchFaceBean.getNum();
                    String watchFaceCodes[] = new String[watchFaceCodeNum];
                    for (int i = 0; i < watchFaceBean.getNum(); i++) {
                        byte[] byteWatchFaceCode = new byte[2];
                        System.arraycopy(content, (i * 2) + 3, byteWatchFaceCode, 0, 2);
                        watchFaceCodes[i] = HexUtil.encodeHexStr(byteWatchFaceCode);
                    }
                    watchFaceBean.setWatchFaceCodeArr(watchFaceCodes);
                    // In the 2-byte form the fallback swaps the two current-code bytes, e.g. bytes
                    // 01 02 are re-encoded as 02 01, and the result is stored without being
                    // checked against the list.
                    if (watchFaceCodeNum>0&&watchFaceCodes[watchFaceCodeNum-1] != null && !JsonUtils.toJson(watchFaceCodes).contains(String.valueOf(watchFaceBean.getCurrentCode())))
                        watchFaceBean.setCurrentCode(HexUtil.encodeHexStr(new byte[]{content[2], content[1]}));

                }
                // Same trailing size layout as type 2 on high-resolution watches, read here for
                // every watch.
                watchFaceBean.setDefaultPaperSize(((((long) content[content.length - 8] & 0xff) << 24) + ((long) (content[content.length - 7] & 0xff) << 16) + ((long)
                                (content[content.length - 6] & 0xff) << 8) + (((long) content[content.length - 5] & 0xff))));
                watchFaceBean.setDefaultDialSize(((((long) content[content.length - 4] & 0xff) << 24) + ((long) (content[content.length - 3] & 0xff) << 16) + ((long)
                                (content[content.length - 2] & 0xff) << 8) + (((long) content[content.length - 1] & 0xff))));

                LogUtils.e("WatchFaceBean: " + JsonUtils.toJson(watchFaceBean));
                SpUtils.saveJsonData("key_watch_face_setting", watchFaceBean);
                EventBus.getDefault().post("com.lanremex.hyfit.watch_face_update");
                break;
            }

            case 5:
                // Fixed layout of 11 bytes for 2-byte codes or 17 for 8-byte codes; null or
                // shorter content is ignored.
                if (content == null || content.length < (is8Bytes ? 17 : 11)) {
                    break;
                }
                CustomizeWatchFaceBean customizeWatchFaceBean = new CustomizeWatchFaceBean();
                if (is8Bytes) {
                    byte faceResultCode[] = new byte[8];
                    System.arraycopy(content, 0, faceResultCode, 0, 8);
                    customizeWatchFaceBean.setFaceCode(HexUtil.encodeHexStr(faceResultCode));
                    // With 8-byte codes each field sits 6 bytes later than in the 2-byte form. x,
                    // y and colour are big-endian unsigned 16-bit values, e.g. bytes 01 2C give
                    // 300.
                    customizeWatchFaceBean.setTimeX(((content[8] & 0xff) << 8) + (content[9] & 0xff));
                    customizeWatchFaceBean.setTimeY(((content[10] & 0xff) << 8) + (content[11] & 0xff));
                    customizeWatchFaceBean.setColor(((content[12] & 0xff) << 8) + (content[13] & 0xff));
                    // The three single-byte fields are passed on as signed bytes, without & 0xff.
                    customizeWatchFaceBean.setAboveTime(content[14]);
                    customizeWatchFaceBean.setBelowTime(content[15]);
                    customizeWatchFaceBean.setBgUpdate(content[16]);
                } else {
                    byte faceResultCode[] = new byte[2];
                    System.arraycopy(content, 0, faceResultCode, 0, 2);
                    customizeWatchFaceBean.setFaceCode(HexUtil.encodeHexStr(faceResultCode));
                    customizeWatchFaceBean.setTimeX(((content[2] & 0xff) << 8) + (content[3] & 0xff));
                    customizeWatchFaceBean.setTimeY(((content[4] & 0xff) << 8) + (content[5] & 0xff));
                    customizeWatchFaceBean.setColor(((content[6] & 0xff) << 8) + (content[7] & 0xff));
                    customizeWatchFaceBean.setAboveTime(content[8]);
                    customizeWatchFaceBean.setBelowTime(content[9]);
                    customizeWatchFaceBean.setBgUpdate(content[10]);
                }
                LogUtils.e("CustomizeWatchFaceBean: " + JsonUtils.toJson(customizeWatchFaceBean));
                // Saved under its own key and, unlike types 2 and 9, with no EventBus post.
                SpUtils.saveJsonData("key_customize_watch_face_setting", customizeWatchFaceBean);
                break;
        }
    }

    /**
     * True when content holds the count byte, the current code and count further codes of
     * codeLength bytes each. E.g. codeLength 2 and count 3 need 1 + 2 + 6 = 9 bytes. A count byte
     * of 0x80 or more reads as negative and fails.
     */
    private static boolean hasWatchFaceCodes(byte[] content, int codeLength) {
        if (content == null || content.length < 1 + codeLength) {
            return false;
        }
        int num = content[0];
        // The long cast keeps the length arithmetic in long, so the comparison cannot wrap around.
        return num >= 0 && content.length >= 1 + codeLength + (long) num * codeLength;
    }

}

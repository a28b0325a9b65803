/*
 * Runs the app side of a framed command protocol with a watch over Bluetooth LE. It queues
 * outgoing frames, writes each one in 20-byte pieces on a private HandlerThread, rebuilds incoming
 * notification packets into whole frames, checks their sum byte, acknowledges them and dispatches
 * on the command id to fill BleDataUtils, AppConfig and preferences. A frame starting with 0xDF
 * holds the queue until an 0xFD ack arrives or a 100-second timeout disconnects. Characteristic
 * reads are routed through onRead, and each read result starts the next read. While dataStatus is
 * SYNCHRONOUS, replies keep queueing further requests until syncLastStep sets it back to GENERAL.
 * The queue, the busy flag and the receive buffer are static and shared through the single
 * instance from getInstance, and OTA traffic is handed to the OTA helpers.
 */
package com.lanremex.hyfit.ble.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.BleConstants;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ble.GeneralUtils;
import com.lanremex.hyfit.ble.HealthUtils;
import com.lanremex.hyfit.ble.IssuedUtil;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.SportIssuedUtil;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.bean.DrinkWaterBean;
import com.lanremex.hyfit.ble.bean.HeartAutoTestBean;
import com.lanremex.hyfit.ble.bean.NotifyBean;
import com.lanremex.hyfit.ble.bean.PowerLowerBean;
import com.lanremex.hyfit.ble.bean.SedentaryRemindBean;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.listener.BleDataListener;
import com.lanremex.hyfit.ble.ota.Cus5610OTANotifyWriteUtils;
import com.lanremex.hyfit.ble.ota.OTANotifyWriteUtils;
import com.lanremex.hyfit.event.OtaStatusEvent;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceNotify;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.utils.PhoneDeviceUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the BleDataListener of MBleManager, so every notification, read result and write
 * result for the connection reaches onChange, onRead or onWrite here.
 */
public class NotifyWriteUtils implements BleDataListener {
    /**
     * GENERAL for normal traffic, SYNCHRONOUS while the connection set-up sequence runs. Several
     * handlers only chain their next request when it is SYNCHRONOUS.
     */
    private DataType dataStatus = DataType.GENERAL;
    /**
     * FIFO of complete frames waiting to be sent. The head is removed only after all of its pieces
     * were written, so a failed send leaves it in place until restAll clears the list.
     */
    private static List<byte[]> commandList = new CopyOnWriteArrayList<>();
    /**
     * Buffer for the frame being rebuilt from notification packets. Null means no frame is in
     * progress, so the next packet must start a new frame.
     */
    private static byte[] receiveBytes = null;
    /**
     * Lazily created by getInstance. Its constructor registers the listener and starts the worker
     * thread, so creating it has side effects.
     */
    private static NotifyWriteUtils mInstance;
    /**
     * True from the moment sendRun starts a frame until resetStatus, restAll or timeoutRun clears
     * it. While it is true, write only enqueues.
     */
    private static boolean isSending = false;
    private HandlerThread handlerThread = null;
    /**
     * Handler on the NotifyWriteThread looper. sendRun, the timeouts and the delayed sync steps
     * all run here, one after another, so the sleeps in sendRun also delay them.
     */
    private Handler threadHandler = null;
    /**
     * Count of bytes already copied into receiveBytes. A frame is complete when it equals
     * receiveBytes.length.
     */
    private int destPos = 0;
    /**
     * Posted 100 s after an 0xDF frame is sent, and posted at once when a write fails. It drops
     * the connection and releases the busy flag but leaves the queue as it is.
     */
    private static final Runnable timeoutRun = () -> {
        LogUtils.e("timeoutRun send timeout ------");
        MBleManager.getInstance().disconnect();
        isSending = false;
    };

    /**
     * The thread is started before the Handler is built because getLooper needs a running
     * HandlerThread.
     */
    private NotifyWriteUtils() {
        MBleManager.getInstance().addBleDataListener(this);
        handlerThread = new HandlerThread("NotifyWriteThread");
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * The first caller creates the instance. Later callers, including the lambdas in this class,
     * get the same object.
     */
    public static NotifyWriteUtils getInstance() {
        if (mInstance == null) mInstance = new NotifyWriteUtils();
        return mInstance;
    }


    /**
     * 读特征值
     */
    public void readData(String mServiceUUID, String mReadUUID) {
        // While isOTA is set, characteristic reads are not issued, so they cannot interleave with
        // a firmware update.
        if (isOTA) return;
        LogUtils.e("read data serviceUUID: " + mServiceUUID + " characteristicUUID: " + mReadUUID);
        MBleManager.getInstance().readData(mServiceUUID, mReadUUID);
    }

    /**
     * Adds a frame to the queue and starts the sender if it is idle. Passing null only restarts
     * the sender, and resetStatus relies on that. A non-null array must have at least one element,
     * because its first byte is read.
     */
    public void write(byte[] bytes) {
        if (isOTA) return;
        if (bytes != null) {
            // Frames starting with 0xDF get their sum byte inserted at index 3 here, so callers
            // pass them without it. See addSumCheck for a worked value.
            if (bytes[0] == (byte) 0xDF)
                bytes = addSumCheck(bytes);
            commandList.add(bytes);
        }
        // When a send is in progress, nothing is posted. The queued frame is picked up when
        // resetStatus calls write(null) after the ack.
        if (!isSending && commandList.size() != 0)
            threadHandler.post(sendRun);
    }

    //按20字节分包发送队首命令
    private final Runnable sendRun = () -> {
        // Any exception in here, including an interrupted sleep or an index error, ends in the
        // catch block, which clears the queue and posts timeoutRun.
        try {
            LogUtils.e("write isSending: " + isSending);
            // Checked again on the handler thread because several sendRun posts can be queued
            // before the first one runs, and only one frame may be in flight.
            if (isSending || commandList.size() == 0) return;
            isSending = true;
            // The head is read but not removed yet. commandId keeps its first byte so the ack
            // decision below still works after the frame has been removed.
            byte[] bytes = commandList.get(0);
            byte commandId = bytes[0];
            // Frames of 20 bytes or less go out in one write, and its result is not checked.
            if (bytes.length <= 20) {
                MBleManager.getInstance().writeData(bytes);
            } else {
                // Splits off 20 bytes per loop. A 45-byte frame goes out as 20, 20 and then 5
                // bytes after the loop, with a 20 ms pause after each full piece.
                while (bytes.length > 20) {
                    byte[] temp = new byte[20];
                    System.arraycopy(bytes, 0, temp, 0, 20);
                    byte[] more = new byte[bytes.length - 20];
                    System.arraycopy(bytes, 20, more, 0, bytes.length - 20);
                    // Each full piece gets up to three attempts, 100 ms apart, before the whole
                    // send is abandoned.
                    boolean success = MBleManager.getInstance().writeData(temp);
                    LogUtils.e("write success: " + success);
                    if (!success) {
                        Thread.sleep(100);
                        success = MBleManager.getInstance().writeData(temp);
                    }
                    if (!success) {
                        Thread.sleep(100);
                        success = MBleManager.getInstance().writeData(temp);
                    }
                    // After the third failure, restAll empties the queue and timeoutRun
                    // disconnects, so the rest of this frame and every other queued frame are
                    // dropped.
                    if (!success) {
                        restAll();
                        threadHandler.post(timeoutRun);
                        return;
                    }
                    // The 20 ms gap between pieces paces writes on the link. The Thread.sleep
                    // blocks this handler thread for that time.
                    Thread.sleep(20);
                    bytes = more;
                }
                // The last piece, of 20 bytes or less, gets only two attempts with a 20 ms pause
                // between them.
                boolean success = MBleManager.getInstance().writeData(bytes);
                if (!success) {
                    Thread.sleep(20);
                    success = MBleManager.getInstance().writeData(bytes);
                }
                if (!success) {
                    restAll();
                    threadHandler.post(timeoutRun);
                    return;
                }
            }
            // Removes the frame only after every piece was written. The size check avoids an
            // exception if restAll cleared the list meanwhile.
            if (commandList.size() > 0) commandList.remove(0);
            // Without MainActivity, no ack is waited for: the sender is released at once and moves
            // on to the next frame.
            if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                resetStatus();
                return;
            }
            //需要应答的命令等待应答，超时断开
            if (commandId == (byte) 0xDF) {
                // An 0xDF frame keeps isSending true until handleAck calls resetStatus. If no ack
                // comes within 100 s, timeoutRun disconnects.
                threadHandler.postDelayed(timeoutRun, 100 * 1000);
            } else {
                resetStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
            restAll();
            threadHandler.post(timeoutRun);
        }
    };

    /**
     * Releases the sender after an ack, or when no ack is needed. It cancels the pending timeout
     * and restarts sending if frames are waiting.
     */
    private void resetStatus() {
        LogUtils.e("resetStatus ------");
        threadHandler.removeCallbacks(timeoutRun);
        isSending = false;
        // write(null) adds nothing and only posts sendRun, because the queue is not empty.
        if (commandList.size() > 0) write(null);
    }

    /**
     * Called for each notification packet on the data characteristic. It rebuilds one frame at a
     * time in receiveBytes, checks the sum byte, acks the frame, then acts on the command id at
     * index 4. The switch uses the key at index 6 and the payload from index 9.
     */
    private synchronized void dataHandle(byte[] bytes) {
        // With no frame in progress, only a packet starting with 0xDF (a data frame) or 0xFD (an
        // ack) is accepted. Any other packet falls through and is dropped at the null check below.
        if (receiveBytes == null) {
            if (bytes[0] == (byte) 0xDF) {
                // The length is big-endian in bytes 1 and 2 and counts the bytes after the 4-byte
                // header. For 0x00 and 0x1C, dataLength is 28 and the buffer holds 32 bytes.
                int dataLength = ((bytes[1] & 0xff) << 8) + (bytes[2] & 0xff);
                LogUtils.e("receive length == " + dataLength + " total length == " + bytes.length);
                // A first packet longer than dataLength + 4 makes the arraycopy throw. onChange
                // catches that and calls restAll.
                receiveBytes = new byte[dataLength + 4];
                System.arraycopy(bytes, 0, receiveBytes, 0, bytes.length);
                destPos = bytes.length;
            } else if (bytes[0] == (byte) 0xFD) {
                LogUtils.e("receive ack ------");
                handleAck(bytes);
                return;
            }
        } else {
            // A follow-on packet is appended. With the 32-byte buffer above, a 20-byte first
            // packet sets destPos to 20 and a 12-byte second packet completes the frame at 32.
            int oldPos = destPos;
            destPos += bytes.length;
            // A packet that would overrun the buffer discards the partial frame. The device must
            // then resend from a new 0xDF packet.
            if (destPos <= receiveBytes.length) {
                System.arraycopy(bytes, 0, receiveBytes, oldPos, bytes.length);
            } else {
                LogUtils.e("receive length exceeded: " + destPos + " > " + receiveBytes.length);
                receiveBytes = null;
                destPos = 0;
                return;
            }
        }
        if (receiveBytes == null) return;
        // The frame is incomplete, so wait for more packets. receiveBytes keeps its content until
        // the remaining bytes arrive.
        if (destPos != receiveBytes.length) return;
        destPos = 0;
        // The sum is every byte except index 3, added as signed values, and then compared on its
        // low 8 bits. This matches how addSumCheck builds outgoing frames.
        int sumCheck = 0;
        for (int i = 0; i < receiveBytes.length; i++) {
            if (i != 3) sumCheck += receiveBytes[i];
        }
        LogUtils.e("sumCheck: " + Integer.toHexString((byte) sumCheck & 0xff));
        LogUtils.e("commandId: " + Integer.toHexString(receiveBytes[4]) + " commandKey: " + receiveBytes[6]);
        // On a mismatch, a status-3 ack is queued, the 100 s timeout is restarted and the frame is
        // discarded, so the device can send it again.
        if (receiveBytes[3] != (byte) (sumCheck & 0xff)) {
            write(AckPackageConfigUtils.configAck(receiveBytes[4], receiveBytes[6], 3, 0));
            resetTimeout();
            receiveBytes = null;
            return;
        }
        // A status-0 ack is queued before the frame is processed, so it goes out ahead of any
        // requests queued by the handler below.
        write(AckPackageConfigUtils.configAck(receiveBytes[4], receiveBytes[6], 0, 1));

        // Each case reads fixed offsets from the frame. The command id is at index 4, the command
        // key at 6, and the payload starts at 9.
        switch (receiveBytes[4]) {
            // Challenge reply. Byte 10 must equal the value that the latest getVerification call
            // computed, and only then is the 0xF1 confirm frame sent. A wrong value gets no answer
            // here.
            case (byte) 0xF0://认证校验
                if ((receiveBytes[10] & 0xff) == verificationCode) {
                    write(IssuedUtil.getSendByte((byte) 0xF1, (byte) 0x00, new byte[]{0}));
                }
                break;
            // Second step after the challenge. It asks for device information when the watch
            // supports it. Otherwise it marks firmware config as unsupported and binds straight
            // away.
            case (byte) 0xF1:
                if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                    if (BleDataUtils.isSupportDeviceInfo) {
                        write(GeneralUtils.requestDeviceInfo());
                    } else {
                        AppConfig.getInstance().setNotSupportFirmwareConfig();
                        write(GeneralUtils.bandleDevice());
                    }
                }
                break;
            case (byte) 0xF3://设备信息：版本号、项目名
                // Byte 9 is the length of the version text that starts at 10. The name length sits
                // right after the version, and the name follows it. With a version length of 3,
                // the version is bytes 10 to 12, the name length is byte 13 and the name starts at
                // 14.
                String versionName = new String(receiveBytes, 10, receiveBytes[9]);
                String projectName = new String(receiveBytes, 11 + receiveBytes[9], receiveBytes[9 + receiveBytes[9] + 1]);
                LogUtils.w("版本号：" + versionName + "  项目名：" + projectName);
                AppConfig.getInstance().setFirmwareVersion(versionName);
                AppConfig.getInstance().setFirmwareName(projectName);
                // The server lookups use both strings before the bind frame is queued, which
                // continues the connection sequence.
                RequestUtils.getFirmwareConfig(versionName, projectName);
                RequestUtils.postBindMac(projectName);
                write(GeneralUtils.bandleDevice());
                break;
            case (byte) 0x05://运动数据指令
                HealthUtils.analusis(receiveBytes);
                // Sport data may arrive as many frames. Each frame pushes sportRunnable back, so
                // it runs once, 5 s after the last frame.
                threadHandler.removeCallbacks(sportRunnable);
                threadHandler.postDelayed(sportRunnable, 5000L);
                break;
            case (byte) 0x08://闹钟提醒指令
                LogUtils.e("NotifyOrWriteUtils:闹钟接收成功");
                // A null parse result marks the alarms for resending. sportRunnable then writes
                // the alarm frame stored in preferences.
                List<AlarmClockBean> alarmClockList = AlarmClockUtils.parsingAlarmClockForFive(receiveBytes);
                if (alarmClockList == null) {
                    alarmDataResend = true;
                } else {
                    alarmDataResend = false;
                    BleDataUtils.setAlarmClock(alarmClockList);
                }
                break;
            case (byte) 0x09://设置指令
                try {
                    // A false result from the parser, meaning the device settings could not be
                    // taken, makes sportRunnable push the stored settings. An exception leaves the
                    // flag as it was.
                    settingDataResend = !UserInfoAndRemindUtils.parsingUseInfoAndRemind(receiveBytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BleDataUtils.setUserUpdate();//读取到个人信息 后 刷新主界面数据
                // During the connection sequence, the settings reply triggers the optional queries
                // that the feature flags allow, then the one-time automatic unit and language
                // set-up.
                if (dataStatus == DataType.SYNCHRONOUS) {//完成个人数据同步
                    if (BleDataUtils.isNewMsgPushSetting) getInstance().write(GeneralUtils.requestNewMessageRemindSetting());
                    if (BleDataUtils.isDrinkWater) getInstance().write(GeneralUtils.requestDrinkReminder());
                    if (BleDataUtils.isSupportPowerSaveSwitch) getInstance().write(GeneralUtils.reqeustPowerSaveSwitch());
                    if (BleDataUtils.supportPaymentType) write(GeneralUtils.requestPaymentSupport());
                    if (BleDataUtils.supportSocialType) write(GeneralUtils.requestSocialSupport());
                    // key_language_auto and key_unit_auto default to true and are saved as false
                    // after the first run, so the phone's units and language are pushed only once.
                    if ((Boolean) SpUtils.getData("key_language_auto", true)) {
                        if ((Boolean) SpUtils.getData("key_unit_auto", true)) {
                            if (BleDataUtils.isShowUnitSwitch) {
                                int unitLanguage = (int) SpUtils.getData("key_device_unit", 1);
                                int temperatureUnit = (int) SpUtils.getData("key_device_temperature_unit", 0);
                                write(SettingIssuedUtils.settingUnit(unitLanguage == 1));
                                write(SettingIssuedUtils.settingTemperatureUnit(temperatureUnit));
                            }
                            // is12HourUnit holds the raw masked bit (0 or 2) from readFeatures.
                            // Here 0 makes the watch and BleDataUtils use the 12-hour clock.
                            if (BleDataUtils.is12HourUnit == 0) {
                                write(SettingIssuedUtils.settingHourUnit(false));
                                BleDataUtils.isHour24 = false;
                                LogUtils.e("小时制========>false");
                            }
                            SpUtils.saveData("key_unit_auto", false);
                        }
                        int languageCode = DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());
                        // If the watch's language differs, the new language is written and the
                        // sequence pauses here. In sync mode, handleAck resumes it with
                        // syncProcess when a setting ack with key 0x15 arrives. A matching or
                        // unsupported language moves on at once.
                        if (DeviceLanguageUtils.isSupportLanguage(languageCode)) {
                            //支持当前系统语言
                            if (BleDataUtils.languageCode != languageCode) {
                                write(SettingIssuedUtils.setLanguage(DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage())));
                                SpUtils.saveData("key_language_auto", false);
                            } else {
                                syncProcess();
                            }
                        } else {
                            //不支持当前系统语言
                            SpUtils.saveData("key_language_auto", false);
                            syncProcess();
                        }
                    } else {
                        syncProcess();
                    }
                }
                break;
            case (byte) 0x0c: //设备控制指令
                // A 10-byte frame carries one value byte at index 9 next to the key. Shorter
                // frames pass only the key.
                if (receiveBytes.length == 10)
                    BleDataUtils.setDeviceContro(receiveBytes[6], receiveBytes[9]);
                else
                    BleDataUtils.setDeviceContro(receiveBytes[6]);
                break;
            case (byte) 0x14://久坐提醒设置
                try {
                    SedentaryRemindBean sedentaryRemindBean = new SedentaryRemindBean();
                    sedentaryRemindBean.setLunchBreak(receiveBytes[9] & 0xff);//午休时间开关
                    sedentaryRemindBean.setSwitchCtr(receiveBytes[10] & 0xff);//提醒开关控制
                    sedentaryRemindBean.setThreshold(HexUtil.byte2IntLR(receiveBytes[11], receiveBytes[12]));//静坐阈值
                    // The interval byte counts 15-unit steps above a base of 30: a raw 1 gives 45
                    // and a raw 0 gives 30.
                    sedentaryRemindBean.setTime((receiveBytes[13] & 0xff) * 15 + 30);//提醒间隔时长
                    sedentaryRemindBean.setStartTime(receiveBytes[14] & 0xff);//开始时间
                    sedentaryRemindBean.setEndTime(receiveBytes[15] & 0xff);//结束时间
                    // Only the low 7 bits are kept as the repeat mask, and bit 7 is dropped.
                    sedentaryRemindBean.setRepeat(receiveBytes[16] & 0b01111111);//重复（低7位）
                    BleDataUtils.remindBean = sedentaryRemindBean;
                    LogUtils.e("SedentaryRemindBean: " + JsonUtils.toJson(sedentaryRemindBean));
                    EventBus.getDefault().post("event_update_sedentaryremindbean");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case (byte) 0x10://吃药提醒设置接收
                LogUtils.e("NotifyOrWriteUtils:吃药提醒接收成功");
                List<AlarmClockBean> alarmClockBeans1 = AlarmClockUtils.parsingAlarmClockForFive(receiveBytes);
                if (alarmClockBeans1 != null) BleDataUtils.setTakeMedicine(alarmClockBeans1);
                break;
            case (byte) 0x11://喝水提醒设置接收
                LogUtils.e("NotifyOrWriteUtils:喝水提醒接收成功");
                DrinkWaterBean drinkWaterBean = new DrinkWaterBean();
                drinkWaterBean.setLunchBreak(receiveBytes[9] & 0xff);//午休时间开关
                drinkWaterBean.setSwitchCtr(receiveBytes[10] & 0xff);//提醒开关控制
                // Unlike the sedentary reminder, the interval has no base offset: a raw 2 gives
                // 30.
                drinkWaterBean.setTime((receiveBytes[11] & 0xff) * 15);//提醒间隔时长
                drinkWaterBean.setStartTime(receiveBytes[12] & 0xff);//开始时间
                drinkWaterBean.setEndTime(receiveBytes[13] & 0xff);//结束时间
                drinkWaterBean.setRepeat(receiveBytes[14] & 0b01111111);//重复（低7位）
                BleDataUtils.waterBean = drinkWaterBean;
                LogUtils.e("喝水信息" + JsonUtils.toJson(BleDataUtils.waterBean));
                break;
            case (byte) 0x12://当前通知接收设置
                NotifyBean notifyBean = new NotifyBean();
                // Each payload byte from 9 to 20 packs two apps. Bit 0 is "can show" and bit 1 is
                // "enabled" for the first app, and bits 4 and 5 are the same pair for the second
                // app. Byte 21 is not read, and byte 22 supplies only its upper pair.
                notifyBean.setShowTelNotify(receiveBytes[9] & 0b00000001);//bit0   1：可展示 0：不展示
                notifyBean.setTelNotify((receiveBytes[9] & 0b00000010) >> 1);//bit1   1：启用推送 0：不推送
                notifyBean.setShowSmsNotify((receiveBytes[9] & 0b00010000) >> 4);
                notifyBean.setSmsNotify((receiveBytes[9] & 0b00100000) >> 5);
                notifyBean.setShowWechatNotify(receiveBytes[10] & 0b00000001);
                notifyBean.setWechatNotify((receiveBytes[10] & 0b00000010) >> 1);
                notifyBean.setShowQqNotify((receiveBytes[10] & 0b00010000) >> 4);
                notifyBean.setQqNotify((receiveBytes[10] & 0b00100000) >> 5);
                notifyBean.setShowDingdingNotify(receiveBytes[11] & 0b00000001);
                notifyBean.setDingdingNotify((receiveBytes[11] & 0b00000010) >> 1);
                notifyBean.setShowWeiboNotify((receiveBytes[11] & 0b00010000) >> 4);
                notifyBean.setWeiboNotify((receiveBytes[11] & 0b00100000) >> 5);
                notifyBean.setShowZfbNotify(receiveBytes[12] & 0b00000001);
                notifyBean.setZfbNotify((receiveBytes[12] & 0b00000010) >> 1);
                notifyBean.setShowTeamsNotify((receiveBytes[12] & 0b00010000) >> 4);
                notifyBean.setTeamsNotify((receiveBytes[12] & 0b00100000) >> 5);
                notifyBean.setShowFacebookNotify(receiveBytes[13] & 0b00000001);
                notifyBean.setFacebookNotify((receiveBytes[13] & 0b00000010) >> 1);
                notifyBean.setShowTwitterNotify((receiveBytes[13] & 0b00010000) >> 4);
                notifyBean.setTwitterNotify((receiveBytes[13] & 0b00100000) >> 5);
                notifyBean.setShowWhatsappNotify(receiveBytes[14] & 0b00000001);
                notifyBean.setWhatsappNotify((receiveBytes[14] & 0b00000010) >> 1);
                notifyBean.setShowSnapchatNotify((receiveBytes[14] & 0b00010000) >> 4);
                notifyBean.setSnapchatNotify((receiveBytes[14] & 0b00100000) >> 5);
                notifyBean.setShowInstagramNotify(receiveBytes[15] & 0b00000001);
                notifyBean.setInstagramNotify((receiveBytes[15] & 0b00000010) >> 1);
                notifyBean.setShowMessengerNotify((receiveBytes[15] & 0b00010000) >> 4);
                notifyBean.setMessengerNotify((receiveBytes[15] & 0b00100000) >> 5);
                notifyBean.setShowLinkedInNotify(receiveBytes[16] & 0b00000001);
                notifyBean.setLinkedInNotify((receiveBytes[16] & 0b00000010) >> 1);
                notifyBean.setShowSkypeNotify((receiveBytes[16] & 0b00010000) >> 4);
                notifyBean.setSkypeNotify((receiveBytes[16] & 0b00100000) >> 5);
                notifyBean.setShowKakaoTalkNotify(receiveBytes[17] & 0b00000001);
                notifyBean.setKakaoTalkNotify((receiveBytes[17] & 0b00000010) >> 1);
                notifyBean.setShowTelegramNotify((receiveBytes[17] & 0b00010000) >> 4);
                notifyBean.setTelegramNotify((receiveBytes[17] & 0b00100000) >> 5);
                notifyBean.setShowVkNotify(receiveBytes[18] & 0b00000001);
                notifyBean.setVkNotify((receiveBytes[18] & 0b00000010) >> 1);
                notifyBean.setShowZaloNotify((receiveBytes[18] & 0b00010000) >> 4);
                notifyBean.setZaloNotify((receiveBytes[18] & 0b00100000) >> 5);
                notifyBean.setShowViberNotify(receiveBytes[19] & 0b00000001);
                notifyBean.setViberNotify((receiveBytes[19] & 0b00000010) >> 1);
                notifyBean.setShowLineNotify((receiveBytes[19] & 0b00010000) >> 4);
                notifyBean.setLineNotify((receiveBytes[19] & 0b00100000) >> 5);
                notifyBean.setShowOtherNotify(receiveBytes[20] & 0b00000001);
                notifyBean.setOtherNotify((receiveBytes[20] & 0b00000010) >> 1);
                notifyBean.setShowOutlookNotify((receiveBytes[20] & 0b00010000) >> 4);
                notifyBean.setOutlookNotify((receiveBytes[20] & 0b00100000) >> 5);
                notifyBean.setShowMAXNotify((receiveBytes[22] & 0b00010000) >> 4);
                notifyBean.setmAXNotify((receiveBytes[22] & 0b00100000) >> 5);
                // The parsed bean replaces the shared one, is saved to preferences and is posted
                // on EventBus, so screens and later reconnects see the same values.
                BleDataUtils.notifyBean = notifyBean;
                SharePreferenceNotify.saveShareNotify(MyApp.getApplication(), BleDataUtils.notifyBean);
                LogUtils.e("通知信息" + BleDataUtils.notifyBean.toString());
                EventBus.getDefault().post(BleDataUtils.notifyBean);
                break;
            case (byte) 0x0e://3.0蓝牙地址
                int mac;
                byte[] macByt;
                // The payload from index 9 is the address. It is saved only when it is exactly 6
                // bytes and not the all-zero address, but it is always passed on with a flag
                // saying whether the length was 6.
                macByt = new byte[receiveBytes.length - 9];
                System.arraycopy(receiveBytes, 9, macByt, 0, receiveBytes.length - 9);
                LogUtils.e("0x0E 3.0蓝牙: " + HexUtil.encodeHexStr(macByt));
                mac = macByt.length;
                if (!TextUtils.equals("00:00:00:00:00:00", HexUtil.toHexString(macByt)) && mac == 6)
                    SpUtils.saveData("key_bt_mac", HexUtil.toHexString(macByt));

                BleDataUtils.handleMountBTInfo(receiveBytes[6], macByt, mac == 6);
                break;
            case (byte) 0x20:
                if (receiveBytes[6] == 0x00) {//读取蓝牙名
                    String bleNames;
                    byte[] bleNameBytes = new byte[receiveBytes.length - 9];
                    System.arraycopy(receiveBytes, 9, bleNameBytes, 0, receiveBytes.length - 9);
                    bleNames = new String(bleNameBytes, StandardCharsets.UTF_8);
                    String[] names = bleNames.split("-");
                    String bleName = names[0];
                    String bleMacName = names.length > 1 ? names[1] : "";
                }
                break;
            case (byte) 0x1f://配对结果
                // Only key 0x01 carries a pairing result. The pairing dialog is closed first, then
                // 0 posts the refusal event and 1 continues with the bind frame.
                if (receiveBytes[6] == 0x01) {
                    if (qmuiDialog != null && qmuiDialog.isShowing()) {
                        qmuiDialog.dismiss();
                    }
                    if (receiveBytes[9] == 0) {
                        EventBus.getDefault().post("com.lanremex.hyfit.bind_refuse");
                    } else if (receiveBytes[9] == 1) {
                        write(GeneralUtils.bandleDevice());
                    }
                }
                break;
            case (byte) 0x1a://省电开关、社交支持、支付支持
                // Keys 0x08 and 0x09 carry the power-save switch in byte 9.
                if (receiveBytes[6] == 0x08 || receiveBytes[6] == 0x09) {
                    PowerLowerBean powerLowerBean = new PowerLowerBean();
                    powerLowerBean.setPowerSwitch(receiveBytes[9] & 0xff);
                    BleDataUtils.powerSave = powerLowerBean;
                }
                // Keys 0x03 and 0x04 carry a bitmap of supported social apps in byte 12, bit 0 to
                // bit 7, with one more flag in bit 0 of byte 11.
                if (receiveBytes[6] == 0x03 || receiveBytes[6] == 0x04) {//支持社交
                    BleDataUtils.isSupportSocWechat = (receiveBytes[12] & 0b00000001) == 0x01;
                    BleDataUtils.isSupportSocQQ = (receiveBytes[12] & 0b00000010) == 0x02;
                    BleDataUtils.isSupportSocFacebook = (receiveBytes[12] & 0b00000100) == 0x04;
                    BleDataUtils.isSupportSocTwitter = (receiveBytes[12] & 0b00001000) == 0x08;
                    BleDataUtils.isSupportSocOther = (receiveBytes[12] & 0b00010000) == 0x10;
                    BleDataUtils.isSupportSocWhatApp = (receiveBytes[12] & 0b00100000) == 0x20;
                    BleDataUtils.isSupportSocSkype = (receiveBytes[12] & 0b01000000) == 0x40;
                    BleDataUtils.isSupportSocInstag = (receiveBytes[12] & 0b10000000) == 0x80;
                    BleDataUtils.isSupportSocLine = (receiveBytes[11] & 0b00000001) == 0x01;
                }
                // Keys 0x05 and 0x06 carry the supported payment types in the low five bits of
                // byte 12.
                if (receiveBytes[6] == 0x05 || receiveBytes[6] == 0x06) {//支持支付
                    BleDataUtils.isSupportPayZFB = (receiveBytes[12] & 0b00000001) == 0x01;
                    BleDataUtils.isSupportPayPaypal = (receiveBytes[12] & 0b00000010) == 0x02;
                    BleDataUtils.isSupportPayWechat = (receiveBytes[12] & 0b00000100) == 0x04;
                    BleDataUtils.isSupportPayQQ = (receiveBytes[12] & 0b00001000) == 0x08;
                    BleDataUtils.isSupportPayOther = (receiveBytes[12] & 0b00010000) == 0x10;
                }
                // Runs for every 0x1a frame, whatever the key, so listeners refresh even when no
                // branch above matched.
                BleDataUtils.setSettingUpdate();
                break;
            case 0X0F: {
                LogUtils.e("0x0F 表盘相关指令");
                byte[] data = new byte[receiveBytes.length - 9];
                System.arraycopy(receiveBytes, 9, data, 0, receiveBytes.length - 9);
                //解析表盘指令
                BleDataUtils.handleWatchFaceInfo(receiveBytes[6], data);
                // During sync, replies to keys 0x02 and 0x09 go on to the customised watch-face
                // query (0x0F/0x04) when it is supported. Otherwise they go to the unit setting
                // or, without a unit switch, to syncLastStep.
                if (receiveBytes[6] == 0x02) {
                    if (dataStatus == DataType.SYNCHRONOUS) {
                        if (BleDataUtils.isSupportWatchFaceCustomize) {//可以查询客制化表盘信息
                            write(IssuedUtil.getSendByte((byte) 0X0F, (byte) 0x04));
                        } else {
                            if (BleDataUtils.isShowUnitSwitch) {
                                int unitLanguage = (int) SpUtils.getData("key_device_unit", 1);
                                write(SettingIssuedUtils.settingUnit(unitLanguage == 1));
                            } else {
                                syncLastStep();
                            }
                        }
                    }
                } else if (receiveBytes[6] == 0x05) {
                    // The reply to the customised watch-face query ends the watch-face step, so
                    // the sync moves on to units or its final step.
                    if (dataStatus == DataType.SYNCHRONOUS) {
                        if (BleDataUtils.isShowUnitSwitch) {
                            int unitLanguage = (int) SpUtils.getData("key_device_unit", 1);
                            write(SettingIssuedUtils.settingUnit(unitLanguage == 1));
                        } else {
                            syncLastStep();
                        }
                    }
                } else if (receiveBytes[6] == 0x06) {//自定义表盘状态返回
                    // Byte 9 equal to 1 reports a successful custom watch-face update and is
                    // forwarded as a broadcast. Any other value is ignored.
                    if (receiveBytes[9] == 1) {
                        MyApp.getApplication().sendBroadcast(new Intent("com.lanremex.hyfit.custom_watch_face_update"));
                    }
                } else if (receiveBytes[6] == 0x09) {
                    if (dataStatus == DataType.SYNCHRONOUS) {
                        if (BleDataUtils.isSupportWatchFaceCustomize) {//可以查询客制化表盘信息
                            write(IssuedUtil.getSendByte((byte) 0X0F, (byte) 0x04));

                        } else {
                            if (BleDataUtils.isShowUnitSwitch) {
                                int unitLanguage = (int) SpUtils.getData("key_device_unit", 1);
                                write(SettingIssuedUtils.settingUnit(unitLanguage == 1));
                            } else {
                                syncLastStep();
                            }
                        }
                    }
                } else if (receiveBytes[6] == 0x08) {
                    if (receiveBytes[9] == 1) {
                        EventBus.getDefault().post("com.lanremex.hyfit.custom_dial_update");
                    }
                }
                break;
            }
            case (byte) 0x13: {//OTA信息
                // With key 0x02, byte 9 is an update status mapped to an OtaStatusEvent code: 2
                // becomes 4, 1 becomes 2 and 3 becomes 3. Other values are only logged.
                if (receiveBytes.length > 7 && receiveBytes[6] == (byte) 0x02) {
                    switch (receiveBytes[9]) {
                        case 0x02:
                            EventBus.getDefault().post(new OtaStatusEvent(4));
                            break;
                        case 0x01:
                            EventBus.getDefault().post(new OtaStatusEvent(2));
                            break;
                        case 0x03:
                            EventBus.getDefault().post(new OtaStatusEvent(3));
                            break;
                        default:
                            LogUtils.d("COMMAND_ID_OTA_NEW: 开始升级");
                            break;
                    }
                } else if (receiveBytes.length >= 13) {
                    // Byte 13 is the version length and the version follows from 14. The next byte
                    // holds the name length, and the name follows it. Any index error here is only
                    // logged, so the code below still runs.
                    try {
                        byte[] versionBytes = new byte[receiveBytes[13]];
                        System.arraycopy(receiveBytes, 14, versionBytes, 0, receiveBytes[13]);
                        LogUtils.d("versionBytes: " + new String(versionBytes));
                        byte[] nameBytes = new byte[receiveBytes[13 + receiveBytes[13] + 1]];
                        System.arraycopy(receiveBytes, 14 + receiveBytes[13] + 1, nameBytes, 0, receiveBytes[13 + receiveBytes[13] + 1]);
                        LogUtils.d("name: " + new String(nameBytes));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The whole payload from index 9, as uppercase hex without separators, becomes
                    // the OTA identity. It is stored in AppConfig and preferences and sent to the
                    // server for the forced-update check.
                    String otaUniqueCode = HexUtil.formatHexString(Arrays.copyOfRange(receiveBytes, 9, receiveBytes.length), false).toUpperCase();
                    LogUtils.d("otaUniqueCode: " + otaUniqueCode);
                    AppConfig.getInstance().setOtaUniqueCode(otaUniqueCode);
                    SpUtils.saveData("key_ota_uniquecode", otaUniqueCode);
                    EventBus.getDefault().post("OTA_INFO_READY");
                    RequestUtils.getForceUpdate(otaUniqueCode);
                }
                break;
            }
            case (byte) 0x19://特征支持
                // Marks the features as pushed by the device. handleAck then skips reading the
                // features characteristic after the 0x19 ack.
                setFeatureUpload(true);
                byte[] fbytes = Arrays.copyOfRange(receiveBytes, 9, receiveBytes.length);
                readFeatures(fbytes);
                break;
        }
        // Clearing the buffer after dispatch lets the next packet start a new frame. The ack and
        // checksum-failure paths return or clear earlier.
        receiveBytes = null;
    }

    //用来记录特征是上传解析还是查询解析上传的
    private boolean featureUpload = false;

    /**
     * featureUpload starts false and becomes true when a 0x19 frame arrives. handleAck reads it so
     * that features are read from the characteristic only when the device did not push them.
     */
    public void setFeatureUpload(boolean featureUpload) {
        this.featureUpload = featureUpload;
    }

    /**
     * Next step of the sync after settings and language. It asks for watch-face info (0x0F/0x01)
     * when supported, else writes the unit setting, else goes to the final step.
     */
    private void syncProcess() {
        if (BleDataUtils.isSupportWatchFaceSet) {
            write(IssuedUtil.getSendByte((byte) 0x0F, (byte) 0x01));
        } else if (BleDataUtils.isShowUnitSwitch) {
            int unitLanguage = (int) SpUtils.getData("key_device_unit", 1);
            write(SettingIssuedUtils.settingUnit(unitLanguage == 1));
        } else {
            syncLastStep();
        }
    }

    //运动数据接收结束后：补发未同步的闹钟与设置，然后读取电量
    private Runnable sportRunnable = () -> {
        // Runs 5 s after the last sport-data frame and ends the sync state before any resend.
        dataStatus = DataType.GENERAL;
        // Resends the alarm frame stored as hex in preferences. An empty stored value still gets
        // written.
        if (this.alarmDataResend) {
            alarmDataResend = false;
            write(HexUtil.hexStringToBytes((String) SpUtils.getData("alarm_clock", "")));
        }
        LogUtils.d("sportRunnable settingDataResend: " + this.settingDataResend);
        // Pushes every stored setting back to the watch in a fixed order. A setting with no stored
        // hex is sent with the default bean shown next to it. Each frame joins the queue and goes
        // out one at a time, waiting for its ack.
        if (this.settingDataResend) {
            settingDataResend = false;
            //先发佩戴方式
            String wearingWay = (String) SpUtils.getData("wearing_way", "");
            if (TextUtils.isEmpty(wearingWay)) {
                write(SettingIssuedUtils.setWearingWay(true));
            } else {
                write(HexUtil.hexStringToBytes(wearingWay));
            }
            //设备基础设置
            String deviceBasisStr = (String) SpUtils.getData("setting_device_basis", "");
            if (TextUtils.isEmpty(deviceBasisStr)) {
                write(SettingIssuedUtils.settingDeviceBasis(true));
            } else {
                write(HexUtil.hexStringToBytes(deviceBasisStr));
            }
            //语言
            String lanStr = (String) SpUtils.getData("key_set_language", "");
            LogUtils.e("sportRunnable language: " + lanStr);
            if (TextUtils.isEmpty(lanStr)) {
                write(SettingIssuedUtils.setLanguage(0));
            } else {
                write(HexUtil.hexStringToBytes(lanStr));
            }
            //提醒信息
            String str = (String) SpUtils.getData("key_notify_remind", "");
            if (TextUtils.isEmpty(str)) {
                write(SettingIssuedUtils.settingNotify(new NotifyBean()));
            } else {
                write(HexUtil.hexStringToBytes(str));
            }
            //抬手亮屏
            str = (String) SpUtils.getData("key_hand_bright", "");
            if (TextUtils.isEmpty(str)) {
                write(SettingIssuedUtils.settingDeviceBasisHandBriht(new PowerLowerBean(0, 0x08, 0, 0x16, 0)));
            } else {
                write(HexUtil.hexStringToBytes(str));
            }
            //勿扰模式
            str = (String) SpUtils.getData("key_disturb_mode", "");
            if (TextUtils.isEmpty(str)) {
                write(SettingIssuedUtils.settingDisturbMode(new PowerLowerBean(0, 0x16, 0, 0x08, 0)));
            } else {
                write(HexUtil.hexStringToBytes(str));
            }

            //睡眠监测
            str = (String) SpUtils.getData("key_sleep_monitoring", "");
            if (TextUtils.isEmpty(str)) {
                write(SettingIssuedUtils.settingSleepNonitring(new PowerLowerBean(1, 0x16, 0, 0x08, 0)));
            } else {
                write(HexUtil.hexStringToBytes(str));
            }

            //自动心率
            str = (String) SpUtils.getData("key_heart_auto", "");
            if (TextUtils.isEmpty(str)) {
                HeartAutoTestBean heartAutoTestBean = new HeartAutoTestBean(0, 0x08, 0, 0x16, 0);
                heartAutoTestBean.setCycle(60);
                heartAutoTestBean.setHeartSleep(1);
                write(SettingIssuedUtils.setHeartAuto(heartAutoTestBean));
            } else {
                write(HexUtil.hexStringToBytes(str));
            }

            //久坐提醒
            str = (String) SpUtils.getData("key_sedentary_remind", "");
            if (TextUtils.isEmpty(str)) {
                // 127 sets all seven repeat bits, the same bits the 0x14 parse keeps, so the
                // default repeats on every day bit.
                write(SettingIssuedUtils.settingSedentaryRemind(new SedentaryRemindBean(0, 0, 15, 45, 8, 22, 127)));
            } else {
                write(HexUtil.hexStringToBytes(str));
            }
            //喝水提醒

            str = (String) SpUtils.getData("key_drink_water_remind", "");
            if (TextUtils.isEmpty(str)) {
                //休息时间段提醒、开关、间隔时间、开始时间、结束时间、重复
                write(SettingIssuedUtils.settingDrinkWater(new DrinkWaterBean(0, 0, 15, 0x08, 0x16, 127)));
            } else {
                write(HexUtil.hexStringToBytes(str));
            }

            // The profile frame is queued last, after all reminder settings.
            write(SettingIssuedUtils.setProfile());
        }
        // Reading the battery level comes last. In sync mode, the reply to that read goes on with
        // verification, device info or bind in onRead.
        if (MBleManager.getInstance().isConnect()) {
            LogUtils.e("read battery --");
            readData("0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
        }
    };

    /**
     * Full reset after a send failure or a parse exception. It drops every queued frame and any
     * partial incoming frame, cancels the ack timeout and leaves sync mode. isOTA is not changed.
     */
    public void restAll() {
        LogUtils.e("重置所有状态");
        dataStatus = DataType.GENERAL;
        threadHandler.removeCallbacks(timeoutRun);
        isSending = false;
        commandList.clear();
        receiveBytes = null;
    }

    /**
     * Restarts the 100 s ack timeout from now. After a checksum failure, the device gets a full
     * window to resend.
     */
    private void resetTimeout() {
        LogUtils.e("send timeout resetTimeout");
        threadHandler.removeCallbacks(timeoutRun);
        threadHandler.postDelayed(timeoutRun, 100 * 1000);
    }

    //在第4字节处插入校验和
    private byte[] addSumCheck(byte[] data) {
        // Adds every byte as a signed value and inserts the low 8 bits at index 3, which moves the
        // rest one place right. For DF 00 02 05 01 the sum is -25, the sum byte is 0xE7 and the
        // result is DF 00 02 E7 05 01.
        int sum = 0;
        for (byte datum : data) {
            sum += datum;
        }
        byte[] copy = new byte[data.length + 1];
        System.arraycopy(data, 0, copy, 0, 3);
        copy[3] = (byte) (sum & 0xff);
        System.arraycopy(data, 3, copy, 4, data.length - 3);
        return copy;
    }

    /**
     * alarmDataResend and settingDataResend are set by the 0x08 and 0x09 handlers and are consumed
     * and cleared by sportRunnable.
     */
    private boolean alarmDataResend = false;
    private boolean settingDataResend = false;
    /**
     * Set from outside through setOTA. While it is true, write and readData return at once, so no
     * frames are queued during an update.
     */
    private boolean isOTA = false;

    /**
     * Holds the pairing dialog so that a new dialog or a 0x1f pairing result can close the one
     * already shown.
     */
    private QMUIDialog qmuiDialog;

    public DataType getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(DataType dataStatus) {
        this.dataStatus = dataStatus;
    }

    /**
     * Routes each notification by characteristic. Data-channel packets go to dataHandle, where any
     * exception resets everything. The two OTA channels go to their helpers, and anything else is
     * treated as a read result.
     */
    @Override
    public void onChange(String uuid, byte[] data) {
        if (uuid.equals("6E400003-B5A3-F393-E0A9-E50E24DCCA9F")) {
            try {
                dataHandle(data);
            } catch (Exception e) {
                e.printStackTrace();
                dataStatus = DataType.GENERAL;
                restAll();
            }
        } else if (uuid.equalsIgnoreCase(BleConstants.OTANotifyUuid)) {
            // Compared without case, unlike the data-channel check above, so the OTA UUID
            // constants match in either case.
            OTANotifyWriteUtils.getInstance().onChange(data);
        } else if (uuid.equalsIgnoreCase(BleConstants.OTANotifyUuid5610)) {
            Cus5610OTANotifyWriteUtils.getInstance().onChange(data);
        } else {
            try {
                onRead(uuid, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles characteristic read results. Several cases start the next read, which forms the
     * connection chain: device name, then protocol version, then firmware version, then the
     * feature command. Platform code leads to the battery read, and the battery read leads to
     * verification or bind. An unknown UUID is only logged.
     */
    public void onRead(String uuid, byte[] data) {
        LogUtils.e("onRead: " + uuid + " data:" + HexUtil.formatHexString(data));
        switch (uuid) {
            // Firmware revision text is stored for SettingIssuedUtils, then the device-features
            // command is queued. Its ack or 0x19 reply leads to readFeatures.
            case "00002A26-0000-1000-8000-00805F9B34FB"://读取版本号
                String vesion = new String(data);
                SettingIssuedUtils.FRIMWARE_REVISION = vesion;
                LogUtils.e("vesion:版本号：" + vesion);
                getInstance().write(SettingIssuedUtils.getDeviceFeatures());
                break;
            case "00002A00-0000-1000-8000-00805F9B34FB"://设备名
                readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A27-0000-1000-8000-00805F9B34FB");
                String name = new String(data);
                // This one exact device name turns off the hourly step data preference.
                if (name.equals("HIGH X8"))
                    SpUtils.saveData("key_show_hour_step_data", false);
                break;
            case "00002A27-0000-1000-8000-00805F9B34FB"://读取协议版本号
                String vesionName = new String(data);
                LogUtils.e("vesion:PROTOCOL_VERSION原始数据：" + vesionName);
                // Only the leading number is kept: V3.10 becomes 3.10, then 3. Text that is not
                // numeric throws NumberFormatException, which onChange catches and only prints.
                if (vesionName.startsWith("V") || vesionName.startsWith("v"))
                    vesionName = vesionName.substring(1);
                if (vesionName.contains("."))
                    vesionName = vesionName.substring(0, vesionName.indexOf("."));
                LogUtils.e("vesion:versionNameCode ：" + vesionName);
                IssuedUtil.PROTOCOL_VERSION = (byte) Integer.valueOf(vesionName).intValue();
                // The firmware read is issued after PROTOCOL_VERSION is set, so the features
                // command that follows is built with it.
                readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A26-0000-1000-8000-00805F9B34FB");
                LogUtils.e("vesion:PROTOCOL_VERSION：" + IssuedUtil.PROTOCOL_VERSION);
                break;
            case "00002A19-0000-1000-8000-00805F9B34FB"://读取电量
                // Byte 0 is read as an unsigned level. An empty array throws, and onChange catches
                // it.
                LogUtils.e("电量：：" + (data[0] & 0xff));
                BleConstants.battery = data[0] & 0xff;
                if (dataStatus == DataType.SYNCHRONOUS) {
                    // During sync, the next step waits 500 ms on the handler thread. SDK devices
                    // are checked before device-info support, so the challenge takes priority.
                    threadHandler.postDelayed(() -> {
                        LogUtils.e("onRead 发送绑定命令");
                        if (BleDataUtils.isSDKDevice) {//SDK设备需要认证
                            write(getVerification());
                        } else if (BleDataUtils.isSupportDeviceInfo) {
                            write(GeneralUtils.requestDeviceInfo());
                        } else {
                            AppConfig.getInstance().setNotSupportFirmwareConfig();
                            write(GeneralUtils.bandleDevice());
                        }
                    }, 500);
                }
                break;
            case "00002A25-0000-1000-8000-00805F9B34FB"://读取平台码
                String code = "";
                // Only the first 8 bytes count. Shorter data leaves the code empty, so no
                // preference is changed and the chain still goes on to the battery read.
                if (data.length == 8) {
                    code = new String(data);
                } else if (data.length > 8) {
                    byte[] temp = new byte[8];
                    System.arraycopy(data, 0, temp, 0, 8);
                    code = new String(temp);
                }
                // Known codes are stored as a preference value. Unknown codes leave the stored
                // value as it was.
                switch (code) {
                    case "10000002":
                        SpUtils.saveData("key_platform_code", "4");
                        break;
                    case "10000003":
                        SpUtils.saveData("key_platform_code", "3");
                        break;
                    case "10000004":
                        SpUtils.saveData("key_platform_code", "7");
                        break;
                    case "10000005":
                        SpUtils.saveData("key_platform_code", "8");
                        break;
                }
                readData("0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
                break;
            case "00002A28-0000-1000-8000-00805F9B34FB":
                LogUtils.e("DEVICE_FUNCTION_READ 手表功能：" + HexUtil.encodeHexStr(data));
                // The feature bitmap is read from the characteristic when the device did not push
                // it in a 0x19 frame (see handleAck).
                readFeatures(data);
                break;
        }
    }

    /**
     * Sends the pairing code to the watch, then shows a confirmation dialog that cannot be
     * dismissed. It uses the stored code, or 0 if none is stored, and the two buttons send pairing
     * status 0 or 1.
     */
    private void pairDeviceDlg() {
        write(GeneralUtils.pairCode2device());
        // The stored code comes back through Gson typing as a byte array. Null is replaced by {0}
        // below so that byte2IntLR always gets data.
        byte[] bytes = (byte[]) SpUtils.getShareData("BLE_PAIR_CODE", new TypeToken<byte[]>() {
        }.getType());
        // Closes any dialog already showing, so only one pairing prompt is open at a time.
        if (qmuiDialog != null && qmuiDialog.isShowing()) {
            qmuiDialog.dismiss();
        }
        // Built on the current top activity, so it needs an activity in the foreground.
        qmuiDialog = new QMUIDialog.MessageDialogBuilder(MyApp.getApplication().getTopActivity())
                .setTitle(MyApp.getApplication().getApplicationContext().getString(R.string.bluetooth_pair_request))
                .setMessage(MyApp.getApplication().getApplicationContext().getString(R.string.pair_msg, MBleManager.getInstance().getDeviceName(), HexUtil.byte2IntLR(bytes == null ? new byte[]{0} : bytes)))
                .addAction(R.string.cancenl, (dialog, index) -> {
                    dialog.dismiss();
                    write(SettingIssuedUtils.pairStatus2device(0));
                    EventBus.getDefault().post("com.lanremex.hyfit.bind_refuse");
                })
                .addAction(MyApp.getApplication().getApplicationContext().getString(R.string.pairing), (dialog, index) -> {
                    dialog.dismiss();
                    write(SettingIssuedUtils.pairStatus2device(1));
                }).create();
        qmuiDialog.setCancelable(false);
        qmuiDialog.show();
    }

    /**
     * Turns the feature bitmap into BleDataUtils flags. Data must start with 0xAA. Each later byte
     * is read only if the array is long enough, otherwise its flags get fixed defaults. After
     * parsing, it may start pairing or verification and, with MainActivity present, it enters sync
     * mode.
     */
    private void readFeatures(byte[] data) {
        LogUtils.e("手表功能：" + HexUtil.encodeHexStr(data));
        // Without the 0xAA marker, the else branch at the end resets every flag to the same
        // defaults used for short data.
        if (data[0] == (byte) 0xaa) {
            // Byte 1 holds the basic flags from bit 7 down to bit 0. Bit 5 is not read.
            BleDataUtils.isBLE3 = (data[1] & (1 << 7)) == 0b10000000;
            LogUtils.e("isBLE3: " + BleDataUtils.isBLE3);
            BleDataUtils.isShowContact = (data[1] & (1 << 6)) == 0b01000000;
            BleDataUtils.isShowTemperature = (data[1] & (1 << 4)) == 0b00010000;
            BleDataUtils.isShowHourUnitSwitch = (data[1] & (1 << 3)) == 0b00001000;
            BleDataUtils.isShowUnitSwitch = (data[1] & (1 << 2)) == 0b00000100;
            BleDataUtils.isLanguageEnable = (data[1] & (1 << 1)) == 0b00000010;
            LogUtils.e("isLanguageEnable: " + BleDataUtils.isLanguageEnable);

            BleDataUtils.isSupportBloodOxygen = (data[1] & (1)) == 0b00000001;
            LogUtils.e("isSupportBloodOxygen: " + BleDataUtils.isSupportBloodOxygen);

            // Byte 2: bits 7 to 5 are watch-face support, bit 4 is inverted (set makes
            // isChoosePaper false) and the low nibble is the resolution code.
            if (data.length >= 3) {

                BleDataUtils.isSupportWatchFaceSet = (data[2] & ((byte) 1 << 7)) == 0b10000000;
                BleDataUtils.isSupportWatchFaceCustomize = (data[2] & ((byte) 1 << 6)) == 0b01000000;
                BleDataUtils.isSupportWatchFacePush = (data[2] & ((byte) 1 << 5)) == 0b00100000;
                // Inverted bit: set means false, and a missing byte defaults to true.
                BleDataUtils.isChoosePaper = (data[2] & ((byte) 1 << 4)) != 0b00010000;
                // The low nibble gives a resolution code. It is overwritten when byte 16 has a
                // non-zero low six bits.
                BleDataUtils.deviceResolutionRatio = data[2] & 0xf;//表盘分辨率
                LogUtils.e("手表功能 表盘："
                        + BleDataUtils.isSupportWatchFaceSet + " "
                        + BleDataUtils.isShowHourUnitSwitch + " "
                        + BleDataUtils.isSupportWatchFaceCustomize + " "
                        + BleDataUtils.isSupportWatchFacePush + " 分辨率  "
                        + BleDataUtils.deviceResolutionRatio);
            } else {
                BleDataUtils.isSupportWatchFaceSet = false;
                BleDataUtils.isSupportWatchFaceCustomize = false;
                BleDataUtils.isSupportWatchFacePush = false;
                BleDataUtils.isChoosePaper = true;
            }
            if (data.length >= 4) {
                BleDataUtils.isSupportViber = (data[3] & ((byte) 1 << 6)) == 0b01000000;
                BleDataUtils.deviceScreenShape = data[3] & 0xf;//屏幕形状
                LogUtils.e("手表屏幕形状：" + BleDataUtils.deviceScreenShape + " viber: " + BleDataUtils.isSupportViber);
            } else {
                BleDataUtils.isSupportViber = false;
                BleDataUtils.deviceScreenShape = 0;
            }

            // When language support is set, bytes 4 to 11 are read without a length check, so such
            // data must be at least 12 bytes long. getLanguage turns the same eight bytes into
            // names.
            if (BleDataUtils.isLanguageEnable) {//支持语言设置
                AppConfig.getInstance().setDeviceSupportLanguageBytes(data[4], data[5], data[6], data[7], data[8], data[9], data[10], data[11]);
                AppConfig.getInstance().setDeviceLanguageList(getLanguage(data[4], data[5], data[6], data[7], data[8], data[9], data[10], data[11]));
            } else {
                AppConfig.getInstance().setDeviceSupportLanguageBytes((byte) 0xc0);
                AppConfig.getInstance().setDefaultDeviceLanguageList();
            }
            //运动模式支持
            if (data.length >= 14) {
                // Byte 13 is the supported sport-mode mask, and 0 when absent.
                BleDataUtils.supportSportMode = data[13];
            } else {
                BleDataUtils.supportSportMode = 0;
            }

            if (data.length >= 15) {

                // Bits 7 and 6 are inverted: a cleared bit shows heart rate or blood pressure, and
                // a missing byte shows both.
                BleDataUtils.isShowHeartRate = (data[14] & (1 << 7)) == 0b00000000; // 心率
                LogUtils.e("isShowHeartRate: " + BleDataUtils.isShowHeartRate);
                BleDataUtils.isShowBloodPressure = (data[14] & (1 << 6)) == 0b00000000; // 血压
                LogUtils.e("isShowBloodPressure: " + BleDataUtils.isShowBloodPressure);

                BleDataUtils.isPushCall = (data[14] & (1 << 5)) == 0b00100000; //是否是推送电话号码模式
                LogUtils.e("isPushCall: " + BleDataUtils.isPushCall);

                BleDataUtils.isSupportSOS = (data[14] & (1 << 4)) == 0b00010000; //bit4: 是否支持SOS
                BleDataUtils.isSupport200Contact = (data[14] & (1 << 3)) == 0b00001000;//200个联系人设备
                BleDataUtils.isSupportZalo = (data[14] & 1) == 1;
            } else {

                BleDataUtils.isShowHeartRate = true; // 心率
                BleDataUtils.isShowBloodPressure = true; // 血压
                BleDataUtils.isPushCall = false;
                BleDataUtils.isSupportSOS = false;
                BleDataUtils.isSupport200Contact = false;
                BleDataUtils.isSupportZalo = false;
            }
            if (data.length >= 16) {
                // Bit 7 is inverted (set means no raise-to-wake). Bits 5 and 4 decide, at the
                // battery step of the sync, between device info and the SDK challenge.
                BleDataUtils.isSupportRaiseWake = (data[15] & (1 << 7)) != 0b10000000;
                BleDataUtils.isSupportPair = (data[15] & (1 << 6)) == 0b01000000;
                //bit5: 手表信息,设备电量、设备信息 1:支持 0:不支持
                BleDataUtils.isSupportDeviceInfo = (data[15] & (1 << 5)) == 0b00100000;
                LogUtils.e("isSupportDeviceInfo: " + BleDataUtils.isSupportDeviceInfo);
                //bit4:SDK设备认证 1:支持 0:不支持
                BleDataUtils.isSDKDevice = (data[15] & (1 << 4)) == 0b00010000;
                LogUtils.e("BleDataUtils.isSDKDevice: " + BleDataUtils.isSDKDevice);
                BleDataUtils.isTakeMedicine = (data[15] & (1 << 3)) == 0b00001000;
                BleDataUtils.isDrinkWater = (data[15] & (1 << 2)) == 0b00000100;
                //bit1 :0:不需要新增消息推送设置，1:需新增消息推送设置
                BleDataUtils.isNewMsgPushSetting = (data[15] & (1 << 1)) == 0b00000010;
                LogUtils.e("isNewMsgPushSetting: " + BleDataUtils.isNewMsgPushSetting);
                BleDataUtils.isWorkout = (data[15] & 1) == 1;
                LogUtils.e("isWorkout: " + BleDataUtils.isWorkout);
            } else {
                BleDataUtils.isSupportRaiseWake = true;
                BleDataUtils.isSupportPair = false;
                BleDataUtils.isSupportDeviceInfo = false;
                BleDataUtils.isSDKDevice = false;
                BleDataUtils.isTakeMedicine = false;
                BleDataUtils.isDrinkWater = false;
                BleDataUtils.isNewMsgPushSetting = false;
                BleDataUtils.isWorkout = false;
            }

            if (data.length >= 17) {
                // Byte 16 also posts CONNECT_QUERY_OTA every time it is present, so OTA checks run
                // only on devices that send 17 or more bytes.
                BleDataUtils.isScanConnnect = (data[16] & (1 << 7)) == 0b10000000;
                //bit6: 是否能空中升级  1:支持 0:不支持
                BleDataUtils.isOTA = (data[16] & (1 << 6)) == 0b01000000;

                byte resolution = data[16];
                //bit5-0: 屏幕分辨率
                if ((data[16] & 0b111111) != 0x00) {
                    BleDataUtils.deviceResolutionRatio = (resolution & 0b00111111) + 15;
                    BleDataUtils.resolution = data[16] & 0b111111;
                }

                LogUtils.d("isScanConnnect: " + BleDataUtils.isScanConnnect
                        + " isOTA: " + BleDataUtils.isOTA + " resolution: " + BleDataUtils.resolution + " 分辨率  " + BleDataUtils.deviceResolutionRatio);
                EventBus.getDefault().post("CONNECT_QUERY_OTA");
            } else {
                BleDataUtils.isScanConnnect = false;
                BleDataUtils.isOTA = false;
                BleDataUtils.resolution = 0;
            }
            if (data.length >= 18) {
                // Byte 17 is the image code format. Only a value of 8 enables the bitmap format
                // bits in byte 18.
                BleDataUtils.codeFormat = data[17] & 0xff;
                LogUtils.d("codeFormat: " + BleDataUtils.codeFormat);
            } else {
                BleDataUtils.codeFormat = 0;
            }
            if (data.length >= 19) {
                //bit4 血糖  1 : 不显示   0  : 显示
                BleDataUtils.isShowGlu = (data[18] & (1 << 4)) != 0b00010000;
                //bit3 支持7日自定义天气  1 : 支持   0  : 不支持
                BleDataUtils.isSupport7Weather = (data[18] & (1 << 3)) == 0b00001000;
                //bit2 支持用户姓名  1 : 支持   0  : 不支持
                BleDataUtils.isSupportUserName = (data[18] & (1 << 2)) == 0b00000100;
                //bit1 自动更新在线壁纸  1 : 支持   0  : 不支持
                BleDataUtils.isSupportDiyOnlineWpaper = (data[18] & (1 << 1)) == 0b00000010;
                //bit0 自动恢复默认壁纸  1 : 支持   0  : 不支持
                BleDataUtils.isSupportDiyRdefault = (data[18] & 1) == 1;
                LogUtils.d("isSupportDiyOnlineWpaper: " + BleDataUtils.isSupportDiyOnlineWpaper
                        + " isSupportDiyRdefault: " + BleDataUtils.isSupportDiyRdefault);
                // Bits 7 to 5 of byte 18 are read only for code format 8. Otherwise they keep
                // their earlier values.
                if (BleDataUtils.codeFormat == 8) {
                    //bit7 is565Bmp  8bit code bmp 格式  0：888  1：565
                    BleDataUtils.is565Bmp = (data[18] & (1 << 7)) == 0b10000000;
                    //bit6: is8Bytes  8bit code bin 格式  0：5+5+4  1：8+8+8
                    BleDataUtils.is8Bytes = (data[18] & (1 << 6)) == 0b01000000;
                    BleDataUtils.binPreviewFlag = (data[18] & (1 << 5)) == 0b00100000;
                    LogUtils.d("is565Bmp: " + BleDataUtils.is565Bmp
                            + " is8Bytes: " + BleDataUtils.is8Bytes
                            + " binPreviewFlag: " + BleDataUtils.binPreviewFlag);
                }
            } else {
                BleDataUtils.isShowGlu = true;
                BleDataUtils.isSupport7Weather = false;
                BleDataUtils.isSupportUserName = false;
                BleDataUtils.isSupportDiyOnlineWpaper = false;
                BleDataUtils.isSupportDiyRdefault = false;
                BleDataUtils.is565Bmp = false;
                BleDataUtils.is8Bytes = false;
                BleDataUtils.binPreviewFlag = true;
            }
            if (data.length >= 20) {
                //bit7:1：支持久坐提醒,0:不支持久坐提醒
                BleDataUtils.isSedentaryRemind = (data[19] & (1 << 7)) == 0b10000000;
                //bit5:支付类型配置 1:支持, 0:不支持
                BleDataUtils.supportPaymentCode = (data[19] & (1 << 5)) == 0b00100000;
                //bit4:是否需要异或0x55的mac地址 1:支持, 0:不支持
                BleDataUtils.supportMacXor55 = (data[19] & (1 << 4)) == 0b00010000;
                // Bit 1 of byte 19, set just below, is stored as the masked value (0 or 2), not as
                // a boolean. The 0x09 handler only tests it against 0.
                LogUtils.e("isSedentaryRemind: " + BleDataUtils.isSedentaryRemind);
                //bit3:社交类型配置 1:支持, 0:不支持
                BleDataUtils.supportSocialCode = (data[19] & (1 << 3)) == 0b00001000;
                //bit2:是否支持设置振动的强弱 1:支持 0:不支持
                BleDataUtils.supportVibrateDis = (data[19] & (1 << 2)) == 0b00000100;
                //bit1:小时制标识
                BleDataUtils.is12HourUnit = data[19] & 0b00000010;
            } else {
                BleDataUtils.isSedentaryRemind = false;
                BleDataUtils.supportPaymentCode = false;
                BleDataUtils.supportMacXor55 = false;
                BleDataUtils.supportSocialCode = false;
                BleDataUtils.supportVibrateDis = false;
                BleDataUtils.is12HourUnit = 0;
            }
            // Byte 23: bit 6 is inverted (set hides the sleep screen), and bit 3 marks hiding of
            // awake time in sleep data.
            if (data.length >= 24) {
                //bit7: 1支持屏幕常亮时间设置 0 不支持
                BleDataUtils.supportScreenOnTimeSet = (data[23] & (1 << 7)) == 0b10000000;
                //bit6:是否隐藏APP 的睡眠统计界面入口    1 隐藏     0 不隐藏
                BleDataUtils.isShowSleep = (data[23] & (1 << 6)) != 0b01000000;
                BleDataUtils.isSleepAwakeHide = (data[23] & (1 << 3)) == 0b00001000;
                LogUtils.e("isShowSleep: " + BleDataUtils.isShowSleep);
            } else {
                BleDataUtils.supportScreenOnTimeSet = false;
                BleDataUtils.isShowSleep = true;
                BleDataUtils.isSleepAwakeHide = false;
            }
            // Inverted bit: set means the sedentary reminder setting is not supported, and a
            // missing byte means it is supported.
            if (data.length >= 25) {
                //bit5: 1不支持久坐提醒设置  0支持久坐提醒
                BleDataUtils.supportSedentaryRemind = (data[24] & (1 << 5)) != 0b00100000;
                LogUtils.e("supportSedentaryRemind: " + BleDataUtils.supportSedentaryRemind);
            } else {
                BleDataUtils.supportSedentaryRemind = true;
            }
            if (data.length >= 26) {
                //支持全天亮屏1 支持  0 不支持
                BleDataUtils.supportAllDayLightUp = (data[25] & (1 << 1)) == 0b00000010;
                //bit6: 是否隐藏节能模式  1 隐藏     0 不隐藏
                BleDataUtils.isShowPowerSaveMode = (data[25] & (1 << 6)) != 0b01000000;
                //bit0：是否有社交提醒switch类型
                BleDataUtils.supportSocialType = (data[25] & 0b00000001) == 0b00000001;
            } else {
                // Missing byte 25 hides the power-save mode, turns off all-day light-up and turns
                // off social-type switches.
                BleDataUtils.supportAllDayLightUp = false;
                BleDataUtils.isShowPowerSaveMode = false;
                BleDataUtils.supportSocialType = false;
            }
            // Byte 26: bit 0 HID, bit 3 all-day do-not-disturb, bit 6 power-save switch, bit 7
            // payment types. The 0x09 sync step uses the last two to decide its extra queries.
            if (data.length >= 27) {
                //支持HID低功耗设备
                BleDataUtils.supportHID = (data[26] & 0b00000001) == 0b00000001;
                //支持全天免打扰模式
                BleDataUtils.supportAllDayNotDisturbMode = (data[26] & 0b00001000) == 0b00001000;
                BleDataUtils.isSupportPowerSaveSwitch = (data[26] & (1 << 6)) == 0b01000000;
                BleDataUtils.supportPaymentType = (data[26] & (1 << 7)) == 0b10000000;
            } else {
                BleDataUtils.supportHID = false;
                BleDataUtils.supportAllDayNotDisturbMode = false;
                BleDataUtils.isSupportPowerSaveSwitch = false;
                BleDataUtils.supportPaymentType = false;
            }
            if (data.length >= 28) {
                BleDataUtils.isSupportOutFindPhone = (data[27] & (1 << 7)) == 0b10000000;
            } else {
                BleDataUtils.isSupportOutFindPhone = false;
            }
            if (data.length >= 29) {
                BleDataUtils.isBlePairCode = (data[28] & (1 << 3)) == 0b00001000;
                //是否是产品认证设备 1:是 0 不是
                BleDataUtils.isProductIdentification = (data[28] & (1 << 1)) == 0b00000010;
            } else {
                BleDataUtils.isBlePairCode = false;
                BleDataUtils.isProductIdentification = false;
            }
        } else {
            // Data without the marker resets each flag to the defaults used for short data.
            // deviceResolutionRatio keeps its earlier value.
            BleDataUtils.isBLE3 = false;
            BleDataUtils.isShowContact = false;
            BleDataUtils.isShowTemperature = false;
            BleDataUtils.isShowHourUnitSwitch = false;
            BleDataUtils.isShowUnitSwitch = false;
            BleDataUtils.isLanguageEnable = false;
            BleDataUtils.isSupportWatchFaceSet = false;
            BleDataUtils.isSupportWatchFaceCustomize = false;
            BleDataUtils.isSupportWatchFacePush = false;
            BleDataUtils.isChoosePaper = true;
            BleDataUtils.isSupportBloodOxygen = false;
            BleDataUtils.supportSportMode = 0;
            BleDataUtils.isShowHeartRate = true;
            BleDataUtils.isShowBloodPressure = true;
            BleDataUtils.isSupport200Contact = false;
            BleDataUtils.isSupportZalo = false;
            BleDataUtils.isSupportRaiseWake = true;
            BleDataUtils.isSupportPair = false;
            BleDataUtils.isSupportDeviceInfo = false;
            BleDataUtils.isSDKDevice = false;
            BleDataUtils.isTakeMedicine = false;
            BleDataUtils.isDrinkWater = false;
            BleDataUtils.isNewMsgPushSetting = false;
            BleDataUtils.isWorkout = false;

            //默认显示血糖
            BleDataUtils.isShowGlu = true;
            BleDataUtils.isSupport7Weather = false;

            BleDataUtils.isSupportUserName = false;
            BleDataUtils.isSupportDiyOnlineWpaper = false;
            BleDataUtils.isSupportDiyRdefault = false;


            BleDataUtils.isScanConnnect = false;
            BleDataUtils.isOTA = false;
            BleDataUtils.resolution = 0;
            BleDataUtils.codeFormat = 0;
            BleDataUtils.is565Bmp = false;
            BleDataUtils.is8Bytes = false;
            BleDataUtils.binPreviewFlag = true;

            BleDataUtils.isSedentaryRemind = false;
            BleDataUtils.supportPaymentCode = false;
            BleDataUtils.supportMacXor55 = false;
            BleDataUtils.supportSocialCode = false;
            BleDataUtils.supportVibrateDis = false;
            BleDataUtils.is12HourUnit = 0;
            BleDataUtils.supportScreenOnTimeSet = false;
            BleDataUtils.isShowSleep = true;
            BleDataUtils.supportSedentaryRemind = true;

            BleDataUtils.supportHID = false;
            BleDataUtils.isSupportViber = false;
            BleDataUtils.deviceScreenShape = 0;
            BleDataUtils.isPushCall = false;
            BleDataUtils.isSupportSOS = false;
            BleDataUtils.isSleepAwakeHide = false;
            BleDataUtils.supportAllDayLightUp = false;
            BleDataUtils.isShowPowerSaveMode = false;
            BleDataUtils.supportSocialType = false;
            BleDataUtils.supportAllDayNotDisturbMode = false;
            BleDataUtils.isSupportPowerSaveSwitch = false;
            BleDataUtils.supportPaymentType = false;
            BleDataUtils.isSupportOutFindPhone = false;
            BleDataUtils.isBlePairCode = false;
            BleDataUtils.isProductIdentification = false;
        }
        // Runs for both marked and unmarked data. A device that uses a pairing code and is not yet
        // bound gets the pairing dialog instead of the SDK challenge.
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication().getApplicationContext());
        if (BleDataUtils.isBlePairCode && !deviceBean.isBandle()) {//蓝牙配对码
            pairDeviceDlg();
        } else if (BleDataUtils.isSDKDevice) {
            write(getVerification());
        }
        // Without MainActivity, parsing stops here: sync mode is not entered and no further read
        // is started.
        if (!ActivityCollectorUtils.isActivityExist(MainActivity.class))
            return;
        MyApp.getApplication().sendBroadcast(new Intent("com.lanremex.hyfit.home_view_update"));
        // Sync mode is set before the next read, so the battery handler in onRead goes on with
        // verification or bind.
        dataStatus = DataType.SYNCHRONOUS;

        if (BleDataUtils.isNewMsgPushSetting) EventBus.getDefault().post("event_new_msg_push");

        // Watch-face push devices read the platform code first, and that read then goes on to the
        // battery. Other devices read the battery straight away.
        if (BleDataUtils.isSupportWatchFacePush) {//使用表盘推送的设备
            readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A25-0000-1000-8000-00805F9B34FB");
        } else {
            readData("0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
        }

        // Reset on each feature parse that reaches this point.
        AppConfig.getInstance().setIs5610TypeAndDFU(false);
    }

    /**
     * Write results matter only for the two OTA characteristics. Results on the command channel
     * are only logged, because sendRun uses the boolean from writeData instead.
     */
    @Override
    public void onWrite(String uuid, boolean isSuccess) {
        LogUtils.e("onWrite UUID: " + uuid + " success == " + isSuccess);
        // Compared without case, so the OTA UUID constants match in either case.
        if (uuid.equalsIgnoreCase(BleConstants.OTAWriteUuid)) {
            OTANotifyWriteUtils.getInstance().onWrite(isSuccess);
        } else if (uuid.equalsIgnoreCase(BleConstants.OTAWriteUuid5610)) {
            Cus5610OTANotifyWriteUtils.getInstance().onWrite(isSuccess);
        }
    }

    /**
     * Final sync step after a 1 s delay. It queues the real-time step request with
     * MainActivity.isNeedSync, or false when that activity is gone, and leaves sync mode.
     */
    private void syncLastStep() {
        threadHandler.postDelayed(() -> {
            if (!ActivityCollectorUtils.isActivityExist(MainActivity.class))
                write(SportIssuedUtil.realTimeStep(false));
            else {
                write(SportIssuedUtil.realTimeStep(MainActivity.isNeedSync));
            }
            dataStatus = DataType.GENERAL;
        }, 1000);
    }

    /**
     * Broadcast action sent by handleAck for a successful 0x05 ack, with the command key and the
     * status byte as extras.
     */
    public static final String SETTING_SYNC_SUCCESS = "com.lanremex.hyfit.setting_sync_success";

    /**
     * Handles an 0xFD ack. In this frame the command id is at index 4, the key at 5 and the status
     * at 8, which differs from the data-frame layout.
     */
    private synchronized void handleAck(byte[] data) {
        byte commandId = data[4];
        byte commandKey = data[5];
        // Only a status byte of exactly 1 counts as success.
        boolean isSuccess = (data[8] & 0xff) == 1;
        // Every ack, whatever its id or status, cancels the timeout and lets the next queued frame
        // go.
        resetStatus();
        switch (commandId) {
            case 0x03://绑定设备回复
                LogUtils.e("状态：响应绑定设备");
                if (AppConfig.getInstance().getAdvertConfigBean() == null) {
                    RequestUtils.getAdvertConfig();
                }
                break;
            case 0x02://设置回复
                // In sync mode, two setting keys move the sequence on without the normal success
                // handling: 0x15 resumes syncProcess and 0x1b runs the final step.
                if (dataStatus == DataType.SYNCHRONOUS) {//数据同步回复
                    if (commandKey == 0x15) {
                        syncProcess();
                        return;
                    }
                    if (commandKey == 0x1b) {
                        syncLastStep();
                        return;
                    }
                }
                LogUtils.e("handleAck：setting commandKey == " + commandKey);
                // The raw status byte is passed as an int, so callers see values other than 0 and
                // 1 too.
                BleDataUtils.setSettingSuccess(commandKey, data[8] & 0xff);
                break;
            case 0x05://运动数据指令回复
                LogUtils.e("状态：运动数据");
                // Only a successful sport-data ack is broadcast. A failure produces no broadcast.
                if (isSuccess) {
                    Intent intent = new Intent(SETTING_SYNC_SUCCESS);
                    intent.putExtra("commandKey", commandKey);
                    intent.putExtra("success", (byte) (data[8] & 0xff));
                    MyApp.getApplication().sendBroadcast(intent);
                }
                break;
            case 0x0f:
                if (commandKey == 0x05)
                    MyApp.getApplication().sendBroadcast(new Intent("com.lanremex.hyfit.custom_watch_face_ack"));
                break;
            case 0x09://设置信息回复
                LogUtils.e("状态：响应请求设置信息");
                break;
            case 0x19:
                // After a successful 0x19 ack, the features characteristic is read only when the
                // device has not already pushed a 0x19 frame, so readFeatures runs once for each
                // path.
                LogUtils.d(isSuccess + " " + "featureUpload: " + featureUpload);
                if (isSuccess && !featureUpload)
                    NotifyWriteUtils.getInstance().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A28-0000-1000-8000-00805F9B34FB");
                break;
            case 0x04://解绑设备回复
                LogUtils.e("状态：响应解绑设备");
                // An unbind ack clears watch-face push support and disconnects before the
                // broadcast goes out.
                BleDataUtils.isSupportWatchFacePush = false;
                MBleManager.getInstance().disconnect();
                Intent intent = new Intent("com.lanremex.hyfit.unbandle_device");
                MyApp.getApplication().sendBroadcast(intent);
                break;
        }
    }

    /**
     * 解析设备支持的语言
     */
    private List<String> getLanguage(byte... bytes) {
        // Returns the language names from the language_arr resource whose bits are set. Bits are
        // read most significant first: byte i, bit 7-j gives index i*8+j.
        String[] languages = MyApp.getApplication().getResources().getStringArray(R.array.language_arr);
        List<String> deviceLanguageList = new ArrayList<>();
        // More than eight bytes, or null, gives an empty list.
        if (bytes != null && bytes.length <= 8) {
            for (int i = 0; i < bytes.length; i++) {
                for (int j = 0; j < 8; j++) {
                    int index = i * 8 + j;
                    // An index past the end of the resource array is skipped. For 0xC0 followed by
                    // zero bytes, the list holds entries 0 and 1.
                    if (((bytes[i] >> (7 - j)) & 0b00000001) == 1 && index < languages.length) {
                        deviceLanguageList.add(languages[index]);
                    }
                }
            }
        }
        LogUtils.e("getLanguage: " + deviceLanguageList.toString());
        return deviceLanguageList;
    }

    public boolean isOTA() {
        return isOTA;
    }

    /**
     * Set during firmware updates. While it is true, write and readData are blocked.
     */
    public void setOTA(boolean OTA) {
        isOTA = OTA;
    }


    /**
     * Expected challenge answer. Each getVerification call overwrites it, so only the latest
     * challenge can be answered.
     */
    private int verificationCode = 0;

    /**
     * Builds an 0xF0 challenge frame from 8 random hex characters and stores the expected one-byte
     * answer that the 0xF0 reply must carry at index 10.
     */
    public byte[] getVerification() {
        verificationCode = 0;

        // The first 8 characters of a random UUID are sent as their ASCII bytes.
        byte[] bytes = UUID.randomUUID().toString().replace("-", "").substring(0, 8).getBytes();

        for (byte b : bytes) {
            // The answer adds up each byte XOR 0xFF. For eight 'a' characters, each term is 0x9E
            // (158), the sum is 1264, and 1264 & 0xFF gives 0xF0.
            verificationCode += b ^ 0xff;
        }

        verificationCode = verificationCode & 0xff;
        // The queued frame starts with 0xF0, not 0xDF, so write adds no sum byte to it.
        return IssuedUtil.getSendByte((byte) 0xF0, (byte) 0x00, bytes);
    }

}

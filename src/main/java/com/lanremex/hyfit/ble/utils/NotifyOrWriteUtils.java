/*
 * Keeps one outgoing queue of command packets for the band and reassembles incoming notifications
 * into whole packets. writeData inserts a checksum byte, sends the queue head in chunks of at most
 * 20 bytes, and then waits for a reply or a 10 s timeout. notify routes 0xfd frames to ackCongfig,
 * which calls clearState to drop the head and send the next packet, and collects 0xdf frames into
 * receiverByte until the header length is reached. dealReceiver acks the finished packet and
 * dispatches it by command byte. Health packets schedule sportRunable, which queues any pending
 * setting or alarm resends and reads the battery level.
 */
package com.lanremex.hyfit.ble.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.ble.HealthUtils;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.SportIssuedUtil;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.bean.HeartAutoTestBean;
import com.lanremex.hyfit.ble.bean.NotifyBean;
import com.lanremex.hyfit.ble.bean.PowerLowerBean;
import com.lanremex.hyfit.ble.bean.SedentaryRemindBean;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceUser;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.blue.BleManage;
import com.selviro.blue.enums.DeviceState;
import com.selviro.blue.utils.FileWriteUtils;

import java.util.ArrayList;
import java.util.List;

import ycble.runchinaup.util.BleUtil;

/**
 * 接收数据和发送数据处理，默认回复ack
 */
public class NotifyOrWriteUtils {
    /**
     * Broadcast action sent by ackCongfig for 0x05 acks, with the extras "commandKey" and
     * "success".
     */
    public static final String SETTING_SYNC_SUCCESS = "com.lanremex.hyfit.setting_sync_success";
    /**
     * Outgoing queue whose head is the packet in flight. Only clearState removes it, so a failed
     * write leaves it at the head to be sent again on the next writeData call.
     */
    public static List<byte[]> sendList = new ArrayList<>();
    /**
     * True from the moment the head is sent until clearState or a failed write; while true,
     * writeData only queues.
     */
    public static boolean isSend;
    /**
     * Bytes received so far for receiverByte. addReceiver advances it even when a chunk is not
     * copied, so it can pass the buffer length.
     */
    public static int copeLocation;
    /**
     * Unsent part of the in-flight packet; while chunking it is replaced by the rest after each
     * 20-byte write.
     */
    public static byte[] sendByte;
    /**
     * Whole in-flight packet with its checksum, kept so ackCongfig can match an ack's command byte
     * and length against it.
     */
    public static byte[] startByte;
    /**
     * Main-looper handler, so the timeout, the 5 s health debounce and the 1 s real-time request
     * all run on the main thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reassembly buffer for a 0xdf packet; null means the next notification must start a new
     * packet.
     */
    public static byte[] receiverByte;
    //默认设置为常规未处理
    public static DataType dataType = DataType.GENERAL;
    /**
     * Set by dealReceiver from the alarm and user-info replies and cleared by sportRunable when it
     * queues the resend.
     */
    private static boolean alarmDataResend;
    private static boolean settingDataResend;
    //超时处理
    public static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 10 s after a packet is written if clearState has not cancelled it; clearState
            // then drops the unanswered head and sends the next queued packet.
            LogUtils.e("NotifyOrWriteUtils:同步数据超时，断开蓝牙连接");
            //此处是超时接收或发送消息
            BleManage.getInstance().getMySingleDriver().disConnect(true);
            clearState();
        }
    };

    //健康数据接收结束后，重发需要重发的设置并读取电量
    public static Runnable sportRunable = new Runnable() {
        @Override
        public void run() {
            // Runs once health data has stopped arriving, so the sync is over and the state goes
            // back to GENERAL before anything is queued.
            dataType = DataType.GENERAL;
            if (alarmDataResend) {
                //重发闹钟
                alarmDataResend = false;
                NotifyOrWriteUtils.writeData(null, BleUtil.hexStr2Byte((String) SpUtils.getData("alarm_clock", "")));
            }
            if (settingDataResend) {
                //重发设置，无保存数据时使用默认值
                settingDataResend = false;
                // Each setting is read as a saved hex string; an empty value means nothing was
                // saved, so a packet built from default beans is used instead. These writeData
                // calls mostly just queue, and the queue then drains one packet per ack or timeout
                // through clearState.
                String wearingWay = (String) SpUtils.getData("wearing_way", "");
                if (TextUtils.isEmpty(wearingWay)) {
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setWearingWay(true));
                } else {
                    NotifyOrWriteUtils.writeData(null, BleUtil.hexStr2Byte(wearingWay));
                }
                String deviceBasis = (String) SpUtils.getData("setting_device_basis", "");
                if (TextUtils.isEmpty(deviceBasis)) {
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingDeviceBasis(true));
                } else {
                    NotifyOrWriteUtils.writeData(null, BleUtil.hexStr2Byte(deviceBasis));
                }
                String language = (String) SpUtils.getData("key_set_language", "");
                if (TextUtils.isEmpty(language)) {
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setLanguage(true));
                } else {
                    NotifyOrWriteUtils.writeData(null, BleUtil.hexStr2Byte(language));
                }
                String notifyRemind = (String) SpUtils.getData("key_notify_remind", "");
                if (TextUtils.isEmpty(notifyRemind)) {
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingNotify(new NotifyBean()));
                } else {
                    NotifyOrWriteUtils.writeData(null, BleUtil.hexStr2Byte(notifyRemind));
                }
                String handBright = (String) SpUtils.getData("key_hand_bright", "");
                if (TextUtils.isEmpty(handBright)) {
                    NotifyOrWriteUtils.writeData(null,
                            SettingIssuedUtils.settingDeviceBasisHandBriht(new PowerLowerBean(0, 8, 0, 22, 0)));
                } else {
                    NotifyOrWriteUtils.writeData(null, BleUtil.hexStr2Byte(handBright));
                }
                String disturbMode = (String) SpUtils.getData("key_disturb_mode", "");
                if (TextUtils.isEmpty(disturbMode)) {
                    NotifyOrWriteUtils.writeData(null,
                            SettingIssuedUtils.settingDisturbMode(new PowerLowerBean(0, 22, 0, 8, 0)));
                } else {
                    NotifyOrWriteUtils.writeData(null, BleUtil.hexStr2Byte(disturbMode));
                }
                String sleepMonitoring = (String) SpUtils.getData("key_sleep_monitoring", "");
                if (TextUtils.isEmpty(sleepMonitoring)) {
                    NotifyOrWriteUtils.writeData(null,
                            SettingIssuedUtils.settingSleepNonitring(new PowerLowerBean(1, 22, 0, 8, 0)));
                } else {
                    NotifyOrWriteUtils.writeData(null, BleUtil.hexStr2Byte(sleepMonitoring));
                }
                String heartAuto = (String) SpUtils.getData("key_heart_auto", "");
                if (TextUtils.isEmpty(heartAuto)) {
                    HeartAutoTestBean heartAutoTestBean = new HeartAutoTestBean(0, 8, 0, 22, 0);
                    heartAutoTestBean.setCycle(60);
                    heartAutoTestBean.setHeartSleep(1);
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setHeartAuto(heartAutoTestBean));
                } else {
                    NotifyOrWriteUtils.writeData(null, BleUtil.hexStr2Byte(heartAuto));
                }
                String sedentaryRemind = (String) SpUtils.getData("key_sedentary_remind", "");
                if (TextUtils.isEmpty(sedentaryRemind)) {
                    NotifyOrWriteUtils.writeData(null,
                            SettingIssuedUtils.settingSedentaryRemind(new SedentaryRemindBean(0, 0, 15, 45, 8, 22, 127)));
                } else {
                    NotifyOrWriteUtils.writeData(null, BleUtil.hexStr2Byte(sedentaryRemind));
                }
                // The profile from the shared user preferences is queued every time settings are
                // resent, with no saved-state check.
                NotifyOrWriteUtils.writeData(null,
                        SettingIssuedUtils.setProfile(SharePreferenceUser.readShareMember(MyApp.getApplication())));
            }
            // Standard Bluetooth Battery Service and Battery Level characteristic, read only while
            // the device reports CONNECT.
            if (BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT) {
                //读取电量
                BleManage.getInstance().getMySingleDriver()
                        .readData("0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
            }
        }
    };

    /**
     * 指令数据发送
     */
    public static void writeData(String uuid, byte[] cmd) {
        LogUtils.e("NotifyOrWriteUtils:是否正在下方数据" + isSend);
        try {
            // Checksum trace: cmd {01,00,02,05,03} sums to 11, so the packet sent is
            // {01,00,02,0B,05,03}, with the low sum byte at index 3 and later bytes shifted by
            // one.
            if (cmd != null) {
                //计算校验和
                int sumByte = 0;
                for (byte b : cmd) {
                    // Bytes are signed, but masking with 0xff later gives the same low byte as an
                    // unsigned sum, for example -1 becomes 0xFF.
                    sumByte += b;
                }
                byte[] sendBytes = new byte[cmd.length + 1];
                // Needs at least 3 bytes; a shorter cmd throws here, the catch below swallows it
                // and nothing is queued.
                System.arraycopy(cmd, 0, sendBytes, 0, 3);
                sendBytes[3] = (byte) (sumByte & 0xff);
                System.arraycopy(cmd, 3, sendBytes, 4, cmd.length - 3);
                sendList.add(sendBytes);
            }
            // A packet is still waiting for its ack, so the new one stays queued until clearState
            // calls writeData(null, null).
            if (isSend) {
                return;
            }
            if (sendList.size() == 0) {
                return;
            }
            //发送队列中第一个
            startByte = sendList.get(0);
            sendByte = sendList.get(0);
            isSend = true;
            // These sleeps block whichever thread calls, including the main thread when writeData
            // is called from the handler runnables here.
            Thread.sleep(200);
            //判断数据是否大于20
            if (sendByte.length <= 20) {
                //一次发送全部数据，失败后重试一次
                boolean write = BleManage.getInstance().getMySingleDriver().writeData(sendByte);
                if (!write) {
                    Thread.sleep(500);
                    write = BleManage.getInstance().getMySingleDriver().writeData(sendByte);
                }
                // After two failures the head stays in sendList with isSend false, so the next
                // writeData call retries it.
                if (!write) {
                    isSend = false;
                    return;
                }
            } else {
                //循环发送，结束后发送剩余内容
                boolean isOk = true;
                // A 45-byte packet goes out as 20, 20, then the final write of 5; a 40-byte packet
                // goes out as 20 here and 20 in the final write, because the loop stops at 20 or
                // fewer.
                while (sendByte.length > 20 && isOk) {
                    byte[] bytes = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        bytes[i] = sendByte[i];
                    }
                    byte[] smallBytes = new byte[sendByte.length - 20];
                    for (int i = 0; i < smallBytes.length; i++) {
                        smallBytes[i] = sendByte[20 + i];
                    }
                    isOk = BleManage.getInstance().getMySingleDriver().writeData(bytes);
                    if (!isOk) {
                        // In the chunked path the retry is immediate, without the 500 ms pause
                        // used for short packets.
                        isOk = BleManage.getInstance().getMySingleDriver().writeData(bytes);
                    }
                    if (!isOk) {
                        isSend = false;
                        return;
                    }
                    sendByte = smallBytes;
                    Thread.sleep(100);
                }
                boolean write = BleManage.getInstance().getMySingleDriver().writeData(sendByte);
                if (!write) {
                    write = BleManage.getInstance().getMySingleDriver().writeData(sendByte);
                }
                if (!write) {
                    isSend = false;
                    return;
                }

            }
            // Without MainActivity no ack is awaited: clearState removes the head right away and
            // sends the next packet.
            if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                //不在应用当中，不监听超时
                clearState();
            } else {
                LogUtils.e("设置10秒超时-------------------");
                handler.postDelayed(mRunnable, 10000);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 接收数据处理
     */
    public static void notify(byte[] bytes) {
        // Notifications are routed by whether a packet is being assembled, not by their content.
        if (bytes == null || bytes.length == 0) {
            return;
        }
        if (receiverByte == null) {
            //判断是否是配置的ack包
            if (bytes[0] == (byte) 0xfd) {
                ackCongfig(bytes);
            } else if (bytes[0] == (byte) 0xdf) {
                createReceiver(bytes);
            }
        } else {
            //判断数据是否完整，完整就处理，拆包处理
            addReceiver(bytes);
        }
    }

    /**
     * 根据包头长度创建接收缓冲
     */
    private static void createReceiver(byte[] bytes) {
        if (bytes.length < 3) {
            return;
        }
        // Big-endian payload length: bytes[1]=0x00 and bytes[2]=0x06 give 6, so the buffer is 10
        // bytes, a 4-byte header (marker, two length bytes, checksum at index 3) plus the payload.
        int length = ((bytes[1] & 0xff) << 8) + (bytes[2] & 0xff);
        receiverByte = new byte[length + 4];
        // A first frame longer than the buffer is cut to fit, but copeLocation still counts every
        // byte, so countAck treats the packet as complete.
        System.arraycopy(bytes, 0, receiverByte, 0, Math.min(bytes.length, receiverByte.length));
        copeLocation = bytes.length;
        LogUtils.e(length + "copeLocation:" + copeLocation + ":receiverByte:" + receiverByte.length);
        //判断数据长度
        countAck();
    }

    /**
     * 追加分包数据
     */
    private static void addReceiver(byte[] bytes) {
        LogUtils.e("addReceiver:copeLocation == "+copeLocation+"  receiverByte == "+receiverByte.length+"  bytes == "+bytes.length);
        try {
            //判断是否越界
            int tmpCopeLocation=copeLocation;
            copeLocation += bytes.length;
            LogUtils.e("addReceiver:copeLocation ===== "+copeLocation+" tmp == "+tmpCopeLocation);
            // A chunk that would run past the end is skipped whole but still counted, so the
            // packet completes with those bytes left at zero.
            if (copeLocation <= receiverByte.length) {
                System.arraycopy(bytes, 0, receiverByte, tmpCopeLocation, bytes.length);
            }
            countAck();
        }catch (Exception e){
            LogUtils.e("addReceiver:Exception == "+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 判断数据是否接收完整
     */
    private static void countAck() {
        LogUtils.e("NotifyOrWriteUtils:数据长度：" + receiverByte.length + "copeLocation：" + copeLocation);
        // The count goes back to 0 before dispatch, so the next packet starts fresh.
        if (copeLocation >= receiverByte.length) {
            //数据发送完毕
            copeLocation = 0;
            dealReceiver();
        }
    }

    /**
     * 解析接收数据信息
     */
    private static void dealReceiver() {
        // Too short to hold the command byte at index 4 and the key at index 6, so the packet is
        // dropped.
        if (receiverByte.length < 7) {
            receiverByte = null;
            return;
        }
        // Device-control packets with key 8 or 9 skip checksum checking and get no ack.
        if (!(receiverByte[4] == (byte) 0x0c&&(receiverByte[6] == (byte) 8||receiverByte[6] == (byte) 9))) {
            LogUtils.e("NotifyOrWriteUtils: dealReceiver receiverByte == " + BleUtil.byte2HexStr(receiverByte));
            //数字包校验
            int sumByte = 0;
            // Same rule as writeData: every byte except the checksum slot at index 3 is summed.
            for (int i = 0; i < receiverByte.length; i++) {
                if (i == 3) {

                } else {
                    sumByte += receiverByte[i];
                }
            }
            if (receiverByte[3] == (byte) (sumByte & 0xff)) {
                BleManage.getInstance().getMySingleDriver().writeData(AckPackageConfigUtils.configAck(receiverByte[4], receiverByte[6], copeLocation, 1));
            } else {
                // A failed checksum gets a 0 ack and restarts the timeout. receiverByte is kept
                // and copeLocation is 0, so the next notifications are copied into the same buffer
                // from its start.
                BleManage.getInstance().getMySingleDriver().writeData(AckPackageConfigUtils.configAck(receiverByte[4], receiverByte[6], copeLocation, 0));
                resetTimeout();
                return;
            }

        }
        LogUtils.e("NotifyOrWriteUtils:处理数据状态码：" + receiverByte[4]);
        switch (receiverByte[4]) {
            case (byte) 0x09:
                //获取用户信息提醒设置
                settingDataResend = !UserInfoAndRemindUtils.parsingUseInfoAndRemind(receiverByte);
                BleDataUtils.setUserUpdate();
                LogUtils.e("状态：NotifyOrWriteUtils个人信息和提醒设置:");
                FileWriteUtils.initWrite("NotifyOrWriteUtils个人信息和提醒设置:");
                // During a sync, 1 s after the user info arrives, real-time step reporting is
                // requested, with false when MainActivity is gone.
                if (dataType == DataType.SYNCHRONOUS) {
                    //通知实时数据
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                                NotifyOrWriteUtils.writeData(null, SportIssuedUtil.realTimeStep(false));
                            } else {
                                //在应用当前页面通知数据
                                NotifyOrWriteUtils.writeData(null, SportIssuedUtil.realTimeStep(MainActivity.isNeedSync));
                            }
                            dataType = DataType.GENERAL;
                        }
                    }, 1000);
                }
                break;
            case (byte) 0x08:
                //闹钟数据
                LogUtils.e("NotifyOrWriteUtils:闹钟接收成功");
                FileWriteUtils.initWrite("NotifyOrWriteUtils:闹钟接收成功");
                List<AlarmClockBean> alarmClockBeans = AlarmClockUtils.parsingAlarmClockForFive(receiverByte);
                // A null parse result marks the alarms for resending by sportRunable.
                if (alarmClockBeans == null) {
                    //如果为空，下发闹钟，闹钟数据改变
                    alarmDataResend = true;
                } else {
                    alarmDataResend = false;
                    //通知更新闹钟
                    BleDataUtils.setAlarmClock(alarmClockBeans);
                    for (AlarmClockBean alarmClockBean : alarmClockBeans) {
                        LogUtils.e("NotifyOrWriteUtils闹钟数据:" + alarmClockBean.toString());
                        FileWriteUtils.initWrite("NotifyOrWriteUtils闹钟数据:" + alarmClockBean.toString());
                    }
                }

                break;
            case (byte) 0x0c:
                //设备控制通知
                if (receiverByte.length == 10) {
                    BleDataUtils.setDeviceContro(receiverByte[6], receiverByte[9]);
                } else {
                    BleDataUtils.setDeviceContro(receiverByte[6]);
                }
                break;
            case (byte) 0x05:
                //健康数据解析
                HealthUtils.analusis(receiverByte);
                //5秒内没有新的数据后再执行后续处理
                handler.removeCallbacks(sportRunable);
                handler.postDelayed(sportRunable, 5000);
                break;
            default:
                break;

        }
        LogUtils.e("数据使用完，重新添加");
        // Frees the buffer so the next 0xdf frame opens a new packet.
        receiverByte = null;
    }

    /**
     * 重置超时
     */
    private static void resetTimeout() {
        // The delay starts over from now instead of the original write time.
        handler.removeCallbacks(mRunnable);
        handler.postDelayed(mRunnable, 10000);
    }

    /**
     * 清除此次发送状态
     */
    public static void clearState() {
        //取消超时
        handler.removeCallbacks(mRunnable);
        // isSend must be false before writeData below, or the next packet would only be queued.
        isSend = false;
        receiverByte = null;
        if (sendList.size() > 0) {
            //接收到ack后移除发送队列
            sendList.remove(0);
        }
        // A null command queues nothing and just sends the new head, if any.
        writeData(null, null);
    }

    /**
     * 处理ack包
     */
    public static void ackCongfig(byte[] bytes) {
        // An ack needs bytes 4 to 8: command, key, a two-byte value and a status.
        if (bytes == null || bytes.length < 9) {
            return;
        }
        //command code
        byte commandKey = bytes[4];
        //user info key
        byte userInfoKey = bytes[5];
        //value1-根据实际情况
        int value1 = ((bytes[6] & 0xff) << 8) + (bytes[7] & 0xff);
        //value2成功或失败
        int value2 = bytes[8] & 0xff;
        LogUtils.e("状态：NotifyOrWriteUtils:ackCongfig:" + commandKey + ":" + startByte[4] + ":" + value1 + ":" + startByte.length + ":" + (commandKey == startByte[4] && value1 == startByte.length));
        FileWriteUtils.initWrite("状态：NotifyOrWriteUtils:ackCongfig:" + commandKey + ":" + startByte[4] + ":" + value1 + ":" + startByte.length + ":" + (commandKey == startByte[4] && value1 == startByte.length));
        // Any ack releases the in-flight packet and starts the next send before the command checks
        // below, which use the packet that was in flight when the ack arrived.
        byte[] ackedByte = startByte;
        clearState();
        switch (commandKey) {
            case 0x02:
                // For a 6-byte 0x02 packet, the ack must carry 0x02 at byte 4 and 0x0006 at bytes
                // 6-7, or the result is logged as a failure and not reported.
                if (commandKey != ackedByte[4] || value1 != ackedByte.length) {
                    FileWriteUtils.initWrite("设置信息校验失败");
                    return;
                }
                //设置返回
                BleDataUtils.setSettingSuccess(userInfoKey, bytes[8] & 0xff);
                break;
            case 0x05:
                if (commandKey != ackedByte[4] || value1 != ackedByte.length) {
                    return;
                }
                //同步数据返回
                Intent intent = new Intent(SETTING_SYNC_SUCCESS);
                intent.putExtra("commandKey", userInfoKey);
                intent.putExtra("success", bytes[8] & 0xff);
                MyApp.getApplication().sendBroadcast(intent);
                break;
            case 0x03:
                LogUtils.e("状态：响应绑定设备");
                FileWriteUtils.initWrite("状态：响应绑定设备");
                break;
            case 0x09:
                LogUtils.e("状态：响应请求设置信息");
                FileWriteUtils.initWrite("状态：响应请求设置信息");
                break;
            case 0x04:
                LogUtils.e("状态：响应解绑设备");
                FileWriteUtils.initWrite("状态：响应解绑设备");
                // An unbind ack disconnects and turns off reconnecting, so the link stays down.
                BleManage.getInstance().getMySingleDriver().disConnect(false);
                BleManage.getInstance().getMySingleDriver().disableReconnect();
                break;
            default:
                break;
        }

    }
}

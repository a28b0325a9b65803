/*
 * Builds the device settings screen: it shows the connected device's name, address and battery
 * level, and turns row taps into device writes through NotifyOrWriteUtils or into other settings
 * activities. Choices made in single-choice dialogs come back through the Message handler, which
 * updates the label and a local pending flag, then sends the write. The device's reply reaches
 * callSettingSuccess, which either copies the pending flag into the shared BleDataUtils state or
 * restores the flag from it. Battery level is read once on resume and then every ten minutes while
 * resumed. Every listener registered in init is removed again in onDestroy.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import basecamera.module.cfg.CameraSateHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanremex.hyfit.BleConstans;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.activity.BasePermissionCheckFragment;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.GeneralUtils;
import com.lanremex.hyfit.ble.IssuedUtil;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyOrWriteUtils;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.util.DateUtils;
import com.lanremex.hyfit.function.device.AlarmClockRemindActivity;
import com.lanremex.hyfit.function.device.BleScanActivity;
import com.lanremex.hyfit.function.device.DeviceOTAActivity;
import com.lanremex.hyfit.function.device.HeartRateTestActivity;
import com.lanremex.hyfit.function.device.MessageRemindSetingActivity;
import com.lanremex.hyfit.function.device.PowerLowerActivity;
import com.lanremex.hyfit.function.device.SedentaryRemindSettingActivity;
import com.lanremex.hyfit.function.device.utils.BatteryUtils;
import com.lanremex.hyfit.function.userinfo.dto.UserInfoDTO;
import com.lanremex.hyfit.net.newEntity.FirmwareEntity;
import com.lanremex.hyfit.observerModule.DataSyncHelper;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceUser;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.skin.SkinCallback;
import com.lanremex.hyfit.skin.SkinHelper;
import com.lanremex.hyfit.skin.SkinType;
import com.lanremex.hyfit.utils.ChooserUtils;
import com.lanremex.hyfit.utils.GetDeviceId;
import com.ys.module.dialog.ConfigDialogUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.selviro.blue.BleManage;
import com.selviro.blue.enums.DeviceState;
import com.selviro.blue.listener.BleDataListener;
import com.selviro.blue.listener.BleStateListener;
import com.selviro.net.dto.base.DataMessageDTO;
import com.selviro.net.response.RequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ycpermission.runchinaup.core.RequestPermissionInfo;

/**
 * Acts as its own listener for BLE data and state, setting replies, skin changes and camera
 * results, so one instance is registered with five sources at once.
 */
public class DeviceFragment extends BasePermissionCheckFragment implements BleStateListener, BleInfoCallback, BleDataListener, SkinCallback, CameraSateHelper.CameraCallback  {

    /**
     * Views injected by ButterKnife from fragment_device; they are null until binding, which is
     * why onCurrentSkin checks one of them first.
     */
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.iv_battery)
    ImageView iv_battery;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.cb_vibration)
    CheckBox cb_vibration;
    @BindView(R.id.tv_setting_wearing_way2)
    TextView tv_setting_wearing_way2;
    @BindView(R.id.tv_setting_language2)
    TextView tv_setting_language2;

    /**
     * Row icons whose image is swapped between the gray and green sets by onCurrentSkin.
     */
    @BindView(R.id.iv_message_remind)
    ImageView messageRemindSkinIcon;
    @BindView(R.id.iv_alarm_remind)
    ImageView alarmClockSkinIcon;
    @BindView(R.id.iv_sedentary_remind)
    ImageView sedentaryRemindSkinIcon;
    @BindView(R.id.iv_remote_control)
    ImageView remoteControlSkinIcon;
    @BindView(R.id.iv_set_find_device)
    ImageView findDeviceSkinIcon;
    @BindView(R.id.iv_setting_restore_factory)
    ImageView resetSkinIcon;
    @BindView(R.id.iv_setting_equipment_update)
    ImageView deviceUpgSkinIcon;
    @BindView(R.id.iv_setting_language)
    ImageView languageSkinIcon;
    @BindView(R.id.iv_setting_wearing_way)
    ImageView wearTypeSkinIcon;
    @BindView(R.id.iv_setting_system_time)
    ImageView syncSysTimeSkinIcon;
    @BindView(R.id.iv_vibration_switch)
    ImageView vibrationSkinIcon;
    @BindView(R.id.iv_hand_bright_switch)
    ImageView handBrightSkinIcon;
    @BindView(R.id.iv_sleep_monitoring_switch)
    ImageView sleepMonitorkinIcon;
    @BindView(R.id.iv_heart_rate_switch)
    ImageView hrAutoMeasureSkinIcon;
    @BindView(R.id.iv_disturb_mode)
    ImageView disturbSkinIcon;

    /**
     * Header background and unbind button, recolored by onCurrentSkin together with the icons.
     */
    @BindView(R.id.device_info_layout)
    RelativeLayout deviceInfoSkinLayout;
    @BindView(R.id.tv_unbandle_device)
    TextView unbindDeviceSkinTv;

    /**
     * One list shared by both chooser dialogs; each click clears it before filling it, so it only
     * ever holds the items of the dialog last opened.
     */
    private List<String> itemMoreSettingDatas = new ArrayList<>();
    /**
     * Pending wearing-hand choice: the handler writes it before the device answers, and
     * callSettingSuccess copies it into BleDataUtils.isLeft on success or restores it from there
     * on failure.
     */
    boolean isLeft = true;
    /**
     * Pending language choice, kept in step with BleDataUtils.languageCode in the same way as
     * isLeft.
     */
    boolean isEnglish = false;
    /**
     * Message.what values the chooser dialogs send back to the handler; each value picks one case
     * of handleMessage.
     */
    private static final int SELECT_TIME_FORMAT_CODE = 1003;
    private static final int SELECT_LANGUAGE_CODE = 1004;
    private static final int SELECT_WEAR_WAY_CODE = 1005;

    /**
     * Set only by the system-time row, so a time reply that this screen did not ask for produces
     * no success toast.
     */
    private boolean needSetTimeShow = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void init() {
        // The title bar is given its text but then hidden.
        tb_title.setTitle(R.string.tv_basic_setting);
        tb_title.gone();
        // initShow runs before initClick, so the first setChecked on the vibration box happens
        // before its listener exists and sends nothing to the device.
        initShow();
        initBattery();
        initClick();
        // Each registration here has a matching removal in onDestroy; a new listener added here
        // needs one there too.
        BleDataUtils.addCallBack(this);
        BleManage.getInstance().getMySingleDriver().addBleDataListener(this);
        BleManage.getInstance().getMySingleDriver().addBleStateListener(this);
        SkinHelper.getInstance().registerCallback(this);
        // The fragment is registered before the current skin is announced, so the announcement can
        // reach it.
        SkinHelper.getInstance().notifySkinChange(SkinHelper.getInstance().getCurrentSkin());
        CameraSateHelper.getInstance().registerCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the five registrations from init, in the same order.
        BleDataUtils.removeCallBack(this);
        BleManage.getInstance().getMySingleDriver().removeBleDataListener(this);
        BleManage.getInstance().getMySingleDriver().removeBleStateListener(this);
        SkinHelper.getInstance().unRegisterCallback(this);
        CameraSateHelper.getInstance().unRegisterCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the battery level once on resume, only while connected and while no sync is
        // running (dataType GENERAL); the value comes back through read().
        if (mActivity.isConnectForNull() && NotifyOrWriteUtils.dataType == DataType.GENERAL) {
            // The standard Bluetooth battery service and battery level characteristic; notify and
            // read compare against the same characteristic string.
            BleManage.getInstance().getMySingleDriver().readData("0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
        }
        // Starts the ten-minute loop (600000 ms); batteryRun posts itself again each time, so
        // removing it in onPause is what stops it.
        handler.postDelayed(batteryRun, 600000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(batteryRun);
    }


    private void initShow() {
        // Copies the shared BleDataUtils state into the widgets and local flags. When
        // callSettingUpdate calls this later, the checkbox listener is already attached, so a
        // changed vibration value here also sends the vibration setting.
        cb_vibration.setChecked(BleDataUtils.isVibration);
        isLeft = BleDataUtils.isLeft;
        isEnglish = (BleDataUtils.languageCode == SettingIssuedUtils.LANGUAGE_ENGLISH);
        initWearing();
        initLanguage();
    }

    private void initBattery() {
        // Redraws the icon from the shared BleConstans.battery, which notify and read update
        // before calling this method.
        BatteryUtils.setBattery(iv_battery, BleConstans.battery);

        if (mActivity.isConnectForNull()) {
            // Falls back to "B01" when the connected device reports no name; the label reads
            // name(address).
            String name = BleManage.getInstance().getMySingleDriver().getConnectDevice().getName() == null ? "B01" : BleManage.getInstance().getMySingleDriver().getConnectDevice().getName();
            tv_device_name.setText(name + "(" + BleManage.getInstance().getMySingleDriver().getConnectDevice().getAddress() + ")");
        }
    }

    private void initWearing() {
        tv_setting_wearing_way2.setText(isLeft ? R.string.set_basic_left_hand : R.string.set_basic_right_hand);
    }

    private void initLanguage() {
        tv_setting_language2.setText(isEnglish ? R.string.set_format_language_en : R.string.set_format_language_zh);
    }

    private void initClick() {
        // Any change of the box, by the user or by setChecked, sends the vibration setting while
        // connected; BleDataUtils.isVibration only changes once the device confirms in
        // callSettingSuccess.
        cb_vibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mActivity.isConnect()) {
                    NotifyOrWriteUtils.writeData(null,SettingIssuedUtils.settingDeviceBasis(cb_vibration.isChecked() ));
                }
              }
        });
    }


    /**
     * ButterKnife calls click only for the view ids listed here, and the switch then picks a case
     * by comparing view.getId() with R.id constants, so a row works only if its id is in both
     * places.
     */
    @OnClick({2131231311, 2131231284, 2131231325, 2131231323, 2131231312, 2131231554, 2131230798, 2131231299,
            2131231342, 2131231301, 2131231296, 2131231331, 2131231336, 2131231332, 2131231334, 2131231339, 2131231337,
            2131231291})
    void click(final View view) {
        // Most rows need both a live connection and isSysn() to return true; the scan button,
        // firmware check and unbind button have no such checks.
        switch (view.getId()) {
            case R.id.btn_scan://扫描蓝牙
                showActivity(BleScanActivity.class);
                break;
            case R.id.rl_message_remind://信息提醒
                if (mActivity.isConnect()) {
                    if(isSysn()){
                        showActivity(MessageRemindSetingActivity.class);
                    }
                }
                break;
            case R.id.rl_alarm_remind://闹钟提醒
                if (mActivity.isConnect()) {
                    if(isSysn()){
                        showActivity(AlarmClockRemindActivity.class);
                    }
                }
                break;
            case R.id.rl_sedentary_remind://久坐提醒
                if (mActivity.isConnect()) {
                    if(isSysn()){
                        showActivity(SedentaryRemindSettingActivity.class);
                    }
                }
                break;
            case R.id.rl_set_find_device://寻找设备
                if (mActivity.isConnect()) {
                    if(isSysn()){
                        // Sends the find-device command; no reply for it is handled on this
                        // screen.
                        NotifyOrWriteUtils.writeData(null,SettingIssuedUtils.findBracelet(true));
                    }
                }
                break;
            case R.id.rl_remote_control://远程拍照
                if (mActivity.isConnect()) {
                    if(isSysn()){
                        // Only asks for the camera permission here; the photo-mode write and the
                        // camera screen follow in onGetAllPermission once it is granted.
                        requestCameraPermission();
                    }
                }
                break;
            case R.id.rl_setting_restore_factory://恢复出厂设置
                if (mActivity.isConnect()) {
                    if(isSysn()){
                        new ConfigDialogUtils(mActivity).builder().setTitle(R.string.hint_text).setContent(R
                                .string.restore_factory_text)
                                .setRightBack(new ConfigDialogUtils.RightCallBack() {
                                    @Override
                                    public void rightBtn(int which) {
                                        // Checked again inside the dialog, because the connection
                                        // can drop while the dialog is open.
                                        if (mActivity.isConnect()) {
                                            NotifyOrWriteUtils.writeData(null,GeneralUtils.restoreFactory());
                                        }
                                    }
                                }).show();
                    }
                }
                break;
            case R.id.rl_setting_equipment_update://设备升级
                // Runs whether or not a device is connected or a sync is running.
                checkLastFirmware();
                break;
            case R.id.rl_setting_language://语言设置
                if (mActivity.isConnect()) {
                    if (isSysn()) {
                        itemMoreSettingDatas.clear();
                        itemMoreSettingDatas.add(getString(R.string.set_format_language_en));
                        // The list holds one entry, the English label, which is also the
                        // preselected item; the chosen label returns to the handler as
                        // SELECT_LANGUAGE_CODE.
                        ChooserUtils.showSingleDialog(mActivity, getString(R.string.set_format_language), SELECT_LANGUAGE_CODE, handler, itemMoreSettingDatas.get(0), itemMoreSettingDatas);
                    }
                }
                break;
            case R.id.rl_setting_wearing_way://佩戴手部
                if (mActivity.isConnect()) {
                    if (isSysn()) {
                        itemMoreSettingDatas.clear();
                        itemMoreSettingDatas.add(getString(R.string.set_basic_left_hand));
                        itemMoreSettingDatas.add(getString(R.string.set_basic_right_hand));
                        // Preselects the entry that matches the current isLeft flag: index 0 is
                        // left, index 1 is right.
                        ChooserUtils.showSingleDialog(mActivity, getString(R.string.set_basic_wearing_way), SELECT_WEAR_WAY_CODE, handler, isLeft ? itemMoreSettingDatas.get(0) : itemMoreSettingDatas.get(1), itemMoreSettingDatas);
                    }
                }
                break;
            case R.id.rl_setting_system_time://系统时间
                if (mActivity.isConnect()) {
                    if(isSysn()){
                        // Set before the write, so the reply that follows will show a toast.
                        needSetTimeShow = true;
                        NotifyOrWriteUtils.writeData(null,SettingIssuedUtils.settingSysTime());
                    }
                }
                break;
            case R.id.rl_heart_rate_switch://心率开关
                if (mActivity.isConnect()) {
                    if(isSysn()){
                        showActivity(HeartRateTestActivity.class);
                    }
                }
                break;
            case R.id.rl_sleep_monitoring_switch://睡眠监测开关
                // Logs the current sleep-monitoring settings before the connection and sync
                // checks.
                LogUtils.e("睡眠开关"+ BleDataUtils.sleepNonitringBean.toString());
                if (mActivity.isConnect()) {
                    if(isSysn()){
                        // The same activity serves three switches, chosen by the number passed: 1
                        // for raise-to-wake, 2 for sleep monitoring, 3 for do-not-disturb.
                        showActivity(PowerLowerActivity.class,2);
                    }
                }
                break;
            case R.id.rl_hand_bright_switch://抬手亮屏
                if (mActivity.isConnect()) {
                    if(isSysn()){
                        showActivity(PowerLowerActivity.class,1);
                    }
                }
                break;
            case R.id.rl_disturb_mode://勿扰开关
                if (mActivity.isConnect()) {
                    if(isSysn()){
                        showActivity(PowerLowerActivity.class,3);
                    }
                }
                break;
            case R.id.rl_bandle_device://绑定信息
                if (mActivity.isConnect()) {
                    if(isSysn()){
                        NotifyOrWriteUtils.writeData(null,GeneralUtils.bandleDevice());
                    }
                }
                break;
            case R.id.tv_unbandle_device://解绑设备
                    // Unbinding needs neither a connection nor a finished sync; everything happens
                    // once the user confirms.
                    new ConfigDialogUtils(mActivity).builder().setTitle(R.string.hint_text).setContent(R
                            .string.unbind_device_text)
                            .setRightBack(new  ConfigDialogUtils.RightCallBack(){
                                @Override
                                public void rightBtn(int which) {
                                    //清除设备设置缓存
                                    SharePreferenceDevice.clearAll(mActivity);
                                    //释放蓝牙资源
                                    BleManage.getInstance().getMySingleDriver().disConnect(false);
                                    //切换用户
                                    int nowIndex = (int) SpUtils.getData("userid_code", 0);
                                    // Math.random() * 8999 lies in [0, 8999); adding 1000 and
                                    // casting gives a whole number from 1000 to 9998.
                                    int newIndex = (int) (Math.random() * 8999 + 1000);
                                    // If the new number equals the stored one, 0 is stored
                                    // instead, so the value always changes unless it was already 0
                                    // and 0 is chosen; for example stored 4321 with a draw of 4321
                                    // gives 0, and a draw of 5000 gives 5000.
                                    SpUtils.saveData("userid_code", (nowIndex != newIndex) ?  newIndex : 0);
                                    //重置用户ID
                                    UserInfoDTO info = SharePreferenceUser.readShareMember(MyApp.getApplication());
                                    LogUtils.e("tv_unbandle_device == "+info.getUsrId());
                                    // The member's user id is replaced with the phone's device id
                                    // and saved back before any data is deleted.
                                    info.setUsrId(GetDeviceId.getDeviceId(MyApp.getApplication()));
                                    LogUtils.e("tv_unbandle_device 111 == "+info.getUsrId());
                                    SharePreferenceUser.saveShareMember(MyApp.getApplication(),info);
                                    // Only today's rows are removed from the four stores, keyed by
                                    // today's date in DateUtils.yyyyMMddSmp format; earlier days
                                    // stay.
                                    String dateNow = DateUtils.yyyyMMddSmp.format(new Date());
                                    //删除当天的数据
                                    StepServiceImpl.getInstance().deleteDayData(dateNow);
                                    SleepServiceImpl.getInstance().deleteDayData(dateNow);
                                    HrServiceImpl.getInstance().deleteDayData(dateNow);
                                    BpServiceImpl.getInstance().deleteDayData(dateNow);
                                    //切换用户后数据变化通知
                                    DataSyncHelper.getInstance().notifySyncSuccess(6);
                                }
                            }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void callSettingSuccess(final SettingSuccess success, final boolean isSuccess) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("callSettingSuccess  success == " + String.valueOf(success));
                if (success == SettingSuccess.SUCCESS_KEY_SETTING_DEVICE_BASIS) {
                    if (isSuccess) {
                        // Stores the box state at the time of the reply, not the value that was
                        // written.
                        BleDataUtils.isVibration = cb_vibration.isChecked();
                        ToastTool.showNormalShort(mActivity, R.string.setting_success_text);
                    } else {
                        ToastTool.showNormalShort(mActivity, R.string.setting_fail_text);
                    }
                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_WEARING_WAY) {
                    if (isSuccess) {
                        ToastTool.showNormalShort(mActivity, R.string.setting_success_text);
                        // Commits the pending hand choice that the handler set before the write.
                        BleDataUtils.isLeft = isLeft;
                    } else {
                        // On failure the local flag is restored from BleDataUtils and the
                        // label redrawn, so the screen reverts the choice the handler wrote.
                        isLeft = BleDataUtils.isLeft;
                        BleDataUtils.isLeft = isLeft;
                        initWearing();
                        ToastTool.showNormalShort(mActivity, R.string.setting_fail_text);
                    }
                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_SET_LANGUAGE) {
                    if (isSuccess) {
                        ToastTool.showNormalShort(mActivity, R.string.setting_success_text);
                        // Commits the pending language as a code: English if isEnglish, Chinese
                        // otherwise.
                        BleDataUtils.languageCode = isEnglish ? SettingIssuedUtils.LANGUAGE_ENGLISH : SettingIssuedUtils.LANGUAGE_CHINESE;
                    } else {
                        // Reverts the pending flag from the stored code and redraws the label that
                        // the handler had already changed.
                        isEnglish = (BleDataUtils.languageCode == SettingIssuedUtils.LANGUAGE_ENGLISH);
                        BleDataUtils.languageCode = isEnglish ? SettingIssuedUtils.LANGUAGE_ENGLISH : SettingIssuedUtils.LANGUAGE_CHINESE;
                        initLanguage();
                        ToastTool.showNormalShort(mActivity, R.string.setting_fail_text);
                    }
                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_SYS_TIME) {
                    if (isSuccess) {
                        // Toasts only when the system-time row asked for the write, then clears
                        // the flag so later time replies stay silent.
                        if(needSetTimeShow){
                            needSetTimeShow = false;
                            ToastTool.showNormalShort(mActivity, R.string.setting_success_text);
                        }

                    } else {
                        // Failure toasts whatever caused the write, and needSetTimeShow is left as
                        // it was.
                        ToastTool.showNormalShort(mActivity, R.string.setting_fail_text);
                    }
                }
            }
        });
    }

    @Override
    public void callSettingUpdate() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initShow();
            }
        });
    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    @Override
    public void callDeviceContro(DeviceContro contro) {

    }

    @Override
    public void deviceStateChange(String address, DeviceState a) {

    }

    @Override
    public void reConnected(String address) {
    }

    @Override
    public void notify(String address, final String charUUID, final byte[] changeByte) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // String.equals is case sensitive, so the UUID must arrive in this exact uppercase
                // form to match.
                if (charUUID.equals("00002A19-0000-1000-8000-00805F9B34FB")) {
                    LogUtils.e("电量：：" + (changeByte[0] &0x0ff));
                    BleConstans.battery = changeByte[0]&0x0ff;
                    initBattery();
                }
            }
        });
    }

    @Override
    public void read(String address, final String charUUID, final byte[] changeByte) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (charUUID.equals("00002A19-0000-1000-8000-00805F9B34FB")) {
                    LogUtils.e("电量：：" + (changeByte[0] &0x0ff));
                    BleConstans.battery = changeByte[0]&0x0ff;
                    initBattery();
                }
            }
        });
    }

    @Override
    public void onNotifySuccess(String mac) {

    }

    private void checkLastFirmware() {
        // The protocol version is cast to int and sent as decimal text, so any fractional part is
        // dropped before the request.
        String hardVersion = "" + (int) IssuedUtil.PROTOCOL_VERSION;
        LogUtils.e("update == B01 hard == " + hardVersion);
        // Stops any running BLE scan before the network request.
        BleManage.getInstance().getMyBleScannerDriver().stop();
        // The model sent to the server is always "B01"; only onSuccess is handled, and the
        // response is handled on the UI thread.
        getHttp().getLastFirmware("B01", hardVersion, new RequestListener<DataMessageDTO<FirmwareEntity>>() {

            @Override
            public void onSuccess(final DataMessageDTO<FirmwareEntity>  data) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing response, missing data or an empty firmware version is treated
                        // as already up to date.
                        if (data == null || data.getData() == null
                                || TextUtils.isEmpty(data.getData().getFirmWareVersion())) {
                            ToastTool.showNormalLong(mActivity, R.string.is_last_firmware);
                            return;
                        }
                        final FirmwareEntity firmwareEntity = data.getData();
                        LogUtils.e("数据=固件==>" + new Gson().toJson(firmwareEntity));
                        // The empty check above uses getFirmWareVersion, but the comparison uses
                        // getSoftVersion against the local FRIMWARE_REVISION through canOTA.
                        String serverVersion = firmwareEntity.getSoftVersion();
                        String localVersion = SettingIssuedUtils.FRIMWARE_REVISION+"";
                        LogUtils.e("checkLastFirmware localVersion == " + localVersion);
                        boolean isCan = FirmwareEntity.canOTA(serverVersion, localVersion);
                        if (isCan) { //下载固件，更新固件
                            new ConfigDialogUtils(mActivity).builder().setTitle(R.string.hint_text).setContent(R
                                    .string.new_soft_version)
                                    .setRightBack(new ConfigDialogUtils.RightCallBack(){
                                        @Override
                                        public void rightBtn(int which) {
                                            Intent intent = new Intent(mActivity, DeviceOTAActivity.class);
                                            // The whole entity goes to the OTA screen as the
                                            // "data" extra, so FirmwareEntity must stay
                                            // Serializable or Parcelable for this call to compile.
                                            intent.putExtra("data", firmwareEntity);
                                            startActivity(intent);
                                        }
                                    }).show();

                        } else {
                            ToastTool.showNormalLong(mActivity, R.string.is_last_firmware);
                        }
                    }
                });

            }

        });
    }

    // 每10分钟读取一次电量
    private Runnable batteryRun = new Runnable() {
        @Override
        public void run() {
            // Reads only when connected and no sync is running, but reschedules itself in every
            // case, so the loop keeps going while disconnected until onPause removes it.
            if(mActivity.isConnectForNull()&&NotifyOrWriteUtils.dataType == DataType.GENERAL){
                BleManage.getInstance().getMySingleDriver().readData("0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
            }
            handler.postDelayed(this,600000);
        }
    };

    // 处理选择对话框返回的结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SELECT_TIME_FORMAT_CODE:
                    msg.obj.toString();
                    break;
                case SELECT_LANGUAGE_CODE:
                    String lang = msg.obj.toString();
                    tv_setting_language2.setText(lang);
                    // Any label other than the English string counts as Chinese, for example a
                    // null-free but different label.
                    if(lang.equals(getString(R.string.set_format_language_en))){
                        isEnglish = true;
                        if(mActivity.isConnect()){
                            NotifyOrWriteUtils.writeData(null,SettingIssuedUtils.setLanguage(true));
                        }
                    }else{
                        isEnglish = false;
                        if(mActivity.isConnect()){
                            NotifyOrWriteUtils.writeData(null,SettingIssuedUtils.setLanguage(false));
                        }
                    }

                    break;
                case SELECT_WEAR_WAY_CODE:
                    String wearWay = msg.obj.toString();
                    tv_setting_wearing_way2.setText(wearWay);

                    // Any label other than the left-hand string counts as right hand.
                    if(wearWay.equals(getString(R.string.set_basic_left_hand))){
                        isLeft = true;
                        if(mActivity.isConnect()){
                            NotifyOrWriteUtils.writeData(null,SettingIssuedUtils.setWearingWay(true));
                        }
                    }else{
                        isLeft = false;
                        if(mActivity.isConnect()){
                            NotifyOrWriteUtils.writeData(null,SettingIssuedUtils.setWearingWay(false));
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void onCurrentSkin(final SkinType skinType) {
        if (messageRemindSkinIcon == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (skinType) {
                    case typeofGray:
                        deviceInfoSkinLayout.setBackgroundResource(R.color.bg_title_color_gray);
                        messageRemindSkinIcon.setImageResource(R.mipmap.connect_success_newmsg_gray);
                        alarmClockSkinIcon.setImageResource(R.mipmap.connect_success_alarm_gray);
                        sedentaryRemindSkinIcon.setImageResource(R.mipmap.connect_success_longseat_gray);
                        remoteControlSkinIcon.setImageResource(R.mipmap.connect_success_camera_gray);
                        findDeviceSkinIcon.setImageResource(R.mipmap.connect_success_finddeivce_gray);
                        resetSkinIcon.setImageResource(R.mipmap.connect_success_cleardata_gray);
                        deviceUpgSkinIcon.setImageResource(R.mipmap.connect_success_firm_gray);
                        languageSkinIcon.setImageResource(R.mipmap.connect_success_language_gray);
                        wearTypeSkinIcon.setImageResource(R.mipmap.connect_success_wearing_way_gray);
                        syncSysTimeSkinIcon.setImageResource(R.mipmap.connect_success_sys_time_gray);
                        vibrationSkinIcon.setImageResource(R.mipmap.connect_success_vibration_switch_gray);
                        handBrightSkinIcon.setImageResource(R.mipmap.connect_success_countdown_gray);
                        sleepMonitorkinIcon.setImageResource(R.mipmap.connect_success_monitoring_switch_gray);
                        hrAutoMeasureSkinIcon.setImageResource(R.mipmap.connect_success_heart_rate_switch_gray);
                        disturbSkinIcon.setImageResource(R.mipmap.connect_success_disturb_mode_gray);
                        unbindDeviceSkinTv.setBackgroundResource(R.drawable.btn_border_radius_gray);
                        break;
                    default:
                        deviceInfoSkinLayout.setBackgroundResource(R.color.bg_title_color_green);
                        messageRemindSkinIcon.setImageResource(R.mipmap.connect_success_newmsg_green);
                        alarmClockSkinIcon.setImageResource(R.mipmap.connect_success_alarm_green);
                        sedentaryRemindSkinIcon.setImageResource(R.mipmap.connect_success_longseat_green);
                        remoteControlSkinIcon.setImageResource(R.mipmap.connect_success_camera_green);
                        findDeviceSkinIcon.setImageResource(R.mipmap.connect_success_finddeivce_green);
                        resetSkinIcon.setImageResource(R.mipmap.connect_success_cleardata_green);
                        deviceUpgSkinIcon.setImageResource(R.mipmap.connect_success_firm_green);
                        languageSkinIcon.setImageResource(R.mipmap.connect_success_language_green);
                        wearTypeSkinIcon.setImageResource(R.mipmap.connect_success_wearing_way_green);
                        syncSysTimeSkinIcon.setImageResource(R.mipmap.connect_success_sys_time_green);
                        vibrationSkinIcon.setImageResource(R.mipmap.connect_success_vibration_switch_green);
                        handBrightSkinIcon.setImageResource(R.mipmap.connect_success_countdown_green);
                        sleepMonitorkinIcon.setImageResource(R.mipmap.connect_success_monitoring_switch_green);
                        hrAutoMeasureSkinIcon.setImageResource(R.mipmap.connect_success_heart_rate_switch_green);
                        disturbSkinIcon.setImageResource(R.mipmap.connect_success_disturb_mode_green);
                        unbindDeviceSkinTv.setBackgroundResource(R.drawable.btn_border_radius_green);
                        break;
                }

            }
        });
    }

/**
 * Blocks a row action while a normal or sport sync is running, showing a wait toast and returning
 * false; every other data type lets the action go on.
 */
public boolean isSysn(){
    if(NotifyOrWriteUtils.dataType == DataType.SYNCHRONOUS||NotifyOrWriteUtils.dataType == DataType.SYNCHRONOUS_SPORT){
        ToastTool.showNormalShort(mActivity,R.string.wait_sync_finish_text);
        return false;
    }
    return true;
}


    /**
     * Fills the first-request and repeat-request texts for the camera permission; the base
     * fragment's requestPermission shows the prompts and calls onGetAllPermission once the
     * permission is granted.
     */
    public void requestCameraPermission() {
        RequestPermissionInfo info = new RequestPermissionInfo();
        info.setPermissionArr(new String[]{Manifest.permission.CAMERA});
        info.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        info.setPermissionMessage(getString(R.string.take_photo_message));
        info.setPermissionCancelText(getString(android.R.string.cancel));
        info.setPermissionSureText(getString(android.R.string.ok));
        info.setAgainPermissionMessage(getString(R.string.take_photo_message));
        info.setAgainPermissionSureText(getString(android.R.string.ok));
        info.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(info);
    }

    @Override
    public void onGetAllPermission() {
        super.onGetAllPermission();
        // Puts the device into photo mode before the camera screen opens; the connection and sync
        // checks were done on the click that led here.
        NotifyOrWriteUtils.writeData(null,SettingIssuedUtils.switchPhoto(true));
        showActivity(BaseCameraTakePhotoActivity.class);
    }
    @Override
    public void onTakePhotoSuccess(final String path) {
        //在这里处理拍照成功之后的逻辑
        if(getActivity()!= null && cb_vibration != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastTool.showNormalShort(getActivity(), getResources().getString(R.string.camera_save_success) + path);
                    // Asks the media scanner to index the new file so it shows up in the gallery.
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                }
            });
        }
    }

    @Override
    public void onTakePhotoFailure(int errCode) {
    }


    private void setConnctShow(){
    }

    @Override
    public void callUserUpdate() {

    }

}

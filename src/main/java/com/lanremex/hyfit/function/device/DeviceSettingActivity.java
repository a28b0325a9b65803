/*
 * Builds the settings list from the watch's feature flags and routes each tap either to another
 * screen or straight to a BLE write. init registers this activity with BleDataUtils, sets row
 * visibility (again on every resume) and points every listed row at one onClick. onClick handles
 * unbind through a confirm dialog before any link check and gates everything else on isConnect and
 * isSync. A firmware update goes from a server query, through a second BLE module's connection, to
 * DeviceOTAActivity. applySkin and colorTexts are shared statics that the other settings screens
 * call to take on the same look.
 */
package com.lanremex.hyfit.function.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirolor.blelib.BleManager;
import com.brirolor.blelib.listener.BleStateListener;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.google.gson.Gson;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.GeneralUtils;
import com.lanremex.hyfit.ble.IssuedUtil;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.net.newEntity.FirmwareEntity;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.selviro.net.dto.base.DataMessageDTO;
import com.selviro.net.response.RequestListener;
import com.ys.module.dialog.ConfigDialogUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;

/**
 * The watch's settings, reached from the My tab. Each row is shown as the watch's feature bits
 * allow (BleDataUtils) and opens the screen of that setting or sends its command: notifications,
 * alarms, sedentary and drink-water reminders, automatic heart rate, raise to wake, sleep
 * monitoring, do-not-disturb, power saving, contacts, QR codes, find the watch, firmware update
 * and restore. Every row needs a connected watch that is not syncing; unbinding also works without
 * a connection.
 */
public class DeviceSettingActivity extends BaseActivity implements BleInfoCallback {

    private TitleBar titleBar;
    private LinearLayout rootLl;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        rootLl = findViewById(R.id.device_setting_root_ll);
    }

    @Override
    protected void init() {
        applySkin(this, titleBar, rootLl, R.string.tv_basic_setting);
        // Paired with removeCallBack in onDestroy. Only the find-watch acknowledgement is acted on
        // here, in callSettingSuccess.
        BleDataUtils.addCallBack(this);
        showRows();
        // Each id here must exist in activity_device_setting, since findViewById would return null
        // and the listener call would throw. A row added to the layout but not to this array does
        // nothing when tapped.
        int[] rows = {R.id.device_setting_message_rl, R.id.device_setting_alarm_rl, R.id.device_setting_sedentary_rl,
                R.id.device_setting_drink_rl, R.id.device_setting_heart_rl, R.id.device_setting_hand_bright_rl,
                R.id.device_setting_sleep_rl, R.id.device_setting_disturb_rl, R.id.device_setting_power_save_rl,
                R.id.device_setting_contact_rl, R.id.device_setting_qr_code_rl, R.id.device_setting_find_rl,
                R.id.device_setting_ota_rl, R.id.device_setting_restore_rl, R.id.device_setting_unbind_btn};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this::onClick);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on each return from a sub-screen, so flags that changed while another screen
        // was in front show or hide rows without rebuilding the activity.
        showRows();
    }

    /**
     * The rows the connected watch supports; the others are hidden.
     */
    private void showRows() {
        // Rows not named here (messages, alarms, do-not-disturb, find, restore, unbind) keep the
        // visibility the layout gives them.
        show(R.id.device_setting_sedentary_rl, BleDataUtils.supportSedentaryRemind);
        show(R.id.device_setting_drink_rl, BleDataUtils.isDrinkWater);
        show(R.id.device_setting_heart_rl, BleDataUtils.isShowHeartRate);
        show(R.id.device_setting_hand_bright_rl, BleDataUtils.isSupportRaiseWake);
        show(R.id.device_setting_sleep_rl, BleDataUtils.isShowSleep);
        show(R.id.device_setting_power_save_rl, BleDataUtils.isShowPowerSaveMode);
        show(R.id.device_setting_contact_rl, BleDataUtils.isShowContact);
        // One row leads to both code families, so it shows if either is supported.
        // DeviceQrCodeActivity then hides the unsupported section.
        show(R.id.device_setting_qr_code_rl, BleDataUtils.supportPaymentCode || BleDataUtils.supportSocialCode);
        show(R.id.device_setting_ota_rl, BleDataUtils.isOTA);
    }

    private void show(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onClick(View view) {
        int id = view.getId();
        // Unbinding is handled before the link check, so a watch that is already unreachable can
        // still be released. The dialog's confirm button runs unbind.
        if (id == R.id.device_setting_unbind_btn) {
            new ConfigDialogUtils(this).builder().setTitle(R.string.hint_text).setContent(R.string.unbind_device_text)
                    .setRightBack(which -> unbind()).show();
            return;
        }
        // A tap passes only when both checks return true. Otherwise it is dropped here: no screen
        // opens and no command is written.
        if (!isConnect() || !isSync()) {
            return;
        }
        if (id == R.id.device_setting_message_rl) {
            showActivity(MessageRemindSetingActivity.class);
        } else if (id == R.id.device_setting_alarm_rl) {
            showActivity(AlarmClockRemindActivity.class);
        } else if (id == R.id.device_setting_sedentary_rl) {
            showActivity(SedentaryRemindSettingActivity.class);
        } else if (id == R.id.device_setting_drink_rl) {
            showActivity(DrinkWaterRemindSettingActivity.class);
        } else if (id == R.id.device_setting_heart_rl) {
            showActivity(HeartRateTestActivity.class);
        } else if (id == R.id.device_setting_hand_bright_rl) {
            // Four rows share PowerLowerActivity and are told apart by the type constant handed
            // over with it.
            showActivity(PowerLowerActivity.class, PowerLowerActivity.TYPE_HAND_BRIGHT);
        } else if (id == R.id.device_setting_sleep_rl) {
            showActivity(PowerLowerActivity.class, PowerLowerActivity.TYPE_SLEEP_MONITORING);
        } else if (id == R.id.device_setting_disturb_rl) {
            showActivity(PowerLowerActivity.class, PowerLowerActivity.TYPE_DISTURB_MODE);
        } else if (id == R.id.device_setting_power_save_rl) {
            showActivity(PowerLowerActivity.class, PowerLowerActivity.TYPE_POWER_SAVE);
        } else if (id == R.id.device_setting_contact_rl) {
            showActivity(ContactActivity.class);
        } else if (id == R.id.device_setting_qr_code_rl) {
            showActivity(DeviceQrCodeActivity.class);
        } else if (id == R.id.device_setting_find_rl) {
            // Written directly, with no screen in between. The watch's answer comes back through
            // callSettingSuccess and is shown as a toast.
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.findBracelet(true));
        } else if (id == R.id.device_setting_ota_rl) {
            checkLastFirmware();
        } else if (id == R.id.device_setting_restore_rl) {
            new ConfigDialogUtils(this).builder().setTitle(R.string.hint_text).setContent(R.string.restore_factory_text)
                    .setRightBack(which -> {
                        // The link can drop while the dialog is open.
                        if (isConnect()) {
                            NotifyWriteUtils.getInstance().write(GeneralUtils.restoreFactory());
                        }
                    }).show();
        }
    }

    /**
     * A connected watch is told to unbind (its acknowledgement drops the link and tells the other
     * screens); without a link the app only lets go of it. Either way the stored watch is forgotten.
     */
    private void unbind() {
        // Asks MBleManager directly. In the connected branch nothing here disconnects or resets
        // isSupportWatchFacePush. The offline branch does both itself and sends the unbind
        // broadcast app-wide.
        if (MBleManager.getInstance().isConnect()) {
            NotifyWriteUtils.getInstance().write(GeneralUtils.unbandleDevice());
        } else {
            MBleManager.getInstance().disconnect();
            BleDataUtils.isSupportWatchFacePush = false;
            MyApp.getApplication().sendBroadcast(new Intent("com.lanremex.hyfit.unbandle_device"));
        }
        // Runs in both branches right away, without waiting for any reply. finish then closes the
        // screen so no row can be tapped against the forgotten watch.
        SharePreferenceDevice.clearAll(this);
        finish();
    }

    /**
     * Asks the server for the newest firmware of this watch and offers the update when it is newer
     * than the watch's firmware revision.
     */
    private void checkLastFirmware() {
        // The cast drops any fraction, and the concatenation turns the number into a decimal
        // string, so a value of 3 is sent as "3".
        String hardVersion = "" + (int) IssuedUtil.PROTOCOL_VERSION;
        String name = MBleManager.getInstance().getDeviceName();
        getHttp().getLastFirmware(name, hardVersion, new RequestListener<DataMessageDTO<FirmwareEntity>>() {
            @Override
            public void onSuccess(DataMessageDTO<FirmwareEntity> data) {
                // A missing body, a missing entity and an empty version string all count as no
                // update, with the same toast as an up-to-date watch.
                if (data == null || data.getData() == null || TextUtils.isEmpty(data.getData().getFirmWareVersion())) {
                    ToastTool.showNormalLong(DeviceSettingActivity.this, R.string.is_last_firmware);
                    return;
                }
                FirmwareEntity firmwareEntity = data.getData();
                LogUtils.e("firmware on offer: " + new Gson().toJson(firmwareEntity));
                // canOTA decides from the offered soft version and
                // SettingIssuedUtils.FRIMWARE_REVISION. A false result ends here with the
                // up-to-date toast.
                if (!FirmwareEntity.canOTA(firmwareEntity.getSoftVersion(), SettingIssuedUtils.FRIMWARE_REVISION)) {
                    ToastTool.showNormalLong(DeviceSettingActivity.this, R.string.is_last_firmware);
                    return;
                }
                // The update begins only when the user confirms. Dismissing the dialog leaves the
                // watch untouched.
                new ConfigDialogUtils(DeviceSettingActivity.this).builder().setTitle(R.string.hint_text).setContent(R.string.new_soft_version)
                        .setRightBack(which -> startOta(firmwareEntity)).show();
            }
        });
    }

    /**
     * The update runs on the BLE module's link (com.brirolor.blelib): it takes the watch from
     * there, so the module is connected to the watch first.
     */
    private void startOta(FirmwareEntity firmwareEntity) {
        // Checked again because the confirm dialog can stay open while the link drops.
        if (!isConnect()) {
            return;
        }
        // The base class's progress dialog covers the connection attempt and is cancelled in both
        // callbacks below.
        dialog.show();
        // Initialised with the application context just before connecting, each time an update
        // starts. The address comes from MBleManager, so both modules target the same watch.
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance().connect(MBleManager.getInstance().getDeviceAddress(), new BleStateListener() {
            @Override
            public void onConnectSuccess() {
                dialog.cancel();
                Intent intent = new Intent(DeviceSettingActivity.this, DeviceOTAActivity.class);
                // Passed under the key "data" as the entity itself, which the putExtra overload
                // accepts only for a Serializable or Parcelable type.
                intent.putExtra("data", firmwareEntity);
                startActivity(intent);
            }

            @Override
            public void onConnectFail(Exception exception) {
                dialog.cancel();
                LogUtils.e("firmware update link: " + exception.getMessage());
                ToastTool.showNormalShort(DeviceSettingActivity.this, R.string.ota_update_error);
            }
        });
    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_FIND_BRACELET) {
            // The toast is posted to the UI thread so it works whichever thread delivers the
            // callback. Every other acknowledgement is ignored here.
            runOnUiThread(() -> ToastTool.showNormalShort(this, isSuccess ? R.string.find_device_text : R.string.setting_fail_text));
        }
    }

    /**
     * Required by BleInfoCallback; nothing on this screen depends on these four callbacks.
     */
    @Override
    public void callUserUpdate() {
    }

    @Override
    public void callSettingUpdate() {
    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {
    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from init, so BleDataUtils no longer calls back into a finished
        // screen.
        BleDataUtils.removeCallBack(this);
        super.onDestroy();
    }

    /**
     * The look the settings screens share: title and page in the current skin's colours, texts
     * (not buttons) readable on it.
     */
    static void applySkin(BaseActivity activity, TitleBar titleBar, View root, int titleRes) {
        // Only the light list skin gets black text on the light page colour. Any other skin type
        // gets white text on the dark page colour.
        boolean isLight = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        int textColor = isLight ? 0xff000000 : 0xffffffff;
        titleBar.setTitle(titleRes, textColor);
        titleBar.setTitleBg(isLight ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        // The back arrow comes from two different resource packages, one per skin.
        titleBar.setLeftImage(isLight ? R.mipmap.icon_title_back_light : com.ys.module.R.mipmap.ico_title_back);
        root.setBackgroundResource(isLight ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        // The title bar is passed as the view to skip, so the colour given to its title above is
        // not overwritten by the walk.
        colorTexts(root, textColor, titleBar);
    }

    /**
     * Depth-first walk. A matching text view is coloured and not descended into, a ViewGroup has
     * each child visited in order, and reaching the skipped view stops the walk for its whole
     * subtree.
     */
    private static void colorTexts(View view, int color, View skip) {
        if (view == skip) {
            return;
        }
        // Plain Buttons keep their own text colour. CompoundButtons such as CheckBox or Switch are
        // also Buttons but are coloured like labels; for example, a CheckBox in a row turns white
        // on the dark skin.
        if (view instanceof TextView && (!(view instanceof Button) || view instanceof CompoundButton)) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                colorTexts(group.getChildAt(i), color, skip);
            }
        }
    }
}

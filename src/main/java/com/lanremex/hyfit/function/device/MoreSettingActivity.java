/*
 * Settings screen for the connected band. Rows send BLE commands directly, or open a choice dialog
 * whose pick arrives on the handler with a request code. isLeft and isEnglish copy the shared
 * values in BleDataUtils during init. A pick changes the local copy at once and sends the command.
 * When the device answers through BleInfoCallback, success copies the local value back to
 * BleDataUtils and failure restores it from there. The activity is registered for those answers in
 * init and removed in onDestroy.
 */
package com.lanremex.hyfit.function.device;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.GeneralUtils;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyOrWriteUtils;
import com.lanremex.hyfit.utils.ChooserUtils;
import com.ys.module.dialog.ConfigDialogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

public class MoreSettingActivity extends BaseActivity implements BleInfoCallback {
    @BindView(R.id.tb_title)
    TitleBar tb_title;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_more_setting;
    }

    @BindView(R.id.tv_setting_time_format2)
    TextView tv_setting_time_format2;
    @BindView(R.id.tv_setting_language2)
    TextView tv_setting_language2;
    @BindView(R.id.tv_setting_wearing_way2)
    TextView tv_setting_wearing_way2;

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_more_setting);
        // Shared state is copied before initWearing and initLanguage draw the labels from it.
        isLeft = BleDataUtils.isLeft;
        isEnglish = (BleDataUtils.languageCode == SettingIssuedUtils.LANGUAGE_ENGLISH);
        initWearing();
        initLanguage();
        // Paired with removeCallBack in onDestroy, so results stop reaching this activity once it
        // is destroyed.
        BleDataUtils.addCallBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
    }

    private void initWearing() {
        tv_setting_wearing_way2.setText(isLeft ? R.string.set_basic_left_hand : R.string.set_basic_right_hand);
    }

    private void initLanguage() {
        tv_setting_language2.setText(isEnglish ? R.string.set_format_language_en : R.string.set_format_language_zh);
    }

    @OnClick({R.id.rl_set_find_device, R.id.rl_setting_restore_factory, R.id.rl_setting_power_save, R.id.rl_setting_equipment_update, R.id.rl_setting_time_format, R.id.rl_setting_language, R.id.rl_setting_wearing_way, R.id.rl_setting_system_time, R.id.rl_bandle_device})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_bandle_device:
                if (isConnect()) {
                    NotifyOrWriteUtils.writeData(null, GeneralUtils.bandleDevice());
                }
                break;
            case R.id.rl_setting_system_time:
                if (isConnect()) {
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingSysTime());
                }
                break;
            case R.id.rl_setting_wearing_way:
                // One list serves every dialog and is rebuilt each time; the preselected entry is
                // picked by index, so the add order matters.
                itemMoreSettingDatas.clear();
                itemMoreSettingDatas.add(getString(R.string.set_basic_left_hand));
                itemMoreSettingDatas.add(getString(R.string.set_basic_right_hand));
                // Left is index 0 and right is index 1, so isLeft preselects the first entry.
                ChooserUtils.showSingleDialog(this, getString(R.string.set_basic_wearing_way), SELECT_WEAR_WAY_CODE, handler, isLeft ? itemMoreSettingDatas.get(0) : itemMoreSettingDatas.get(1), itemMoreSettingDatas);
                break;
            case R.id.rl_setting_language:
                itemMoreSettingDatas.clear();
                itemMoreSettingDatas.add(getString(R.string.set_format_language_zh));
                itemMoreSettingDatas.add(getString(R.string.set_format_language_en));
                // Chinese is added before English, so English preselects index 1.
                ChooserUtils.showSingleDialog(this, getString(R.string.set_format_language), SELECT_LANGUAGE_CODE, handler, isEnglish ? itemMoreSettingDatas.get(1) : itemMoreSettingDatas.get(0), itemMoreSettingDatas);
                break;
            case R.id.rl_setting_time_format:
                // The 24-hour entry is always preselected
                itemMoreSettingDatas.clear();
                itemMoreSettingDatas.add(getString(R.string.time_format_12_text));
                itemMoreSettingDatas.add(getString(R.string.time_format_24_text));
                // No flag tracks the time format, and the handler only updates the label, so
                // nothing is sent to the device for it.
                ChooserUtils.showSingleDialog(this, getString(R.string.time_format_select_text), SELECT_TIME_FORMAT_CODE, handler, itemMoreSettingDatas.get(1), itemMoreSettingDatas);
                break;
            case R.id.rl_setting_equipment_update:
                // This write has no isConnect() check, unlike the other commands.
                NotifyOrWriteUtils.writeData(null, GeneralUtils.requsetSettingInfo());
                break;
            case R.id.rl_setting_power_save:
                showActivity(PowerSaveModeActivity.class);
                break;
            case R.id.rl_setting_restore_factory:
                // The factory-restore command is sent only after the dialog's right button is
                // pressed, and only if connected at that moment.
                new ConfigDialogUtils(this).builder().setTitle(R.string.hint_text).setContent(R.string.restore_factory_text).setRightBack(new ConfigDialogUtils.RightCallBack() {
                    @Override
                    public void rightBtn(int tags) {
                        if (isConnect()) {
                            NotifyOrWriteUtils.writeData(null, GeneralUtils.restoreFactory());
                        }
                    }
                }).show();
                break;
            case R.id.rl_set_find_device:
                if (isConnect()) {
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.findBracelet(true));
                }
                break;
        }
    }

    private List<String> itemMoreSettingDatas = new ArrayList<>();
    /**
     * Defaults only; init overwrites both from BleDataUtils.
     */
    boolean isLeft = true;
    boolean isEnglish = false;
    /**
     * Picks are matched by comparing msg.obj text with the string resources, so the dialog must
     * return the exact item text. The local flag changes here, but BleDataUtils changes only after
     * the device confirms in callSettingSuccess.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_WEAR_WAY_CODE:
                    String wearWay = msg.obj.toString();
                    tv_setting_wearing_way2.setText(wearWay);
                    // Any text other than the left-hand string counts as right hand.
                    if (wearWay.equals(getString(R.string.set_basic_left_hand))) {
                        isLeft = true;
                        if (isConnect()) {
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setWearingWay(true));
                        }
                    } else {
                        if (isConnect()) {
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setWearingWay(false));
                        }
                        isLeft = false;
                    }
                    break;
                case SELECT_LANGUAGE_CODE:
                    String languageText = msg.obj.toString();
                    tv_setting_language2.setText(languageText);
                    // Any text other than the English string counts as Chinese.
                    if (languageText.equals(getString(R.string.set_format_language_en))) {
                        isEnglish = true;
                        if (isConnect()) {
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setLanguage(true));
                        }
                    } else {
                        isEnglish = false;
                        if (isConnect()) {
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setLanguage(false));
                        }
                    }
                    break;
                case SELECT_TIME_FORMAT_CODE:
                    String timeFormat = msg.obj.toString();
                    tv_setting_time_format2.setText(timeFormat);
                    break;
            }
        }
    };

    /**
     * Request codes passed to the dialogs and echoed back in msg.what.
     */
    private static final int SELECT_TIME_FORMAT_CODE = 1003;
    private static final int SELECT_LANGUAGE_CODE = 1004;
    private static final int SELECT_WEAR_WAY_CODE = 1005;

    /**
     * This screen ignores this event, and likewise the other empty callbacks below.
     */
    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockBeanList) {

    }

    @Override
    public void callSettingSuccess(final SettingSuccess settingSuccess, final boolean isSuccess) {
        // Toasts and label updates must run on the main thread; runOnUiThread runs at once if
        // already there and posts otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_WEARING_WAY) {
                    if (isSuccess) {
                        ToastTool.showNormalShort(MoreSettingActivity.this, R.string.setting_success_text);
                        // Success makes the local choice the shared value that later screens read
                        // in init.
                        BleDataUtils.isLeft = isLeft;
                    } else {
                        // On failure the local flag is restored from the shared copy, which holds
                        // the last confirmed value, and the label is redrawn.
                        isLeft = BleDataUtils.isLeft;
                        BleDataUtils.isLeft = isLeft;
                        initWearing();
                        ToastTool.showNormalShort(MoreSettingActivity.this, R.string.setting_fail_text);
                    }
                } else if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_SET_LANGUAGE) {
                    if (isSuccess) {
                        ToastTool.showNormalShort(MoreSettingActivity.this, R.string.setting_success_text);
                        // Success commits the language: isEnglish maps to LANGUAGE_ENGLISH,
                        // otherwise LANGUAGE_CHINESE.
                        BleDataUtils.languageCode = isEnglish ? SettingIssuedUtils.LANGUAGE_ENGLISH : SettingIssuedUtils.LANGUAGE_CHINESE;
                    } else {
                        // Failure rolls the local flag back to the last confirmed code, and
                        // initLanguage redraws the label to match.
                        isEnglish = (BleDataUtils.languageCode == SettingIssuedUtils.LANGUAGE_ENGLISH);
                        BleDataUtils.languageCode = isEnglish ? SettingIssuedUtils.LANGUAGE_ENGLISH : SettingIssuedUtils.LANGUAGE_CHINESE;
                        initLanguage();
                        ToastTool.showNormalShort(MoreSettingActivity.this, R.string.setting_fail_text);
                    }
                } else if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_SYS_TIME) {
                    // System time only reports the result; there is no local state to commit or
                    // restore.
                    if (isSuccess) {
                        ToastTool.showNormalShort(MoreSettingActivity.this, R.string.setting_success_text);
                    } else {
                        ToastTool.showNormalShort(MoreSettingActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });

    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }
}

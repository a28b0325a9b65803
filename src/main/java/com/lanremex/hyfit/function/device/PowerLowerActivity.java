/*
 * Each edit (a switch row, the all-day row, or a time picker answering through the handler)
 * replaces `bean` or flips `allDay`, and showBean then redraws. The values held in BleDataUtils
 * stay untouched until the watch answers. confirm writes one command, or two when the all-day row
 * exists, and raises a sent flag for each. callSettingSuccess lowers the flag whose
 * acknowledgement matches `type`, stores that part, and closes the dialog and reloads only once no
 * flag is left up. The type switches in saved, command, isWindowKey and keepWindow must map each
 * type the same way.
 */
package com.lanremex.hyfit.function.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.bean.PowerLowerBean;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databinding.ActivityPowerLowerBinding;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.ChooserUtils;
import com.lanremex.hyfit.utils.TimeSelectBean;
import com.ys.module.toast.ToastTool;

import java.util.List;
import java.util.Locale;

/**
 * A watch setting made of a switch and a daily window (PowerLowerBean), picked by the "value"
 * extra: 1 raise to wake, 2 sleep monitoring, 3 do-not-disturb, 4 power saving. Raise to wake and
 * do-not-disturb also have an all-day switch on watches that support it (the window is hidden
 * while it is on). Confirm sends the setting; once the watch acknowledges, it is kept in
 * BleDataUtils and, for the first three, saved as the command for the sync to send again.
 */
public class PowerLowerActivity extends BaseActivity implements BleInfoCallback {

    public static final int TYPE_HAND_BRIGHT = 1;
    public static final int TYPE_SLEEP_MONITORING = 2;
    public static final int TYPE_DISTURB_MODE = 3;
    public static final int TYPE_POWER_SAVE = 4;

    /**
     * The picker hands these back as msg.what, so the handler can tell whether the start or the
     * end of the window was chosen.
     */
    private static final int WHAT_START = 1;
    private static final int WHAT_END = 2;

    private TitleBar titleBar;
    private ActivityPowerLowerBinding binding;
    private int type;
    private PowerLowerBean bean;
    /**
     * 1 means all-day is on, any other value means off. It is loaded for every type but only sent
     * when hasAllDay is true.
     */
    private int allDay;
    /**
     * Only raise to wake and do-not-disturb can set this, from the watch's support flags, so it
     * stays false for sleep monitoring and power saving.
     */
    private boolean hasAllDay;
    /**
     * Each of these flags is true from its write until its acknowledgement or a failure. Both
     * false means nothing is pending, which is when load may run.
     */
    private boolean windowSent;
    private boolean allDaySent;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The picker result, built from the TimeSelectBean given to showDialog.
            TimeSelectBean time = (TimeSelectBean) msg.obj;
            PowerLowerBean b = bean;
            // No PowerLowerBean is changed in place here. Each edit builds a new one, so the
            // object keepWindow hands to BleDataUtils is not altered by later edits.
            bean = msg.what == WHAT_START
                    ? new PowerLowerBean(b.getPowerSwitch(), time.getHour(), time.getMinutes(), b.getEndHour(), b.getEndMinute())
                    : new PowerLowerBean(b.getPowerSwitch(), b.getStartHour(), b.getStartMinute(), time.getHour(), time.getMinutes());
            showBean();
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_power_lower;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        binding = ActivityPowerLowerBinding.bind(layout.getChildAt(1));
    }

    @Override
    protected void init() {
        // An unknown value, say 7, lands in the default branch.
        type = getIntent().getIntExtra(START_ACTIVITY_EXTRA_VALUE_NAME, TYPE_HAND_BRIGHT);
        int title;
        switch (type) {
            case TYPE_SLEEP_MONITORING:
                title = R.string.tv_sleep_monitoring;
                break;
            case TYPE_DISTURB_MODE:
                title = R.string.tv_disturb_mode;
                hasAllDay = BleDataUtils.supportAllDayNotDisturbMode;
                break;
            case TYPE_POWER_SAVE:
                title = R.string.label_rl_setting_power_save;
                break;
            default:
                // Resetting `type` makes every later switch, which also falls to its default for
                // unknown values, treat this screen as raise to wake.
                type = TYPE_HAND_BRIGHT;
                title = R.string.tv_hand_bright;
                hasAllDay = BleDataUtils.supportAllDayLightUp;
                break;
        }
        DeviceSettingActivity.applySkin(this, titleBar, binding.getRoot(), title);
        titleBar.setRightBtnText(R.string.text_confirm);
        titleBar.setRightCallback(v -> confirm());
        binding.rlNoAlldaySwitch.setVisibility(hasAllDay ? View.VISIBLE : View.GONE);
        binding.rlNoDisturbingSwitch.setOnClickListener(v -> {
            PowerLowerBean b = bean;
            // Toggles between 1 and 0; any value other than 1 becomes 1.
            bean = new PowerLowerBean(b.getPowerSwitch() == 1 ? 0 : 1, b.getStartHour(), b.getStartMinute(), b.getEndHour(), b.getEndMinute());
            showBean();
        });
        binding.rlNoAlldaySwitch.setOnClickListener(v -> {
            allDay = allDay == 1 ? 0 : 1;
            showBean();
        });
        // The picker opens on the current start, and its choice comes back through the handler
        // with WHAT_START.
        binding.rlSedentaryStartTime.setOnClickListener(v -> ChooserUtils.showDialog(this,
                getString(R.string.label_rl_sedentary_start_time), WHAT_START, handler,
                new TimeSelectBean(0, bean.getStartHour(), bean.getStartMinute()), true));
        binding.rlSedentaryEndTime.setOnClickListener(v -> ChooserUtils.showDialog(this,
                getString(R.string.label_rl_sedentary_end_time), WHAT_END, handler,
                new TimeSelectBean(0, bean.getEndHour(), bean.getEndMinute()), true));
        // Registered before anything is sent so acknowledgements reach callSettingSuccess;
        // onDestroy removes it.
        BleDataUtils.addCallBack(this);
        load();
    }

    private PowerLowerBean saved() {
        switch (type) {
            case TYPE_SLEEP_MONITORING:
                return BleDataUtils.sleepNonitringBean;
            case TYPE_DISTURB_MODE:
                return BleDataUtils.DisturbModeBean;
            case TYPE_POWER_SAVE:
                return BleDataUtils.powerSave;
            default:
                return BleDataUtils.handBrightBean;
        }
    }

    /**
     * A copy of the watch's setting, so nothing changes before the watch takes it.
     */
    private void load() {
        PowerLowerBean b = saved();
        bean = new PowerLowerBean(b.getPowerSwitch(), b.getStartHour(), b.getStartMinute(), b.getEndHour(), b.getEndMinute());
        // Every type except do-not-disturb reads the raise-to-wake all-day switch.
        allDay = type == TYPE_DISTURB_MODE ? BleDataUtils.allDayDisturbSwitch : BleDataUtils.allDayLightUpSwitch;
        showBean();
    }

    private void showBean() {
        binding.cbSwitch.setChecked(bean.getPowerSwitch() == 1);
        binding.cbSwitchAllday.setChecked(allDay == 1);
        // The window hides only when the all-day row exists and is on. Sleep monitoring with
        // allDay 1 still shows it.
        binding.pwTimeLayout.setVisibility(hasAllDay && allDay == 1 ? View.GONE : View.VISIBLE);
        // Locale.US keeps ASCII digits; 7 and 5 show as "07:05".
        binding.itemTvSedentaryStartTime.setText(String.format(Locale.US, "%02d:%02d", bean.getStartHour(), bean.getStartMinute()));
        binding.itemTvSedentaryEndTime.setText(String.format(Locale.US, "%02d:%02d", bean.getEndHour(), bean.getEndMinute()));
    }

    /**
     * Also used by keepWindow to rebuild the bytes that get saved as hex.
     */
    private byte[] command(PowerLowerBean b) {
        switch (type) {
            case TYPE_SLEEP_MONITORING:
                return SettingIssuedUtils.settingSleepNonitring(b);
            case TYPE_DISTURB_MODE:
                return SettingIssuedUtils.settingDisturbMode(b);
            case TYPE_POWER_SAVE:
                return SettingIssuedUtils.settingPowerSave(b);
            default:
                return SettingIssuedUtils.settingDeviceBasisHandBriht(b);
        }
    }

    private void confirm() {
        // Nothing is sent and no flag is raised unless both checks pass.
        if (!isConnect() || !isSync()) {
            return;
        }
        // Flags are raised before the writes, so an acknowledgement arriving straight away still
        // finds its flag up.
        windowSent = true;
        NotifyWriteUtils.getInstance().write(command(bean));
        if (hasAllDay) {
            allDaySent = true;
            NotifyWriteUtils.getInstance().write(type == TYPE_DISTURB_MODE
                    ? SettingIssuedUtils.settingAllDayDisturb(allDay) : SettingIssuedUtils.settingAllDayLightUp(allDay));
        }
        // The dialog stays open until every pending acknowledgement has come back or one of them
        // fails.
        dialog.show();
    }

    private boolean isWindowKey(SettingSuccess success) {
        switch (type) {
            case TYPE_SLEEP_MONITORING:
                return success == SettingSuccess.SUCCESS_KEY_SETTING_SLEEP_MONITORING;
            case TYPE_DISTURB_MODE:
                return success == SettingSuccess.SUCCESS_KEY_SETTING_DISTURB_MODE;
            case TYPE_POWER_SAVE:
                return success == SettingSuccess.SUCCESS_KEY_SETTING_POWER_SAVE;
            default:
                return success == SettingSuccess.SUCCESS_KEY_SETTING_HAND_BRIGHT;
        }
    }

    private boolean isAllDayKey(SettingSuccess success) {
        // Any type other than do-not-disturb maps to the light-up key. This is only consulted when
        // hasAllDay is true, that is for types 1 and 3.
        return success == (type == TYPE_DISTURB_MODE
                ? SettingSuccess.SUCCESS_KEY_SETTING_ALL_DAY_DISTURB : SettingSuccess.SUCCESS_KEY_SETTING_ALL_DAY_LIGHT_UP);
    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        // Flags and views are only touched on the UI thread, whatever thread delivers the
        // callback.
        runOnUiThread(() -> {
            // A branch only takes the acknowledgement it is waiting for. Any other key, or a
            // repeat of one already handled, returns early and leaves the dialog alone.
            if (windowSent && isWindowKey(settingSuccess)) {
                windowSent = false;
                if (isSuccess) keepWindow();
            } else if (allDaySent && hasAllDay && isAllDayKey(settingSuccess)) {
                allDaySent = false;
                if (isSuccess) keepAllDay();
            } else {
                return;
            }
            // A failure lowers both flags, so the other command's later acknowledgement falls to
            // the early return. For example, the window fails while all-day is pending: the dialog
            // closes now and the all-day reply is ignored.
            if (!isSuccess) {
                windowSent = allDaySent = false;
                dialog.cancel();
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            } else if (!windowSent && !allDaySent) {
                dialog.cancel();
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                // Re-copies from BleDataUtils, which keepWindow and keepAllDay have just updated.
                load();
            }
        });
    }

    private void keepWindow() {
        // Hex of the command for the bean as it stands now, the same bytes confirm sent.
        String hex = HexUtil.encodeHexStr(command(bean));
        switch (type) {
            case TYPE_SLEEP_MONITORING:
                BleDataUtils.sleepNonitringBean = bean;
                SpUtils.saveData("key_sleep_monitoring", hex);
                break;
            case TYPE_DISTURB_MODE:
                BleDataUtils.DisturbModeBean = bean;
                SpUtils.saveData("key_disturb_mode", hex);
                break;
            // Power saving is kept in memory only; no command is saved for it.
            case TYPE_POWER_SAVE:
                BleDataUtils.powerSave = bean;
                break;
            default:
                BleDataUtils.handBrightBean = bean;
                SpUtils.saveData("key_hand_bright", hex);
                break;
        }
    }

    private void keepAllDay() {
        if (type == TYPE_DISTURB_MODE) {
            BleDataUtils.allDayDisturbSwitch = allDay;
        } else {
            BleDataUtils.allDayLightUpSwitch = allDay;
        }
    }

    @Override
    public void callUserUpdate() {
        runOnUiThread(() -> {
            // While a command is pending, a refresh from the watch does not replace the bean
            // keepWindow is about to store.
            if (!windowSent && !allDaySent) load();
        });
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
        // Also drops any picker result still queued, so nothing redraws after destruction.
        BleDataUtils.removeCallBack(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

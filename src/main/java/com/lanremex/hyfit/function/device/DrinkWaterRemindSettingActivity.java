/*
 * Edits a private copy of the watch's drink-water reminder and hands it to the
 * WatchSettingActivity hooks as a command. Row taps flip the two switches directly. The interval
 * and hour rows open ChooserUtils single-choice dialogs whose answers arrive as Messages on
 * handler, and the repeat row uses AlarmClockRemindActivity's day picker. Every change ends in
 * showBean, which redraws all rows from the copy. Labels, lists and WHAT codes come from
 * SedentaryRemindSettingActivity's static helpers.
 */
package com.lanremex.hyfit.function.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.DrinkWaterBean;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.databinding.ActivityDrinkWaterRemindSettingBinding;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.ChooserUtils;

/**
 * The drink-water reminder: on/off, quiet at lunchtime, interval, the hours it runs and the repeat
 * days, shown as the watch reported it during the sync (BleDataUtils.waterBean). Confirm sends it;
 * once the watch acknowledges, it is kept and saved as the command under "key_drink_water_remind"
 * for the sync to send again.
 */
public class DrinkWaterRemindSettingActivity extends WatchSettingActivity {

    /**
     * Interval choices in minutes. The chooser's list is built from this array, so a returned
     * position indexes straight into it.
     */
    private static final int[] INTERVALS = {15, 30, 45, 60, 90, 120, 180};

    private TitleBar titleBar;
    private ActivityDrinkWaterRemindSettingBinding binding;
    private DrinkWaterBean bean;

    /**
     * Bound to the main looper, so chooser results are handled on the UI thread, where showBean
     * can touch the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the chosen position. For the interval it is mapped through INTERVALS
            // (position 3 gives 60 minutes). For start and end it is stored unchanged as the value
            // that hour() later formats.
            int position = (int) msg.obj;
            if (msg.what == SedentaryRemindSettingActivity.WHAT_INTERVAL) {
                bean.setTime(INTERVALS[position]);
            } else if (msg.what == SedentaryRemindSettingActivity.WHAT_START) {
                bean.setStartTime(position);
            } else if (msg.what == SedentaryRemindSettingActivity.WHAT_END) {
                bean.setEndTime(position);
            }
            showBean();
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_drink_water_remind_setting;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        binding = ActivityDrinkWaterRemindSettingBinding.bind(layout.getChildAt(1));
    }

    @Override
    protected void init() {
        DeviceSettingActivity.applySkin(this, titleBar, binding.getRoot(), R.string.tv_drink_water_remind);
        titleBar.setRightBtnText(R.string.text_confirm);
        titleBar.setRightCallback(v -> confirm());
        binding.rlSedentarySwitch.setOnClickListener(v -> {
            // Any value other than 1 counts as off, so it flips to 1; the lunch-break toggle below
            // works the same way.
            bean.setSwitchCtr(bean.getSwitchCtr() == 1 ? 0 : 1);
            showBean();
        });
        binding.rlNoDisturbingSwitch.setOnClickListener(v -> {
            bean.setLunchBreak(bean.getLunchBreak() == 1 ? 0 : 1);
            showBean();
        });
        // The dialog preselects the current interval by its label text and reports back under
        // WHAT_INTERVAL.
        binding.rlSedentaryTime.setOnClickListener(v -> ChooserUtils.showSingleDialog(this,
                getString(R.string.label_rl_sedentary_time), SedentaryRemindSettingActivity.WHAT_INTERVAL, handler,
                SedentaryRemindSettingActivity.minutes(this, bean.getTime()), SedentaryRemindSettingActivity.minuteList(this, INTERVALS)));
        binding.rlSedentaryStartTime.setOnClickListener(v -> ChooserUtils.showSingleDialog(this,
                getString(R.string.label_rl_sedentary_start_time), SedentaryRemindSettingActivity.WHAT_START, handler,
                SedentaryRemindSettingActivity.hour(bean.getStartTime()), SedentaryRemindSettingActivity.hourList()));
        binding.rlSedentaryEndTime.setOnClickListener(v -> ChooserUtils.showSingleDialog(this,
                getString(R.string.label_rl_sedentary_end_time), SedentaryRemindSettingActivity.WHAT_END, handler,
                SedentaryRemindSettingActivity.hour(bean.getEndTime()), SedentaryRemindSettingActivity.hourList()));
        // The picker returns the new repeat value through the callback, which replaces the copy's
        // value and redraws.
        binding.rlSedentaryRepeatTime.setOnClickListener(v ->
                AlarmClockRemindActivity.pickRepeat(this, bean.getRepeat(), days -> {
                    bean.setRepeat(days);
                    showBean();
                }));
        BleDataUtils.addCallBack(this);
        load();
    }

    /**
     * A copy of the watch's reminder, so nothing changes before the watch takes it.
     */
    @Override
    protected void load() {
        DrinkWaterBean b = BleDataUtils.waterBean;
        bean = new DrinkWaterBean(b.getLunchBreak(), b.getSwitchCtr(), b.getTime(), b.getStartTime(), b.getEndTime(), b.getRepeat());
        showBean();
    }

    /**
     * Redraws every row from bean, so each edit path only needs to change the bean and call this.
     */
    private void showBean() {
        binding.cbSedentarySwitch.setChecked(bean.getSwitchCtr() == 1);
        binding.cbNoDisturbing.setChecked(bean.getLunchBreak() == 1);
        binding.itemTvSedentaryTime.setText(SedentaryRemindSettingActivity.minutes(this, bean.getTime()));
        binding.itemTvSedentaryStartTime.setText(SedentaryRemindSettingActivity.hour(bean.getStartTime()));
        binding.itemTvSedentaryEndTime.setText(SedentaryRemindSettingActivity.hour(bean.getEndTime()));
        binding.tvReportValue.setText(AlarmClockRemindActivity.repeatText(this, bean.getRepeat()));
    }

    @Override
    protected byte[] command() {
        // Built from the edited copy at the moment of sending, so the last shown values are what
        // the watch receives.
        return SettingIssuedUtils.settingDrinkWater(bean);
    }

    @Override
    protected SettingSuccess acknowledgement() {
        return SettingSuccess.SUCCESS_KEY_SETTING_DRINK_WATER;
    }

    @Override
    protected void keep(String commandHex) {
        // Stores the hex string handed in, then makes the edited object the app's current
        // reminder, so the next load starts from it.
        SpUtils.saveData("key_drink_water_remind", commandHex);
        BleDataUtils.waterBean = bean;
    }

    @Override
    protected void onDestroy() {
        // Drops chooser results still queued, so handleMessage cannot run after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

/*
 * Edits a copy of the watch's automatic heart-rate setting and gives it to the
 * WatchSettingActivity hooks as a command. The start and end rows use ChooserUtils time dialogs
 * and the interval row a single-choice list, all answering through handler. Times and the switch
 * go into a new bean through copy, because here they are set only by the constructor, while cycle
 * and sleep go through setters. callUserUpdate reloads from BleDataUtils.autoBean when settings
 * arrive again, unless the base class's sent flag is set.
 */
package com.lanremex.hyfit.function.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.HeartAutoTestBean;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.ChooserUtils;
import com.lanremex.hyfit.utils.TimeSelectBean;

import java.util.Locale;

/**
 * Automatic heart-rate measuring on the watch: on/off, the daily window, the interval and whether
 * it goes on during sleep, as the watch reported it (BleDataUtils.autoBean). Confirm sends it;
 * once the watch acknowledges, it is kept and saved as the command under "key_heart_auto" for the
 * sync to send again.
 */
public class HeartRateTestActivity extends WatchSettingActivity {

    /**
     * Message codes for the choosers. WHAT_CYCLE carries a list position in msg.obj; the other two
     * carry a TimeSelectBean.
     */
    private static final int WHAT_START = 1;
    private static final int WHAT_END = 2;
    private static final int WHAT_CYCLE = 3;
    /**
     * Interval choices in minutes. A chosen position indexes straight into this array; for
     * example, position 2 sets a 15-minute cycle.
     */
    private static final int[] CYCLES = {5, 10, 15, 30, 60};

    private TitleBar titleBar;
    private CheckBox switchCb;
    private CheckBox sleepCb;
    private TextView startTv;
    private TextView endTv;
    private TextView cycleTv;
    private HeartAutoTestBean bean;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The old bean is held in b because the time branch replaces bean with a new object.
            HeartAutoTestBean b = bean;
            if (msg.what == WHAT_CYCLE) {
                b.setCycle(CYCLES[(int) msg.obj]);
                showBean();
                return;
            }
            // Only start or end changes. The other pair, the switch and the sleep flag are carried
            // over from b, and copy takes the cycle from b too. For example, choosing 08:30 as
            // start with end 22:00 gives copy(b, 8, 30, 22, 0, ...).
            TimeSelectBean time = (TimeSelectBean) msg.obj;
            boolean start = msg.what == WHAT_START;
            bean = copy(b, start ? time.getHour() : b.getStartHour(), start ? time.getMinutes() : b.getStartMinute(),
                    start ? b.getEndHour() : time.getHour(), start ? b.getEndMinute() : time.getMinutes(), b.getHeartSwitch(), b.getHeartSleep());
            showBean();
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_heart_rate_test;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        switchCb = findViewById(R.id.heart_rate_test_switch_cb);
        sleepCb = findViewById(R.id.heart_rate_test_sleep_cb);
        startTv = findViewById(R.id.heart_rate_test_start_tv);
        endTv = findViewById(R.id.heart_rate_test_end_tv);
        cycleTv = findViewById(R.id.heart_rate_test_cycle_tv);
    }

    @Override
    protected void init() {
        DeviceSettingActivity.applySkin(this, titleBar, layout.getChildAt(1), R.string.tv_heart_rate_auto);
        titleBar.setRightBtnText(R.string.text_confirm);
        titleBar.setRightCallback(v -> confirm());
        findViewById(R.id.heart_rate_test_switch_rl).setOnClickListener(v -> {
            HeartAutoTestBean b = bean;
            // The switch is rebuilt through copy with every other value unchanged. A value other
            // than 1 turns it on.
            bean = copy(b, b.getStartHour(), b.getStartMinute(), b.getEndHour(), b.getEndMinute(), b.getHeartSwitch() == 1 ? 0 : 1, b.getHeartSleep());
            showBean();
        });
        findViewById(R.id.heart_rate_test_sleep_rl).setOnClickListener(v -> {
            // Sleep has a setter, so the current bean is changed in place.
            bean.setHeartSleep(bean.getHeartSleep() == 1 ? 0 : 1);
            showBean();
        });
        // The dialog opens on the current start hour and minute and answers under WHAT_START.
        findViewById(R.id.heart_rate_test_start_rl).setOnClickListener(v -> ChooserUtils.showDialog(this,
                getString(R.string.label_rl_sedentary_start_time), WHAT_START, handler,
                new TimeSelectBean(0, bean.getStartHour(), bean.getStartMinute()), true));
        findViewById(R.id.heart_rate_test_end_rl).setOnClickListener(v -> ChooserUtils.showDialog(this,
                getString(R.string.label_rl_sedentary_end_time), WHAT_END, handler,
                new TimeSelectBean(0, bean.getEndHour(), bean.getEndMinute()), true));
        findViewById(R.id.heart_rate_test_cycle_rl).setOnClickListener(v -> ChooserUtils.showSingleDialog(this,
                getString(R.string.heart_auto_cycle), WHAT_CYCLE, handler,
                SedentaryRemindSettingActivity.minutes(this, bean.getCycle()), SedentaryRemindSettingActivity.minuteList(this, CYCLES)));
        BleDataUtils.addCallBack(this);
        load();
    }

    private static HeartAutoTestBean copy(HeartAutoTestBean b, int startHour, int startMinute, int endHour, int endMinute,
                                          int heartSwitch, int heartSleep) {
        // Only cycle is taken from b. heartSleep is passed in separately, so the sleep state can
        // be carried over or changed alongside the times.
        HeartAutoTestBean bean = new HeartAutoTestBean(heartSwitch, startHour, startMinute, endHour, endMinute);
        bean.setCycle(b.getCycle());
        bean.setHeartSleep(heartSleep);
        return bean;
    }

    /**
     * A copy of the watch's setting, so nothing changes before the watch takes it.
     */
    @Override
    protected void load() {
        HeartAutoTestBean b = BleDataUtils.autoBean;
        bean = copy(b, b.getStartHour(), b.getStartMinute(), b.getEndHour(), b.getEndMinute(), b.getHeartSwitch(), b.getHeartSleep());
        showBean();
    }

    private void showBean() {
        switchCb.setChecked(bean.getHeartSwitch() == 1);
        sleepCb.setChecked(bean.getHeartSleep() == 1);
        // Locale.US keeps ASCII digits in every language, and %02d pads to two digits, so 7 and 5
        // show as 07:05.
        startTv.setText(String.format(Locale.US, "%02d:%02d", bean.getStartHour(), bean.getStartMinute()));
        endTv.setText(String.format(Locale.US, "%02d:%02d", bean.getEndHour(), bean.getEndMinute()));
        cycleTv.setText(SedentaryRemindSettingActivity.minutes(this, bean.getCycle()));
    }

    @Override
    protected byte[] command() {
        // Built from the edited copy when sending, so the values last shown are what the watch
        // receives.
        return SettingIssuedUtils.setHeartAuto(bean);
    }

    @Override
    protected SettingSuccess acknowledgement() {
        return SettingSuccess.SUCCESS_KEY_SETTING_HEART_AUTO;
    }

    @Override
    protected void keep(String commandHex) {
        // Saves the hex string handed in and makes the edited bean the app's current setting,
        // which load reads next time.
        SpUtils.saveData("key_heart_auto", commandHex);
        BleDataUtils.autoBean = bean;
    }

    /**
     * The watch's settings came in again (0x09): show its setting unless one is being sent.
     */
    @Override
    public void callUserUpdate() {
        // load redraws views, so it is posted to the UI thread. The sent check happens there, when
        // the runnable runs.
        runOnUiThread(() -> {
            if (!sent) load();
        });
    }

    @Override
    protected void onDestroy() {
        // Drops chooser results still queued, so handleMessage cannot run after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

/*
 * Overrides load, command, acknowledgement and keep from WatchSettingActivity: what to send, which
 * acknowledgement answers it, and what to store. Edits change the copy in `bean` in place. Row
 * clicks toggle it, and choosers answer through the handler with a position in the list they were
 * shown. Fresh data from the watch arrives as an EventBus string and triggers load unless the
 * inherited `sent` flag is up.
 */
package com.lanremex.hyfit.function.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.GeneralUtils;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.SedentaryRemindBean;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.ChooserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The sedentary reminder: on/off, quiet at lunchtime, interval, the hours it runs and the repeat
 * days. A watch that reports the reminder (BleDataUtils.isSedentaryRemind) is asked for it first.
 * Confirm sends it; once the watch acknowledges, it is kept (BleDataUtils.remindBean) and saved as
 * the command under "key_sedentary_remind" for the sync to send again.
 */
public class SedentaryRemindSettingActivity extends WatchSettingActivity {

    /**
     * The msg.what codes the handler uses to tell which chooser answered.
     */
    static final int WHAT_INTERVAL = 1;
    static final int WHAT_START = 2;
    static final int WHAT_END = 3;
    /**
     * Interval choices in minutes, where a chooser position indexes this array; position 2 gives
     * 60.
     */
    private static final int[] INTERVALS = {30, 45, 60, 90, 120, 150, 180};

    private TitleBar titleBar;
    private CheckBox switchCb;
    private CheckBox lunchCb;
    private TextView intervalTv;
    private TextView startTv;
    private TextView endTv;
    private TextView repeatTv;
    private SedentaryRemindBean bean;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A position in the chooser's list. For start and end it is also the hour, since
            // hourList puts hour i at position i.
            int position = (int) msg.obj;
            if (msg.what == WHAT_INTERVAL) {
                bean.setTime(INTERVALS[position]);
            } else if (msg.what == WHAT_START) {
                // Position 8 stores hour 8, shown as "08:00".
                bean.setStartTime(position);
            } else if (msg.what == WHAT_END) {
                bean.setEndTime(position);
            }
            showBean();
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sedentary_remind_setting;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        switchCb = findViewById(R.id.cb_sedentary_switch);
        lunchCb = findViewById(R.id.cb_no_disturbing);
        intervalTv = findViewById(R.id.item_tv_sedentary_time);
        startTv = findViewById(R.id.item_tv_sedentary_start_time);
        endTv = findViewById(R.id.item_tv_sedentary_end_time);
        repeatTv = findViewById(R.id.tv_report_value);
    }

    @Override
    protected void init() {
        DeviceSettingActivity.applySkin(this, titleBar, layout.getChildAt(1), R.string.tv_sedentary_remind);
        titleBar.setRightBtnText(R.string.text_confirm);
        titleBar.setRightCallback(v -> confirm());
        findViewById(R.id.rl_sedentary_switch).setOnClickListener(v -> {
            // Changing the bean in place touches only the copy load made, not
            // BleDataUtils.remindBean.
            bean.setSwitchCtr(bean.getSwitchCtr() == 1 ? 0 : 1);
            showBean();
        });
        findViewById(R.id.rl_no_disturbing_switch).setOnClickListener(v -> {
            bean.setLunchBreak(bean.getLunchBreak() == 1 ? 0 : 1);
            showBean();
        });
        findViewById(R.id.rl_sedentary_time).setOnClickListener(v -> ChooserUtils.showSingleDialog(this,
                getString(R.string.label_rl_sedentary_time), WHAT_INTERVAL, handler, minutes(bean.getTime()), minuteList(INTERVALS)));
        findViewById(R.id.rl_sedentary_start_time).setOnClickListener(v -> ChooserUtils.showSingleDialog(this,
                getString(R.string.label_rl_sedentary_start_time), WHAT_START, handler, hour(bean.getStartTime()), hourList()));
        findViewById(R.id.rl_sedentary_end_time).setOnClickListener(v -> ChooserUtils.showSingleDialog(this,
                getString(R.string.label_rl_sedentary_end_time), WHAT_END, handler, hour(bean.getEndTime()), hourList()));
        findViewById(R.id.rl_sedentary_repeat_time).setOnClickListener(v ->
                AlarmClockRemindActivity.pickRepeat(this, bean.getRepeat(), days -> {
                    bean.setRepeat(days);
                    showBean();
                }));
        // Registered before the request below, so its reply reaches receiveEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        BleDataUtils.addCallBack(this);
        load();
        // load runs first, so the stored values show while the watch is asked; the reply arrives
        // as the event handled in receiveEvent.
        if (BleDataUtils.isSedentaryRemind && isConnectForNull()) {
            NotifyWriteUtils.getInstance().write(GeneralUtils.requestSedentaryRemind());
        }
    }

    /**
     * A copy of the watch's reminder, so nothing changes before the watch takes it.
     */
    @Override
    protected void load() {
        SedentaryRemindBean b = BleDataUtils.remindBean;
        // All seven fields are copied, including the threshold this screen never shows, so it is
        // sent back unchanged.
        bean = new SedentaryRemindBean(b.getLunchBreak(), b.getSwitchCtr(), b.getThreshold(), b.getTime(),
                b.getStartTime(), b.getEndTime(), b.getRepeat());
        showBean();
    }

    private void showBean() {
        switchCb.setChecked(bean.getSwitchCtr() == 1);
        lunchCb.setChecked(bean.getLunchBreak() == 1);
        intervalTv.setText(minutes(bean.getTime()));
        startTv.setText(hour(bean.getStartTime()));
        endTv.setText(hour(bean.getEndTime()));
        repeatTv.setText(AlarmClockRemindActivity.repeatText(this, bean.getRepeat()));
    }

    @Override
    protected byte[] command() {
        return SettingIssuedUtils.settingSedentaryRemind(bean);
    }

    @Override
    protected SettingSuccess acknowledgement() {
        return SettingSuccess.SUCCESS_KEY_SETTING_SEDENTARY_REMIND;
    }

    @Override
    protected void keep(String commandHex) {
        SpUtils.saveData("key_sedentary_remind", commandHex);
        // The edited bean itself becomes the stored one; the next load copies it again.
        BleDataUtils.remindBean = bean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String msg) {
        // Skipped while the inherited `sent` flag is set, so a refresh cannot replace the edits
        // that were just sent.
        if ("event_update_sedentaryremindbean".equals(msg) && !sent) {
            load();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Whole hours only; 9 gives "09:00".
     */
    static String hour(int hour) {
        return String.format(Locale.US, "%02d:00", hour);
    }

    /**
     * "00:00" to "23:00": a position is the hour.
     */
    static List<String> hourList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(hour(i));
        }
        return list;
    }

    private String minutes(int minutes) {
        return minutes(this, minutes);
    }

    /**
     * Static, so other screens can reuse it with their own context; the text comes from the
     * minutes_format resource.
     */
    static String minutes(Context context, int minutes) {
        return context.getString(R.string.minutes_format, minutes);
    }

    private List<String> minuteList(int[] values) {
        return minuteList(this, values);
    }

    static List<String> minuteList(Context context, int[] values) {
        List<String> list = new ArrayList<>();
        for (int value : values) {
            list.add(minutes(context, value));
        }
        return list;
    }
}

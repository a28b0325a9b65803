/*
 * Edits go through a copy of the shown list. pickTime records the index in editing and opens the
 * time chooser, which posts WHAT_TIME to the handler. The handler then asks for repeat days and
 * passes the new list to send. send keeps the list in pending and writes it. callSettingSuccess
 * either adopts pending into BleDataUtils or drops it, then redraws from BleDataUtils. The alarms
 * list itself changes only through show, so a change that fails or is never sent leaves the last
 * acknowledged list on screen.
 */
package com.lanremex.hyfit.function.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.GeneralUtils;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.AlarmClockUtils;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.ChooserUtils;
import com.lanremex.hyfit.utils.TimeSelectBean;
import com.ys.module.dialog.ConfigDialogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.IntConsumer;

/**
 * The watch's alarms (at most AlarmClockUtils.MAX_ALARMS): add (title button), edit time and
 * repeat days (tap), switch on or off, delete (long press). Every change sends the whole list to
 * the watch; once the watch acknowledges it, the list is kept (BleDataUtils) and saved as the
 * command under "alarm_clock", which the sync sends again when the watch lost its alarms. The
 * watch's own alarms are asked for when the screen opens.
 */
public class AlarmClockRemindActivity extends BaseActivity implements BleInfoCallback {

    /**
     * Passed to ChooserUtils so the chosen time comes back to the handler as a message with this
     * what.
     */
    private static final int WHAT_TIME = 1;

    private TitleBar titleBar;
    private LinearLayout rootLl;
    private TextView emptyTv;
    private ListView listView;
    /**
     * The rows shown and the adapter's data. Edits copy it instead of changing it in place.
     */
    private final List<AlarmClockBean> alarms = new ArrayList<>();
    private final AlarmAdapter adapter = new AlarmAdapter();
    /** The list sent and not yet acknowledged. */
    private List<AlarmClockBean> pending;
    /** The alarm being edited, or -1 for a new one. */
    private int editing;

    /**
     * Bound to the main looper, so the repeat dialog opened here runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_TIME) {
                TimeSelectBean time = (TimeSelectBean) msg.obj;
                // A new alarm starts with no repeat days, which repeatText shows as once. An
                // edited alarm keeps its days.
                int repeat = editing < 0 ? 0 : alarms.get(editing).getRepeat();
                pickRepeat(AlarmClockRemindActivity.this, repeat, days -> {
                    List<AlarmClockBean> list = new ArrayList<>(alarms);
                    // The switch value is 1 here, so editing an alarm that was off switches it on
                    // again.
                    AlarmClockBean bean = new AlarmClockBean(1, time.getHour(), time.getMinutes(), days);
                    if (editing < 0) {
                        list.add(bean);
                    } else {
                        // editing indexes alarms as it was when pickTime ran.
                        list.set(editing, bean);
                    }
                    send(list);
                });
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alarm_clock_remind;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        rootLl = findViewById(R.id.alarm_clock_root_ll);
        emptyTv = findViewById(R.id.alarm_clock_empty_tv);
        listView = findViewById(R.id.alarm_clock_list);
    }

    @Override
    protected void init() {
        DeviceSettingActivity.applySkin(this, titleBar, rootLl, R.string.tv_alarm_remind);
        titleBar.setRightBtnText(R.string.alarm_add);
        // The limit is checked before the chooser opens, so the chooser never appears when the
        // list is full.
        titleBar.setRightCallback(v -> {
            if (alarms.size() >= AlarmClockUtils.MAX_ALARMS) {
                ToastTool.showNormalShort(this, R.string.alarm_max_text);
                return;
            }
            pickTime(-1);
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> pickTime(position));
        // Returning true consumes the long press, so the item click does not also open the time
        // chooser.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            new ConfigDialogUtils(this).builder().setTitle(R.string.hint_text).setContent(R.string.alarm_delete_text)
                    .setRightBack(which -> {
                        List<AlarmClockBean> list = new ArrayList<>(alarms);
                        // Removes by index, because position is an int.
                        list.remove(position);
                        send(list);
                    }).show();
            return true;
        });
        // The callback is registered before the request below, so the watch's reply reaches
        // callAlarmclock. The cached list fills the screen until then.
        BleDataUtils.addCallBack(this);
        show(BleDataUtils.alarmClockBeanList);
        if (isConnectForNull()) {
            NotifyWriteUtils.getInstance().write(GeneralUtils.requsetAlarmClockInfo());
        }
    }

    /**
     * Copies the entries into alarms instead of adopting the list, so the adapter always keeps its
     * own list.
     */
    private void show(List<AlarmClockBean> list) {
        alarms.clear();
        alarms.addAll(list);
        adapter.notifyDataSetChanged();
        emptyTv.setVisibility(alarms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void pickTime(int position) {
        if (!isConnect() || !isSync()) {
            return;
        }
        editing = position;
        // The second and third arguments are hour and minute, as the edit branch shows, so a new
        // alarm starts at 07:00.
        TimeSelectBean time = position < 0 ? new TimeSelectBean(0, 7, 0)
                : new TimeSelectBean(0, alarms.get(position).getHour(), alarms.get(position).getMinute());
        ChooserUtils.showDialog(this, getString(R.string.tv_alarm_remind), WHAT_TIME, handler, time, true);
    }

    /**
     * Without a connection nothing is written. show(alarms) only redraws, which puts a row's
     * switch back if its tap had already flipped it.
     */
    private void send(List<AlarmClockBean> list) {
        if (!isConnect()) {
            show(alarms);
            return;
        }
        // Kept so the acknowledgement knows which list to save; a non-null value also holds back
        // callAlarmclock.
        pending = list;
        NotifyWriteUtils.getInstance().write(AlarmClockUtils.settingAlarmClock(list));
        // This dialog is the inherited one; callSettingSuccess cancels it whether the write
        // succeeded or failed.
        dialog.show();
    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        // Other settings' acknowledgements are ignored, and so is an alarm acknowledgement when
        // nothing from this screen is waiting.
        if (settingSuccess != SettingSuccess.SUCCESS_KEY_SETTING_ALARM_CLOCK || pending == null) {
            return;
        }
        // The rest touches views, so it runs on the UI thread.
        runOnUiThread(() -> {
            dialog.cancel();
            if (isSuccess) {
                // The command is rebuilt from pending, so the saved hex is the same bytes as the
                // write the watch acknowledged.
                SpUtils.saveData("alarm_clock", HexUtil.encodeHexStr(AlarmClockUtils.settingAlarmClock(pending)));
                BleDataUtils.alarmClockBeanList = pending;
                ToastTool.showNormalShort(this, R.string.setting_success_text);
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
            pending = null;
            // After a failure this returns the screen to the last acknowledged list and discards
            // the attempted change.
            show(BleDataUtils.alarmClockBeanList);
        });
    }

    /**
     * The watch reported its alarms (medicine reminders come the same way, so the alarm list is
     * read from BleDataUtils).
     */
    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {
        runOnUiThread(() -> {
            // While a change is pending the report is not shown; callSettingSuccess redraws from
            // BleDataUtils once the acknowledgement arrives.
            if (pending == null) show(BleDataUtils.alarmClockBeanList);
        });
    }

    @Override
    public void callUserUpdate() {
    }

    @Override
    public void callSettingUpdate() {
    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
    }

    @Override
    protected void onDestroy() {
        BleDataUtils.removeCallBack(this);
        // A time chosen just before the screen closed would otherwise still open the repeat dialog
        // on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Index i is the name for bit i, Monday first.
     */
    private static final int[] DAY_NAMES = {R.string.label_rl_time_monday, R.string.label_rl_time_tuesday,
            R.string.label_rl_time_wednesday, R.string.label_rl_time_thursday, R.string.label_rl_time_friday,
            R.string.label_rl_time_saturday, R.string.label_rl_time_sunday};

    /**
     * Repeat days as the watch keeps them (bit 0 Monday ... bit 6 Sunday) in words.
     */
    static String repeatText(Context context, int repeat) {
        // Only the low seven bits count. For example, 0x05 has bits 0 and 2 set and reads as
        // Monday, Wednesday; 0x7f has all seven set and reads as every day.
        if ((repeat & 0x7f) == 0) {
            return context.getString(R.string.repeat_once);
        }
        if ((repeat & 0x7f) == 0x7f) {
            return context.getString(R.string.repeat_every_day);
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if ((repeat & (1 << i)) != 0) {
                if (text.length() > 0) text.append(", ");
                text.append(context.getString(DAY_NAMES[i]));
            }
        }
        return text.toString();
    }

    /**
     * Lets the user tick the repeat days; the days chosen go to onPicked on confirm.
     */
    static void pickRepeat(Activity activity, int repeat, IntConsumer onPicked) {
        // The listener updates checked as boxes are ticked, and the OK button reads it; Cancel
        // drops the ticks.
        String[] names = new String[7];
        boolean[] checked = new boolean[7];
        for (int i = 0; i < 7; i++) {
            names[i] = activity.getString(DAY_NAMES[i]);
            checked[i] = (repeat & (1 << i)) != 0;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.label_rl_sedentary_repeat_time)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // Folds the ticks back into bits. For example, Monday and Sunday give 1 | 64 =
                    // 65.
                    int days = 0;
                    for (int i = 0; i < 7; i++) {
                        if (checked[i]) days |= 1 << i;
                    }
                    onPicked.accept(days);
                })
                .show();
    }

    /**
     * Reads alarms directly, so show's notifyDataSetChanged is what refreshes it.
     */
    private class AlarmAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return alarms.size();
        }

        @Override
        public Object getItem(int position) {
            return alarms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_clock, parent, false);
            AlarmClockBean bean = alarms.get(position);
            TextView timeTv = view.findViewById(R.id.item_alarm_time_tv);
            TextView repeatTv = view.findViewById(R.id.item_alarm_repeat_tv);
            CheckBox switchCb = view.findViewById(R.id.item_alarm_switch_cb);
            timeTv.setText(String.format(Locale.US, "%02d:%02d", bean.getHour(), bean.getMinute()));
            repeatTv.setText(repeatText(parent.getContext(), bean.getRepeat()));
            // Rows take the empty text's colour so they match the page's skin.
            int textColor = emptyTv.getCurrentTextColor();
            timeTv.setTextColor(textColor);
            repeatTv.setTextColor(textColor);
            // A click listener fires only on user taps, so the setChecked below sends nothing. The
            // listener is swapped so a recycled row acts for its own alarm.
            switchCb.setOnClickListener(null);
            switchCb.setChecked(bean.getAlarmSwitch() == 1);
            switchCb.setOnClickListener(v -> {
                if (!isConnect() || !isSync()) {
                    // The tap has already flipped the box, so it is set back to the stored state.
                    switchCb.setChecked(bean.getAlarmSwitch() == 1);
                    return;
                }
                List<AlarmClockBean> list = new ArrayList<>(alarms);
                // Only the switch changes; the time and repeat days are carried over, and position
                // is the row index captured at bind time.
                list.set(position, new AlarmClockBean(switchCb.isChecked() ? 1 : 0, bean.getHour(), bean.getMinute(), bean.getRepeat()));
                send(list);
            });
            return view;
        }
    }
}

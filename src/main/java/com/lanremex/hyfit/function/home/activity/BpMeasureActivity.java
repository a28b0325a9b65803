/*
 * Blood-pressure measuring screen built like the blood-oxygen one. It first shows today's last
 * stored reading, or "--" when there is none. When a device is connected, the button flips
 * isMeasure and writes a start or stop command. A result from BpDataHelper marks task "7" when
 * isTaskReceive allows, then shows the high and low values on the UI thread. A device-side stop
 * resets the button with a toast. The title bar's right icon opens the history screen.
 */
package com.lanremex.hyfit.function.home.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databaseMoudle.bp.BpDataHelper;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class BpMeasureActivity extends BaseActivity implements BpDataHelper.BpDataCallback {

    /**
     * Singleton store that updateTodayLastData queries for today's last reading.
     */
    private final BpServiceImpl bpService = BpServiceImpl.getInstance();
    private TextView tvBpHighMeasure;
    private ImageView ivBpIcon;
    private Button toggle_bp;
    private TextView tvBpLowMeasure;
    private TitleBar tb_title;
    // 动画
    private Animation measureAnim;

    private boolean isMeasure = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_bp;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_blood);
        tb_title.setRightImage(R.mipmap.fgm_home_history);
        // The right icon of the title bar opens HistoryOfBpActivity.
        tb_title.setRightCallback(view -> showActivity(HistoryOfBpActivity.class));

        measureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure);
        // Writes into both value views, so bindView must already have run.
        updateTodayLastData();
        toggle_bp.setOnClickListener(view -> {
            if (isConnect()) {
                // Flipped before the command is built, so the button state and the sent command
                // agree: false becomes true, both values show "--", and a start command is sent.
                isMeasure = !isMeasure;
                setButtonBg(isMeasure);
                byte[] bytes = SettingIssuedUtils.switchBloodPressure(isMeasure);
                NotifyWriteUtils.getInstance().write(bytes);
            }
        });
        tb_title.setTitleBg(R.color.bp_history_title_color);
        view.setBackgroundResource(R.color.bp_history_title_color);
    }


    @Override
    public void onResume() {
        super.onResume();
        BpDataHelper.getInstance().registerCallback(this);
        BleDataUtils.addCallBack(bleInfoCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BpDataHelper.getInstance().unRegisterCallback(this);
        BleDataUtils.removeCallBack(bleInfoCallback);
    }

    /**
     * 设置背景
     */
    private void setButtonBg(boolean isMeasure) {

        // True resets both values to "--" and animates the icon; false restores the button text
        // and icon but keeps the values, so a new result set just before stays visible.
        if (isMeasure) {
            tvBpHighMeasure.setText("--");
            tvBpLowMeasure.setText("--");
            ivBpIcon.startAnimation(measureAnim);
            toggle_bp.setText(R.string.text_stop);
        } else {
            toggle_bp.setText(R.string.text_start);
            ivBpIcon.clearAnimation();
            ivBpIcon.setImageResource(R.mipmap.icon_measure_blood);
        }
    }

    /**
     * 测量结果
     */
    @Override
    public void onMeasureResult(DevBloodBean devBloodBean) {
        // Returns before the task update when either value view is unbound, so no task is marked
        // in that case.
        if (tvBpHighMeasure == null || tvBpLowMeasure == null) {
            return;
        }

        //测量血压的任务
        if (AppConfig.getInstance().isTaskReceive("7")) {
            AppConfig.getInstance().setTask("7", "1");
        }

        // runOnUiThread runs at once on the UI thread and posts otherwise, so the views are
        // changed only there.
        runOnUiThread(() -> {
            isMeasure = false;
            setButtonBg(isMeasure);
            tvBpHighMeasure.setText(devBloodBean.getBpH() + "");
            tvBpLowMeasure.setText(devBloodBean.getBpL() + "");
        });
    }

    /**
     * 更新今天的最后的数据
     */
    private void updateTodayLastData() {
        // Today's date in DateUtils' format is the lookup key; with no record for that day, both
        // fields show "--".
        String todayStr = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        DevBloodBean findLast = bpService.findLast(todayStr);
        if (findLast == null) {
            tvBpHighMeasure.setText("--");
            tvBpLowMeasure.setText("--");
        } else {
            tvBpHighMeasure.setText(findLast.getBpH() + "");
            tvBpLowMeasure.setText(findLast.getBpL() + "");
        }
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        ivBpIcon = (ImageView) findViewById(R.id.home_step_bp_iv);
        toggle_bp = findViewById(R.id.toggle_bp);
        tvBpHighMeasure = findViewById(R.id.home_bp_measure_high_tv);
        tvBpLowMeasure = findViewById(R.id.home_bp_measure_low_tv);
    }

    //监听
    BleInfoCallback bleInfoCallback = new BleInfoCallback() {
        @Override
        public void callUserUpdate() {
            LogUtils.e("debug===>callUserUpdate");
        }

        @Override
        public void callAlarmclock(List<AlarmClockBean> alarmClock) {
            LogUtils.e("debug===>callAlarmclock");
        }

        @Override
        public void callDeviceContro(DeviceContro devContro) {

            LogUtils.e("debug===>callDeviceContro===>" + devContro);

            // Only DEVICE_CLOSE_BLOOD_TEST is handled; isMeasure is cleared even when the button
            // is not yet bound.
            if (devContro == DeviceContro.DEVICE_CLOSE_BLOOD_TEST) {//退出血压
                isMeasure = false;
                if (null == toggle_bp) {
                    return;
                }
                LogUtils.e("debug===退出血压测试==>");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("debug===退出血压测试==>");
                        // Shows the cannot-measure message, then puts the button back to start.
                        ToastTool.showNormalLong(BpMeasureActivity.this, R.string.cannot_measure);
                        setButtonBg(false);
                    }
                });
            }
        }

        @Override
        public void callSettingSuccess(SettingSuccess setting, boolean isSuccess) {
            LogUtils.e("debug===>callSettingSuccess===>" + setting);
        }

        @Override
        public void callSettingUpdate() {

        }

    };

    @Override
    public int initColor() {
        // Same colour as the title bar and the background set in init.
        return R.color.bp_history_title_color;
    }
}

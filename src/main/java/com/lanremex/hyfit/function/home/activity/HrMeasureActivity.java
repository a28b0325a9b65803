/*
 * Shows today's last stored heart rate and lets the user start or stop a heart-rate measurement on
 * the band. A button tap flips isMeasure, updates the button and the pulse animation through
 * setButtonBg, and writes the matching switchHeart command. Results come in through
 * onMeasureResult from HrDataHelper, and band stop events through bleInfoCallback. Both reset
 * isMeasure and redraw the button on the UI thread. The callbacks are registered in onResume and
 * removed in onDestroy.
 */
package com.lanremex.hyfit.function.home.activity;

import android.view.View;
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
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.hr.HrDataHelper;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class HrMeasureActivity extends BaseActivity implements HrDataHelper.HrDataCallback {

    private Button toggle_hr;
    private TextView tvHrMeasure;
    private ImageView ivHeartIcon;
    private Animation measureAnim;
    /**
     * Used only to read today's latest stored record.
     */
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    /**
     * True while a measurement is running; setButtonBg keeps the button and animation in step with
     * it.
     */
    private boolean isMeasure = false;
    private TitleBar tb_title;
    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_hr);
        tb_title.setRightImage(R.mipmap.fgm_home_history);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                showActivity(HistoryOfHrActivity.class);
            }
        });
        measureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure);
        updateTodayLastData();
        // When isConnect() returns false the tap is ignored and isMeasure is not flipped.
        // Otherwise the command sent matches the new value of isMeasure.
        toggle_hr.setOnClickListener(view -> {
            if (!isConnect())
                return;
            isMeasure = !isMeasure;
            setButtonBg(isMeasure);
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.switchHeart(isMeasure));
        });
        tb_title.setTitleBg(R.color.home_function_hr_view_color);
        view.setBackgroundResource(R.color.home_function_hr_view_color);
    }

    @Override
    public int initColor() {
        return R.color.home_function_hr_view_color;
    }

    @Override
    public void onResume() {
        super.onResume();
        HrDataHelper.getInstance().registerCallback(this);
        BleDataUtils.addCallBack(bleInfoCallback);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HrDataHelper.getInstance().unRegisterCallback(this);
        BleDataUtils.removeCallBack(bleInfoCallback);
    }

    /**
     * Starting shows "--" and runs the pulse animation. Stopping restores the still heart icon but
     * leaves the displayed value as it was.
     */
    private void setButtonBg(boolean isMeasure) {
        if (isMeasure) {
            tvHrMeasure.setText("--");
            ivHeartIcon.startAnimation(measureAnim);
            toggle_hr.setText(R.string.text_stop);
        } else {
            toggle_hr.setText(R.string.text_start);
            ivHeartIcon.clearAnimation();
            ivHeartIcon.setImageResource(R.mipmap.main_heart);
        }
    }

    @Override
    public void onMeasureResult(DayHrEntity dayHrEntity) {
        // Returns when views are not bound yet, so a result arriving then is dropped.
        if (null == tvHrMeasure)
            return;

        if (AppConfig.getInstance().isTaskReceive("7"))//任务
        {
            AppConfig.getInstance().setTask("7", "1");
        }
        // View changes are posted with runOnUiThread so they run on the UI thread whatever thread
        // delivers the result; the measurement counts as ended.
        runOnUiThread(() ->
        {
            isMeasure = false;
            setButtonBg(isMeasure);
            tvHrMeasure.setText(dayHrEntity.getCount() + "");
        });

    }

    /**
     * Only callDeviceContro acts; the other callbacks just log.
     */
    BleInfoCallback bleInfoCallback = new BleInfoCallback() {


        @Override
        public void callUserUpdate() {
            LogUtils.e("debug===>callUserUpdate");
        }

        @Override
        public void callAlarmclock(List<AlarmClockBean> alarmClockLists) {
            LogUtils.e("debug===>callAlarmclock");
        }

        @Override
        public void callDeviceContro(DeviceContro deviceContro) {
            LogUtils.e("debug===>callDeviceContro===>" + deviceContro);
            // isMeasure is cleared before the null check, so the state resets even when the views
            // are not bound. The toast and the button reset run on the UI thread.
            if (deviceContro == DeviceContro.DEVICE_CLOSR_HEART_TEST) {
                isMeasure = false;
                if (toggle_hr == null)
                    return;

                LogUtils.e("debug===退出心率测试==>");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("debug===退出心率测试==>");
                        ToastTool.showNormalLong(HrMeasureActivity.this, R.string.cannot_measure);
                        setButtonBg(false);
                    }
                });
            }

        }

        @Override
        public void callSettingUpdate() {


        }

        @Override
        public void callSettingSuccess(SettingSuccess settingSuccess, boolean success) {
            LogUtils.e("debug===>callSettingSuccess===>" + settingSuccess);

        }
    };

    /**
     * Looks up today's latest record by today's date formatted with YYYY_MM_DD_DATA, and shows
     * "--" when no record exists for today.
     */
    private void updateTodayLastData() {
        String todayData = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        DayHrEntity dh = hrService.findLast(todayData);
        if (dh != null) {
            tvHrMeasure.setText(dh.getCount() + "");
        } else {
            tvHrMeasure.setText("--");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_hr;
    }

    @Override
    protected void bindView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        ivHeartIcon = (ImageView) findViewById(R.id.home_step_heart_iv);
        toggle_hr = (Button) findViewById(R.id.toggle_hr);
        tvHrMeasure = (TextView) findViewById(R.id.home_hr_measure_result_tv);
    }
}

/*
 * Blood-oxygen measuring screen. When a device is connected, the button flips isMeasure and writes
 * a start or stop command to the band. The result comes back through BoDataHelper's
 * onMeasureResult, and a device-side stop comes through the BLE device-control callback; both
 * reset the button on the UI thread. Both listeners are added in onResume and removed in
 * onDestroy. On open, a cached reading is shown only if it was stored for today.
 */
package com.lanremex.hyfit.function.home.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.lanremex.hyfit.databaseMoudle.bo.BoDataHelper;
import com.lanremex.hyfit.databaseMoudle.bo.DayBoEntity;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.Date;
import java.util.List;

/**
 *  血氧测试
 */
public class BoMeasureActivity extends BaseActivity implements BoDataHelper.BoDataCallback {

    private TextView boMeasureTv;
    private ImageView boIconImg;
    private Button startBtn;
    private TitleBar tb_title;

    // 动画
    private Animation measureAnim;

    /**
     * True after a start command is sent; cleared by a result, by a device stop, or by a second
     * button press.
     */
    private boolean isMeasure = false;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_bo;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.ox_text);
        measureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure);
        updateTodayLastData();
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When not connected, a press changes nothing and sends no bytes.
                if (isConnect()) {
                    // Flipped before the command is built, so the button state and the sent
                    // command agree: false becomes true, the view shows "--" with the animation,
                    // and a start command is written.
                    isMeasure = !isMeasure;
                    setButtonBg(isMeasure);
                    byte[] bytes = SettingIssuedUtils.switchBloodOxygen(isMeasure);
                    NotifyWriteUtils.getInstance().write(bytes);
                }

            }
        });


        tb_title.setTitleBg(R.color.home_function_bo_view_color);
        view.setBackgroundResource(R.color.home_function_bo_view_color);

        // A cached reading is shown only when its date string equals today's yyyy-MM-dd text, so a
        // reading stored on another day leaves the default text.
        DayBoEntity dayBoEntity = SpUtils.getShareData("key_blood_oxygen_today", DayBoEntity.class);
        if (null != dayBoEntity){
            String todayStr = StringUtils.yyyy_MM_dd.format(new Date());
            if (dayBoEntity.getDateStr().equals(todayStr)) {
                boMeasureTv.setText(String.valueOf(dayBoEntity.getBo()));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Added on every resume but removed only in onDestroy.
        BoDataHelper.getInstance().registerCallback(this);
        BleDataUtils.addCallBack(bleInfoCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BoDataHelper.getInstance().unRegisterCallback(this);
        BleDataUtils.removeCallBack(bleInfoCallback);
    }

    /**
     * True clears the result to "--" and starts the animation; false restores the button text and
     * the static icon, and leaves the shown value untouched so a new result stays visible.
     */
    private void setButtonBg(boolean isMeasure) {

        if (isMeasure) {
            boMeasureTv.setText("--");
            boIconImg.startAnimation(measureAnim);
            startBtn.setText(R.string.text_stop);
        } else {
            startBtn.setText(R.string.text_start);
            boIconImg.clearAnimation();
            boIconImg.setImageResource(R.mipmap.icon_measure_bo);
        }
    }


    /**
     * 测量结果
     */
    @Override
    public void onMeasureResult(DayBoEntity devBloodBean) {
        // Returns early while the result view is not yet bound.
        if (boMeasureTv == null) {
            return;
        }

        // Views are touched only inside runOnUiThread, which runs at once when already on the UI
        // thread and posts otherwise.
        runOnUiThread(() -> {
            isMeasure = false;
            setButtonBg(isMeasure);
            boMeasureTv.setText(devBloodBean.getBo() + "");
        });
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        boIconImg = findViewById(R.id.home_step_heart_iv);
        startBtn = (Button) findViewById(R.id.measure_bo_start_btn);
        boMeasureTv = findViewById(R.id.home_hr_measure_result_tv);
    }

    /**
     * 更新今天的最后的数据
     */
    private void updateTodayLastData() {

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

            if (devContro == DeviceContro.DEVICE_CLOSE_BLOOD_OXYGEN) {//退出血氧
                isMeasure = false;
                if (null == startBtn) {
                    return;
                }
                LogUtils.e("debug===退出心率测试==>");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("debug===退出心率测试==>");
                        // Shows the cannot-measure message, then puts the button back to start.
                        ToastTool.showNormalLong(BoMeasureActivity.this, R.string.cannot_measure);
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

    /**
     * Same colour as the title bar and the background set in init.
     */
    @Override
    public int initColor() {
        return R.color.home_function_bo_view_color;
    }
}

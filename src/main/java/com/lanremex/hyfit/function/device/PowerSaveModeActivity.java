/*
 * Shows the power-save settings screen; init only sets the title, and the bound views and click
 * targets come from the layout. The handler's only case and the click handler both return without
 * further action, so as written no tap or message changes any setting.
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

/**
 * 省电模式
 */
public class PowerSaveModeActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.tv_power_save_start_time)
    TextView tv_power_save_start_time;
    @BindView(R.id.tv_power_save_end_time)
    TextView tv_power_save_end_time;
    /**
     * Handler message codes; only the start-time code appears in the switch.
     */
    private static final int SELECT_POWER_START_TIME_CODE = 1003;
    private static final int SELECT_POWER_END_TIME_CODE = 1004;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case SELECT_POWER_START_TIME_CODE:
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_power_save_mode;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_setting_power_save);
    }


    /**
     * One method is bound to five views from the layout; its switch has only a default branch, so
     * it returns for every id.
     */
    @OnClick({R.id.ll_power_save_swwitch, R.id.switch_power_save_mode, R.id.ll_power_save_mode_time, R.id.ll_power_save_start_time, R.id.ll_power_save_end_time})
    public void click(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }
}

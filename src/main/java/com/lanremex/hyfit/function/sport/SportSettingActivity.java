package com.lanremex.hyfit.function.sport;

import androidx.appcompat.widget.SwitchCompat;

import com.brirolor.sportmodule.SportConfigure;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;

/**
 * The settings of the GPS sport screen: keep the screen on while a sport runs, and count down
 * 3, 2, 1 before it starts. Both are on until switched off and are kept in the sport module's store.
 */
public class SportSettingActivity extends BaseActivity {

    private TitleBar tb_title;
    private SwitchCompat keepScreenOnSwitch;
    private SwitchCompat countDownSwitch;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_setting;
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        keepScreenOnSwitch = findViewById(R.id.sport_setting_keep_screen_on_switch);
        countDownSwitch = findViewById(R.id.sport_setting_count_down_switch);
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.sport_setting_title);
        keepScreenOnSwitch.setChecked(SportSpUtils.getBoolean(SportConfigure.KEY_KEEP_SCREEN_ON, true));
        countDownSwitch.setChecked(SportSpUtils.getBoolean(SportConfigure.KEY_COUNT_DOWN, true));
        keepScreenOnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> SportSpUtils.saveBoolean(SportConfigure.KEY_KEEP_SCREEN_ON, isChecked));
        countDownSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> SportSpUtils.saveBoolean(SportConfigure.KEY_COUNT_DOWN, isChecked));
    }
}

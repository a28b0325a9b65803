/*
 * Shows and changes the two unit preferences through two radio groups. init first colours the page
 * for the current skin, then checks the buttons from the stored values, and only then attaches the
 * listeners. Each listener saves the new value, updates an in-memory copy (SportConfigure for
 * distance, BleDataUtils.temperatureUnit for temperature), writes a command to the watch only when
 * isConnectForNull reports a connection, and finally calls UnitChangeHelper.notifyUnitChange.
 */
package com.lanremex.hyfit.function.home.activity;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.SportConfigure;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.observerModule.UnitChangeHelper;
import com.lanremex.hyfit.sharedpreferences.SpUtils;

/**
 * Unit setting: distance in metric or imperial ("key_device_unit", 1 metric, 0 imperial) and
 * temperature in Celsius or Fahrenheit ("key_device_temperature_unit", 0 Celsius, 1 Fahrenheit).
 * A change is saved at once, sent to a connected watch, and the other screens are told through
 * UnitChangeHelper.
 */
public class SetUnitActivity extends BaseActivity {

    private TitleBar titleBar;
    private LinearLayout rootLl;
    private RadioGroup distanceRg;
    private RadioGroup temperatureRg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_set_unit;
    }

    /** The dark skin's theme draws the radio buttons' rings light on the dark page. */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Any skin type other than SKIN_LIST_DARK keeps the activity's own theme.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK) {
            setTheme(R.style.MyTheme);
        }
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        rootLl = findViewById(R.id.set_unit_root_ll);
        distanceRg = findViewById(R.id.set_unit_distance_rg);
        temperatureRg = findViewById(R.id.set_unit_temperature_rg);
    }

    @Override
    protected void init() {
        // isLight is true only for SKIN_LIST_LIGHT, so any other skin type, not just the dark one,
        // gets white text and the dark page colour.
        boolean isLight = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        titleBar.setTitle(R.string.set_unit_title, isLight ? 0xff000000 : 0xffffffff);
        titleBar.setTitleBg(isLight ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setLeftImage(isLight ? R.mipmap.icon_title_back_light : com.ys.module.R.mipmap.ico_title_back);
        rootLl.setBackgroundResource(isLight ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        int textColor = isLight ? 0xff000000 : 0xffffffff;
        // The four buttons are coloured one by one through their ids, because the layout's text
        // colour does not follow the skin.
        for (int id : new int[]{R.id.set_unit_metric_rb, R.id.set_unit_imperial_rb, R.id.set_unit_celsius_rb, R.id.set_unit_fahrenheit_rb}) {
            ((RadioButton) findViewById(id)).setTextColor(textColor);
        }

        // The checks are set before the listeners, so showing the stored units sends nothing.
        distanceRg.check((int) SpUtils.getData("key_device_unit", 1) == 1 ? R.id.set_unit_metric_rb : R.id.set_unit_imperial_rb);
        // Any stored temperature value other than 0 checks Fahrenheit, just as any distance value
        // other than 1 checks imperial.
        temperatureRg.check((int) SpUtils.getData("key_device_temperature_unit", 0) == 0 ? R.id.set_unit_celsius_rb : R.id.set_unit_fahrenheit_rb);

        // The preference is saved before notifyUnitChange, so anything that reads key_device_unit
        // on that notice gets the new value.
        distanceRg.setOnCheckedChangeListener((group, checkedId) -> {
            boolean isMetric = checkedId == R.id.set_unit_metric_rb;
            SpUtils.saveData("key_device_unit", isMetric ? 1 : 0);
            SportConfigure.getInstance().setMetric(isMetric);
            // With no watch connected, only the phone side changes; this screen does not resend
            // the unit to the watch later.
            if (isConnectForNull()) {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingUnit(isMetric));
            }
            UnitChangeHelper.getInstance().notifyUnitChange();
        });
        temperatureRg.setOnCheckedChangeListener((group, checkedId) -> {
            int temperatureUnit = checkedId == R.id.set_unit_celsius_rb ? 0 : 1;
            SpUtils.saveData("key_device_temperature_unit", temperatureUnit);
            // TempMeasureActivity.format reads this field, so readings shown there switch units at
            // once, without reading the preference again.
            BleDataUtils.temperatureUnit = temperatureUnit;
            if (isConnectForNull()) {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingTemperatureUnit(temperatureUnit));
            }
            UnitChangeHelper.getInstance().notifyUnitChange();
        });
    }
}

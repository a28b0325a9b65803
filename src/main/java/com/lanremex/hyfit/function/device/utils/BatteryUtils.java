/*
 * Maps a charge value to one of six battery-level icons on an ImageView, using the light variant
 * when the current skin is the light list skin.
 */
package com.lanremex.hyfit.function.device.utils;

import android.widget.ImageView;

import com.brirolor.skin.SkinManager;
import com.lanremex.hyfit.R;

import static com.brirolor.skin.SkinType.SKIN_LIST_LIGHT;

public class BatteryUtils {

    /**
     * The checks are strict greater-than, so 85 and up shows level 6, 70–84 level 5, 50–69 level
     * 4, 30–49 level 3 and 10–29 level 2; for example, 70 gives level 5.
     */
    public static void setBattery(ImageView img, int electricity) {
        if (electricity > 84) {
            img.setImageResource(SkinManager.getInstance().getCurSkinType() == SKIN_LIST_LIGHT ? R.mipmap.icon_device_battery_6_light:R.mipmap.icon_device_battery_6);
        } else if (electricity > 69) {
            img.setImageResource(SkinManager.getInstance().getCurSkinType() == SKIN_LIST_LIGHT ? R.mipmap.icon_device_battery_5_light:R.mipmap.icon_device_battery_5);
        } else if (electricity > 49) {
            img.setImageResource(SkinManager.getInstance().getCurSkinType() == SKIN_LIST_LIGHT ? R.mipmap.icon_device_battery_4_light:R.mipmap.icon_device_battery_4);
        } else if (electricity > 29) {
            img.setImageResource(SkinManager.getInstance().getCurSkinType() == SKIN_LIST_LIGHT ? R.mipmap.icon_device_battery_3_light:R.mipmap.icon_device_battery_3);
        } else if (electricity > 9) {
            img.setImageResource(SkinManager.getInstance().getCurSkinType() == SKIN_LIST_LIGHT ? R.mipmap.icon_device_battery_2_light:R.mipmap.icon_device_battery_2);
        } else {
            // Values below 10, including negative ones, get level 1, which has no light variant.
            img.setImageResource(R.mipmap.icon_device_battery_1);
        }
    }
}

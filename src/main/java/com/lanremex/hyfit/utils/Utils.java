package com.lanremex.hyfit.utils;

import android.os.Build;

import com.lanremex.hyfit.sharedpreferences.SpUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class Utils {

    /**
     * True when the phone's language is Russian; such users get the Russian web hosts and no
     * Google login.
     */
    public static boolean isRuLanguageStatus() {
        return "ru".equals(PhoneDeviceUtil.getSystemLanguage());
    }

    /**
     * The phone maker in lower case (e.g. "samsung"), sent as "sys_code" so the background-running
     * guide page shows that maker's settings.
     */
    public static String getSysCode() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    /**
     * True when a stored session has outlived its lifetime: "key_last_login_time" (ms) plus
     * "key_login_expire_time" (s) lies in the past. Without a stored login it is false.
     */
    public static boolean isLoginExpire() {
        long lastLoginTime = (long) SpUtils.getData("key_last_login_time", 0L);
        int expires = (int) SpUtils.getData("key_login_expire_time", 0);
        if (lastLoginTime == 0) {
            return false;
        }
        return System.currentTimeMillis() > lastLoginTime + expires * 1000L;
    }

    /**
     * A DecimalFormat of the pattern with "." as the decimal point whatever the phone's language,
     * rounding half to even (the DecimalFormat default).
     */
    public static DecimalFormat getDecimalFormat(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * As getDecimalFormat, but rounding half up: 0.125 with "0.00" gives "0.13", not "0.12".
     */
    public static DecimalFormat getDecimalFormatHalfUp(String pattern) {
        DecimalFormat decimalFormat = getDecimalFormat(pattern);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat;
    }

    /**
     * A 24-bit RGB colour (0xRRGGBB; alpha ignored) as the watch's 16-bit RGB565: the top 5, 6 and
     * 5 bits of red, green and blue. White 0xFFFFFF gives 0xFFFF.
     */
    public static int getRGB565(int rgb) {
        return ((rgb >> 19) & 0x1F) << 11 | ((rgb >> 10) & 0x3F) << 5 | ((rgb >> 3) & 0x1F);
    }
}

package com.lanremex.hyfit.ble.utils;

import android.content.Context;

import com.lanremex.hyfit.ble.infoutils.BleDataUtils;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Clock times shown the way the watch shows them: 24-hour "HH:mm", or 12-hour "hh:mm" with the
 * locale's AM/PM marker when the watch is set to 12-hour time (BleDataUtils.isHour24).
 */
public class DateShowUtils {

    public static String showTime(Context context, int hour, int minute) {
        if (BleDataUtils.isHour24) {
            return String.format(Locale.US, "%02d:%02d", hour, minute);
        }
        return show12Time(context, hour, minute, hour >= 12 ? 1 : 0);
    }

    /**
     * hour is in 24-hour form; isPm 1 picks the PM marker, 0 the AM marker. Example: 13, 5, 1 gives
     * "01:05 PM"; 0, 30, 0 gives "12:30 AM".
     */
    public static String show12Time(Context context, int hour, int minute, int isPm) {
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String marker = DateFormatSymbols.getInstance(locale).getAmPmStrings()[isPm == 1 ? 1 : 0];
        return String.format(Locale.US, "%02d:%02d", hour12, minute) + " " + marker;
    }
}

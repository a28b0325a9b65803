package com.lanremex.hyfit.utils;

import android.content.res.Resources;

/**
 * Facts about the phone.
 */
public class PhoneDeviceUtil {

    /**
     * The phone's language as a lower-case ISO 639 code, e.g. "en", "zh", "ru".
     */
    public static String getSystemLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }
}

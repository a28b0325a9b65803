package com.lanremex.hyfit.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * An id of this phone that stays the same across app starts.
 */
public class GetDeviceId {

    /**
     * The phone's ANDROID_ID (64 bits as hex, fixed per app signing key and user).
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

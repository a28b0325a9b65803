package com.lanremex.hyfit.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanremex.hyfit.Constans;

/**
 * Stores the paired watch as JSON under "device", in the same file as the user record, so key
 * names must stay distinct.
 */
public class SharePreferenceDevice {

    private static final String KEY_DEVICE = "device";

    /**
     * Null when no watch is stored.
     */
    public static DeviceBean readShareDevice(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString(KEY_DEVICE, "");
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(jsonStr, DeviceBean.class);
    }

    public static void saveShareDevice(Context context, DeviceBean deviceBean) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_DEVICE, new Gson().toJson(deviceBean)).commit();
    }

    /**
     * Forgets the stored watch.
     */
    public static void clearAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(KEY_DEVICE).commit();
    }
}

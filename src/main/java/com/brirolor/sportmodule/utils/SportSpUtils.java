package com.brirolor.sportmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanremex.hyfit.MyApp;

/**
 * Key/value store of the sport module, in its own shared preferences file: the user's profile
 * and unit, the sport settings and the last finished sport. Objects are kept as Gson JSON text.
 */
public class SportSpUtils {

    private static final String SP_NAME = "sport_module";
    private static final Gson gson = new Gson();

    private static SharedPreferences getSharedPreferences() {
        return MyApp.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveShareData(String key, Object value) {
        getSharedPreferences().edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * Null when the key holds nothing.
     */
    public static <T> T getShareData(String key, Class<T> clazz) {
        String json = getSharedPreferences().getString(key, "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    public static void saveBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }
}

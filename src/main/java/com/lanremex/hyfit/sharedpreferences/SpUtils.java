package com.lanremex.hyfit.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.MyApp;

import java.lang.reflect.Type;

/**
 * Key/value store of the app, in the shared preferences file Constans.SHAREDPREFERENCES_FILENAME
 * (shared with SharePreferenceUser).
 * saveData keeps the value's own type (Integer, Long, Float, Boolean, else its text); getData
 * reads with the type of the default, so a key saved as a long must be read with a long default.
 * Objects are kept as Gson JSON text.
 */
public class SpUtils {

    private static final Gson gson = new Gson();

    private static SharedPreferences getSharedPreferences() {
        return MyApp.getApplication().getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public static void saveData(String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object getData(String key, Object defaultValue) {
        SharedPreferences sp = getSharedPreferences();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else {
            return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
    }

    public static void saveJsonData(String key, Object value) {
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

    /**
     * For generic types, e.g. new TypeToken&lt;List&lt;Integer&gt;&gt;(){}.getType(). Null when the
     * key holds nothing.
     */
    public static <T> T getShareData(String key, Type type) {
        String json = getSharedPreferences().getString(key, "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    public static void clearShareData(String key) {
        getSharedPreferences().edit().remove(key).apply();
    }
}

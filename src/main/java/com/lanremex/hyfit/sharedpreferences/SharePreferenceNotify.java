package com.lanremex.hyfit.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.ble.bean.NotifyBean;

/**
 * Stores the watch's message-reminder switches as JSON under "notify", in the same file as the
 * user record, so key names must stay distinct.
 */
public class SharePreferenceNotify {

    private static final String KEY_NOTIFY = "notify";

    /**
     * Null when no switches are stored.
     */
    public static NotifyBean readShareNotify(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString(KEY_NOTIFY, "");
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(jsonStr, NotifyBean.class);
    }

    public static void saveShareNotify(Context context, NotifyBean notifyBean) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_NOTIFY, new Gson().toJson(notifyBean)).commit();
    }
}

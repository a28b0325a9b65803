package com.lanremex.hyfit.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanremex.hyfit.Constans;

/**
 * Stores the last login as JSON under "login", in the same file as the user record, so key
 * names must stay distinct.
 */
public class SharePreferenceLogin {

    private static final String KEY_LOGIN = "login";

    /**
     * Null when no login is stored.
     */
    public static LoginInfo readShareMember(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString(KEY_LOGIN, "");
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(jsonStr, LoginInfo.class);
    }

    public static void saveShareMember(Context context, LoginInfo loginInfo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_LOGIN, new Gson().toJson(loginInfo)).commit();
    }
}

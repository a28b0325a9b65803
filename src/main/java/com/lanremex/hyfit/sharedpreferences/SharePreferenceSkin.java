/*
 * Keeps the current SkinType as a JSON string under the key "current_skin" in the private
 * preferences file "selviro_small_shar", converting it with Gson in both directions.
 * SharePreferenceUser uses the same file with its own key, so clearing here leaves that entry
 * untouched.
 */
package com.lanremex.hyfit.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanremex.hyfit.skin.SkinType;
import com.ys.module.utils.StringUtils;

public class SharePreferenceSkin {
    /**
     * 读取当前皮肤
     */
    public static SkinType readShareDevice(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString("current_skin","");

        // When nothing has been saved, the default empty string comes back, and callers get null
        // and must choose their own fallback.
        if(StringUtils.isEmpty(jsonStr)){
            return null;
        }else {
            Gson g = new Gson();
            SkinType stringUser = g.fromJson(jsonStr, SkinType.class);
            return stringUser;
        }

    }
    /**
     * 保存当前皮肤
     */
    public static void saveShareDevice(Context context, SkinType myDevice){
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE);
        Gson gson  = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("current_skin",gson.toJson(myDevice));
        // commit writes synchronously, so a read made right after this sees the new value.
        editor.commit();
    }

    /**
     * 清除所有数据
     */
    public static void clearAll(Context context){

        // Gson writes null as the text "null", and reading that back yields null, so a later read
        // reports no saved skin.
        saveShareDevice(context,null);

    }
}

/*
 * Keeps the logged-in user's UserInfoDTO as a JSON string under the key "user" in the same private
 * preferences file that SharePreferenceSkin uses, converting it with Gson in both directions. Each
 * class touches only its own key, so clearing the user does not clear the skin.
 */
package com.lanremex.hyfit.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanremex.hyfit.function.userinfo.dto.UserInfoDTO;
import com.ys.module.utils.StringUtils;

public class SharePreferenceUser {

    /**
     * 读取用户信息
     */
    public static UserInfoDTO readShareMember(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString("user","");

        // When nothing has been saved, the default empty string comes back and the caller gets
        // null.
        if(StringUtils.isEmpty(jsonStr)){
            return null;
        }else {
            Gson g = new Gson();
            UserInfoDTO stringUser = g.fromJson(jsonStr, UserInfoDTO.class);
            return stringUser;
        }

    }
    /**
     * 保存用户信息
     */
    public static void saveShareMember(Context context, UserInfoDTO userInfoDTO){
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE);
        Gson gson  = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user",gson.toJson(userInfoDTO));
        // commit writes synchronously, so a read made right after this sees the saved user.
        editor.commit();
    }

    /**
     * 清除所有数据
     */
    public static void clearAll(Context context){

        // Gson writes null as the text "null", which parses back to null, so a later read returns
        // no user.
        saveShareMember(context,null);

    }

}

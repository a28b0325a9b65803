package com.lanremex.hyfit.network.bean;

import android.text.TextUtils;

import com.lanremex.hyfit.utils.StringUtils;

/**
 * The profile as the server sends it: the fields the app uploads encoded with
 * StringUtils.encodeInfo (nickname, birthday, sex, stature, weight) come back in that form; e-mail
 * and unit system are plain.
 */
public class UserInfoEncodeBean {

    private String email;
    private int institution;
    private String nickname;
    private String birthday;
    private String sex;
    private String stature;
    private String weight;

    public UserInfoBean getDecodeInfo() {
        UserInfoBean bean = new UserInfoBean();
        bean.setEmail(email);
        bean.setInstitution(institution);
        bean.setNickname(StringUtils.decodeInfoToString(nickname));
        bean.setBirthday(StringUtils.decodeInfoToString(birthday));
        bean.setSex(toInt(StringUtils.decodeInfoToString(sex)));
        bean.setStature(toInt(StringUtils.decodeInfoToString(stature)));
        bean.setWeight(toInt(StringUtils.decodeInfoToString(weight)));
        return bean;
    }

    /**
     * A field the user never set arrives empty and reads as 0.
     */
    private static int toInt(String value) {
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
    }
}

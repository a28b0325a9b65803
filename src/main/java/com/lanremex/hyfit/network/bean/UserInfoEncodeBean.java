package com.lanremex.hyfit.network.bean;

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
}

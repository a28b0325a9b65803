package com.lanremex.hyfit.function.userinfo.dto;

/**
 * The signed-in member as the old server returns it (login, register, updateInfo) and as
 * SharePreferenceUser stores it: the token sent with each request, the user id that keys the
 * local health rows, and the daily step aim.
 */
public class UserInfoDTO {
    private String token;
    private String usrId;
    private String aimStep;

    public String getToken() {
        return token;
    }

    public String getUsrId() {
        return usrId;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    public String getAimStep() {
        return aimStep;
    }
}

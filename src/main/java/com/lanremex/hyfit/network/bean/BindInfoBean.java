package com.lanremex.hyfit.network.bean;

/**
 * The third-party and e-mail bindings of the account; an empty value means unbound.
 */
public class BindInfoBean {

    private String google;
    private String email;
    private String wechat;

    public String getGoogle() {
        return google;
    }

    public String getEmail() {
        return email;
    }

    public String getWechat() {
        return wechat;
    }
}

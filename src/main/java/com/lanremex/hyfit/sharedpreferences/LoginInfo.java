package com.lanremex.hyfit.sharedpreferences;

/**
 * The account and password of the last login, stored as JSON by SharePreferenceLogin.
 */
public class LoginInfo {
    private String loginAccount;
    private String loginPswd;

    public LoginInfo() {
    }

    public LoginInfo(String loginAccount, String loginPswd) {
        this.loginAccount = loginAccount;
        this.loginPswd = loginPswd;
    }

    public void setLoginPswd(String loginPswd) {
        this.loginPswd = loginPswd;
    }
}

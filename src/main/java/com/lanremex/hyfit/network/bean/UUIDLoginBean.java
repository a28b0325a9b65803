package com.lanremex.hyfit.network.bean;

/**
 * The answer of every login call (guest uuid, e-mail, Google, Facebook, register, renew): the
 * authcode that signs later calls, its lifetime in seconds, the account name and user id. password
 * is non-empty only when the server has just created a guest account and shows its credentials once.
 */
public class UUIDLoginBean {

    private String authcode;
    private int expires_in;
    private String account;
    private String uid;
    private String password;

    public String getAuthcode() {
        return authcode;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getAccount() {
        return account;
    }

    public String getUid() {
        return uid;
    }

    public String getPassword() {
        return password;
    }
}

package com.lanremex.hyfit.network.bean;

/**
 * Answer of the verification-code request: the client id that must be sent back with the code.
 */
public class VerifyCodeBean {

    private String client_id;

    public String getClient_id() {
        return client_id;
    }
}

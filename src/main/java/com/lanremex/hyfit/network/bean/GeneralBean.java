/*
 * Serializable holder for a string URL and an integer open mode; its snake_case field names are
 * the keys a name-based JSON mapper binds to, so renaming a field changes its key.
 */
package com.lanremex.hyfit.network.bean;

import java.io.Serializable;

public class GeneralBean implements Serializable {

    private String manual_url;
    private int open_method;

    public String getManual_url() {
        return manual_url;
    }

    public void setManual_url(String manual_url) {
        this.manual_url = manual_url;
    }

    public int getOpen_method() {
        return open_method;
    }

    public void setOpen_method(int open_method) {
        this.open_method = open_method;
    }

}

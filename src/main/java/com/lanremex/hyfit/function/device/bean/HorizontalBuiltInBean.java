/*
 * Describes one built-in dial by id plus two optional picture sources; picUrl stays null and
 * picResId stays -1 until set, and only dialId can be passed to a constructor.
 */
package com.lanremex.hyfit.function.device.bean;

public class HorizontalBuiltInBean {
    private String picUrl;
    private int picResId = -1;
    private int dialId;

    public HorizontalBuiltInBean() {
    }

    public HorizontalBuiltInBean(int dialId) {
        this.dialId = dialId;
    }

    public int getDialId() {
        return dialId;
    }

    public void setDialId(int dialId) {
        this.dialId = dialId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPicResId() {
        return picResId;
    }

    public void setPicResId(int picResId) {
        this.picResId = picResId;
    }
}

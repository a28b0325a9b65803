/*
 * Holder for one watch-face entry: an id, an image URL and an image resource id, read and written
 * through plain accessors.
 */
package com.lanremex.hyfit.function.dial.bean;

public class HorizontalBuiltInBean {

    private String dialId;
    private String picUrl;

    /**
     * Stays -1 until setPicResId is called, because neither constructor sets it.
     */
    private int picResId = -1;

    public HorizontalBuiltInBean() {
    }

    public HorizontalBuiltInBean(String dialId) {
        this.dialId = dialId;
    }

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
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

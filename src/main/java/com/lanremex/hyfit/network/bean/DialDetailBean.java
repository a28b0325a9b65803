package com.lanremex.hyfit.network.bean;

/**
 * Details of one online watch face: the URL of its preview image.
 */
public class DialDetailBean {

    private String thumb;

    public String getThumb() {
        return thumb;
    }
}

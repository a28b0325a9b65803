package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's switches for the connected watch's firmware: offList names the app features that are
 * off for it ("1" = points). Never null; empty when nothing is switched off.
 */
public class FirmwareConfigBean {

    @SerializedName("off_list")
    private List<String> offList = new ArrayList<>();

    public List<String> getOffList() {
        return offList;
    }
}

package com.lanremex.hyfit.sharedpreferences;

/**
 * The watch the app is paired with: its address and name, and whether the binding has been
 * confirmed. Stored as JSON by SharePreferenceDevice.
 */
public class DeviceBean {
    private String mMac;
    private String mName;
    private boolean bandle;

    public DeviceBean(String mMac, String mName, boolean bandle) {
        this.mMac = mMac;
        this.mName = mName;
        this.bandle = bandle;
    }

    public String getmMac() {
        return mMac;
    }

    public boolean isBandle() {
        return bandle;
    }

    public void setBandle(boolean bandle) {
        this.bandle = bandle;
    }
}

package com.lanremex.hyfit.network.bean;

/**
 * The country the caller's IP address belongs to (e.g. "CN", "US").
 */
public class IpHomeBean {

    private String country_id;

    public String getCountry_id() {
        return country_id;
    }
}

/*
 * Pairs one day's weather entry from the network model with a city name and a millisecond
 * timestamp, as a mutable holder that can be built empty and filled by setters, or built whole by
 * the three-argument constructor.
 */
package com.lanremex.hyfit.bean;

import com.lanremex.hyfit.network.bean.NetWeatherBean;

/**
 * 天气
 */
public class WeatherBean {

    /**
     * Stored exactly as given; no time zone or epoch conversion happens here.
     */
    private long timeMillis;
    private String cityName;

    /**
     * The constructor and setter store the passed reference itself, so later changes made to that
     * object through other references show here too.
     */
    private NetWeatherBean.DayWeatherBean weatherBean;

    public WeatherBean() {

    }

    public WeatherBean(long timeMillis, String cityName, NetWeatherBean.DayWeatherBean weatherBean) {
        this.timeMillis = timeMillis;
        this.cityName = cityName;
        this.weatherBean = weatherBean;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }


    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public NetWeatherBean.DayWeatherBean getWeatherBean() {
        return weatherBean;
    }

    public void setWeatherBean(NetWeatherBean.DayWeatherBean weatherBean) {
        this.weatherBean = weatherBean;
    }
}

package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The weather forecast, one entry per day from today. icon is an OpenWeather icon code such as
 * "01d"; temperatures are in degrees Celsius.
 */
public class NetWeatherBean {

    @SerializedName("list")
    private List<DayWeatherBean> list;

    public List<DayWeatherBean> getList() {
        return list;
    }

    public static class DayWeatherBean {
        @SerializedName("icon")
        private String icon;
        @SerializedName("temp_min")
        private double tempMin;
        @SerializedName("temp_max")
        private double tempMax;

        public String getIcon() {
            return icon;
        }

        public double getTempMin() {
            return tempMin;
        }

        public double getTempMax() {
            return tempMax;
        }
    }
}

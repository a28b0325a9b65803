package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The weather forecast, one entry per day from today, with today's icon, temperatures and city at
 * the top level as well (the older home tab reads those). icon is an OpenWeather icon code such as
 * "01d"; temperatures are in degrees Celsius.
 */
public class NetWeatherBean {

    @SerializedName("list")
    private List<DayWeatherBean> list;
    @SerializedName("icon")
    private String icon;
    @SerializedName("temp_min")
    private double temp_min;
    @SerializedName("temp_max")
    private double temp_max;
    @SerializedName("city_name")
    private String city_name;

    public List<DayWeatherBean> getList() {
        return list;
    }

    public String getIcon() {
        return icon;
    }

    public double getTemp_min() {
        return temp_min;
    }

    public double getTemp_max() {
        return temp_max;
    }

    public String getCity_name() {
        return city_name;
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

package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of recent points exchanges by all users, shown as a scrolling banner.
 */
public class ExchangeBean {

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("payer_name")
        private String payerName;

        public String getPayerName() {
            return payerName;
        }
    }
}

/*
 * Holds two money amounts as doubles, each bound to its JSON key by @SerializedName; being
 * primitives, an absent key reads as 0.0 rather than null.
 */
package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

public class MemberCashBean {
    @SerializedName("cash_money")
    private double cashMoney;

    @SerializedName("use_cash_money")
    private double useCashMoney;


    public double getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(double cashMoney) {
        this.cashMoney = cashMoney;
    }

    public double getUseCashMoney() {
        return useCashMoney;
    }

    public void setUseCashMoney(double useCashMoney) {
        this.useCashMoney = useCashMoney;
    }
}

/*
 * Describes one order as returned by the server: a string id, an integer status, a float fee,
 * subject text and an integer purchase type, each field named exactly as its key.
 */
package com.lanremex.hyfit.network.bean;

public class OrderBean {

    private String order_id;
    /**
     * Status and buy type are raw ints; this class gives their values no meaning.
     */
    private int order_status_id;
    private float pay_fee;
    private String order_subject;
    private int buy_type;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getOrder_status_id() {
        return order_status_id;
    }

    public void setOrder_status_id(int order_status_id) {
        this.order_status_id = order_status_id;
    }

    public float getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(float pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getOrder_subject() {
        return order_subject;
    }

    public void setOrder_subject(String order_subject) {
        this.order_subject = order_subject;
    }

    public int getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }
}

package com.lanremex.hyfit.network.feedback.bean;

/**
 * One kind of question a ticket can be filed under.
 */
public class FBTypeBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

package com.lanremex.hyfit.network.feedback.bean;

import java.util.List;

/**
 * One page of the user's tickets, with the page numbers (1-based) for loading more.
 */
public class FBTicketBean {

    private int current_page;
    private int last_page;
    private List<FBTicketItem> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<FBTicketItem> getData() {
        return data;
    }
}

package com.lanremex.hyfit.network.feedback.bean;

/**
 * Answer of creating a ticket or replying to one: the ticket's number and the new reply's id.
 */
public class FBTicketId {

    private int ticket_id;
    private int reply_id;

    public int getTicket_id() {
        return ticket_id;
    }

    public int getReply_id() {
        return reply_id;
    }
}

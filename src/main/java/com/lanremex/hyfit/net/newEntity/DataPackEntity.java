package com.lanremex.hyfit.net.newEntity;

/**
 * One day of one record type as the server stores it: the day, the owner and the record as JSON
 * text (NetParserUtil reads it).
 */
public class DataPackEntity {
    private String time;
    private String data;
    private String usrId;

    public String getTime() {
        return time;
    }

    public String getData() {
        return data;
    }

    public String getUsrId() {
        return usrId;
    }
}

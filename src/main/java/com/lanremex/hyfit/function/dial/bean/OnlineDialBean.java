package com.lanremex.hyfit.function.dial.bean;

/**
 * One face of the online store (dial/list): its title (the face code, upper case), preview picture,
 * file size in bytes and the address of the file that is sent to the watch.
 */
public class OnlineDialBean {

    private int id;
    private String title;
    private String thumb;
    private long size;
    private String file;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public long getSize() {
        return size;
    }

    public String getFile() {
        return file;
    }
}

package com.lanremex.hyfit.function.dial.bean;

/**
 * One online wallpaper (dial/paper_list) for the watch's resolution: its preview, the picture at
 * the watch's size (a BMP) and the background file for the watch (encoded text, as the app keeps
 * it in "watch face/watchBg.bin").
 */
public class OnlinePaperBean {

    private int id;
    private String thumb;
    private String pic;
    private String file;

    public int getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPic() {
        return pic;
    }

    public String getFile() {
        return file;
    }
}

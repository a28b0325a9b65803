/*
 * Plain holder for one listed item: an id, a link, a thumbnail, an ad script string and an ad
 * height, with snake_case field names matching the keys they are read from.
 */
package com.lanremex.hyfit.network.bean;

public class GpGameBean {

    private int id;
    private String href_url;
    private String thumb;
    private String advert_js;
    /**
     * The height is an int, so an absent key reads as 0.
     */
    private int advert_height;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHref_url() {
        return href_url;
    }

    public void setHref_url(String href_url) {
        this.href_url = href_url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAdvert_js() {
        return advert_js;
    }

    public void setAdvert_js(String advert_js) {
        this.advert_js = advert_js;
    }

    public int getAdvert_height() {
        return advert_height;
    }

    public void setAdvert_height(int advert_height) {
        this.advert_height = advert_height;
    }
}

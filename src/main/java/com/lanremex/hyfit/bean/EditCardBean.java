/*
 * Holds an int icon id and a string item as a mutable pair, built empty and filled by setters or
 * built whole by the two-argument constructor.
 */
package com.lanremex.hyfit.bean;

public class EditCardBean {

    private int iconId;
    private String item;

    public EditCardBean() {

    }

    public EditCardBean(int iconId, String item) {
        this.iconId = iconId;
        this.item = item;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getIconId() {
        return iconId;
    }

    public String getItem() {
        return item;
    }
}

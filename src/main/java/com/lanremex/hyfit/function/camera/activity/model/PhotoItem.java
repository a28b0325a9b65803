package com.lanremex.hyfit.function.camera.activity.model;

/**
 * A photo of the camera gallery: its file path and whether it is selected.
 */
public class PhotoItem {
    private final String imageUri;
    private int selectState;

    public PhotoItem(String imageUri, int selectState) {
        this.imageUri = imageUri;
        this.selectState = selectState;
    }

    public String getImageUri() {
        return imageUri;
    }

    public boolean isSelect() {
        return selectState == 1;
    }

    public void setSelect(boolean select) {
        selectState = select ? 1 : 0;
    }
}

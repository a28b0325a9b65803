package com.lanremex.hyfit.event;

/**
 * Posted when the home page has stopped scrolling, with its last scroll offsets, so another home
 * view can scroll to the same place.
 */
public class HomeScrollStopEvent {
    private final int scrollX;
    private final int scrollY;

    public HomeScrollStopEvent(int scrollX, int scrollY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }
}

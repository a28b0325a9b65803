package com.lanremex.hyfit.event;

/**
 * Posted when the watch answers a start-OTA request; status is the number the sender maps the
 * watch's answer to.
 */
public class OtaStatusEvent {
    private final int status;

    public OtaStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

// Stand-in for Google Mobile Ads: video options of a native ad request (the stand-in's ads have no video).
package com.google.android.gms.ads;

public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}

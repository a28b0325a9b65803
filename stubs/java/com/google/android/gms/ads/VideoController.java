// Stand-in for Google Mobile Ads: controller of a native ad's video (the stand-in's ads have no video, so
// no lifecycle event is ever sent).
package com.google.android.gms.ads;

public class VideoController {

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}

// Stand-in for Google Mobile Ads: an ad request (carries nothing; the stand-in serves every request).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for Google Mobile Ads: the error of a failed load (the stand-in's loads always succeed).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}

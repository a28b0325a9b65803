// Stand-in for Google Mobile Ads: information about the response that served an ad.
package com.google.android.gms.ads;

public class ResponseInfo {

    /** The stand-in serves every ad itself: no mediation adapter took part, so this is null. */
    public String getMediationAdapterClassName() {
        return null;
    }
}

package com.google.android.ump;

/**
 * For tests: the consent information of a user who has not given consent, so ads may not be
 * requested.
 */
public class WithheldConsent extends ConsentInformation {

    @Override
    public boolean canRequestAds() {
        return false;
    }
}

// Stand-in for the User Messaging Platform (UMP): parameters of a consent information update.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

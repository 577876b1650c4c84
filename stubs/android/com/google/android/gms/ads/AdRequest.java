// Stand-in for the Google Mobile Ads SDK's AdRequest: only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Adds a test device id. */
        public Builder b(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }

        public AdRequest a() {
            return build();
        }
    }
}

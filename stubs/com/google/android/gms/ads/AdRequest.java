// Stand-in for the Google Mobile Ads SDK: the ad service is not rebuilt here, so no ad is ever served.
// Only the members that the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code that a load gets: no ad to serve. */
    static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

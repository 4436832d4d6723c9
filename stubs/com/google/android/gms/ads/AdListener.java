// Stand-in for the Google Mobile Ads SDK: the ad service is not rebuilt here, so no ad is ever served.
// Only the members that the app calls or overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}

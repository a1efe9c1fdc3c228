// Stand-in for AdMob's AdRequest (Google Mobile Ads SDK, not served here): a request carries
// nothing the stand-in InterstitialAd needs.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

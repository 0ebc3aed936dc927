// Stand-in for the Google Mobile Ads SDK (not served here); ad services are not rebuilt.
package com.google.android.gms.ads;

/** A request for an ad; test devices are accepted and not used, since no ad is fetched. */
public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

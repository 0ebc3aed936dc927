// Stand-in for the Google Mobile Ads SDK (not served here); ad services are not rebuilt.
package com.google.android.gms.ads;

/** Ad events; each is reported from the main looper. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

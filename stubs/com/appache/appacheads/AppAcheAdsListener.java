// Stand-in for the Appache ads SDK (not served here); ad services are not rebuilt.
package com.appache.appacheads;

public interface AppAcheAdsListener {

    void onFailed();

    void onAdLoaded();

    void onAdClosed();
}

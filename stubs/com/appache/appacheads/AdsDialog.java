// Stand-in for the Appache ads SDK (not served here); ad services are not rebuilt.
package com.appache.appacheads;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * An interstitial shown as a plain dialog that says it is an ad. LoadAd makes it loaded at once;
 * closing the shown dialog uses the ad up and reports onAdClosed.
 */
public class AdsDialog extends DialogFragment {

    private AppAcheAdsListener listener;
    private boolean loaded;

    public void setListener(AppAcheAdsListener adsListener) {
        listener = adsListener;
    }

    public void LoadAd(String adId, Context context) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        text.setText("Ad");
        text.setPadding(48, 48, 48, 48);
        return text;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        loaded = false;
        listener.onAdClosed();
    }
}

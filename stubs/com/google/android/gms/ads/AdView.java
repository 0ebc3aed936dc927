// Stand-in for the Google Mobile Ads SDK (not served here); ad services are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A plain banner inflated from the layout; a loaded banner says that it is an ad. */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Banner ad");
    }
}

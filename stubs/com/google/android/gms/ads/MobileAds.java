// Stand-in for the Google Mobile Ads SDK (not served here); ad services are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

/** Nothing to set up: the stand-in ads of this package need no initialization. */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}

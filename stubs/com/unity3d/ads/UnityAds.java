// Stand-in for the Unity Ads SDK (not served here); ad services are not rebuilt.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Video ads that show nothing. Initialization completes asynchronously on the main looper; from
 * then on an ad is ready.
 */
public class UnityAds {

    private static boolean initialized;

    /** listener: the app passes none, so the stand-in takes any object and reports nothing to it. */
    public static void initialize(Activity activity, String gameId, Object listener) {
        initialized = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return initialized;
    }

    public static void show(Activity activity) {
    }
}

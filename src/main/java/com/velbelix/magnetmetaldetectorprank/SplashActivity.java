/*
 * Full-screen launch activity that starts MainActivity either after an interstitial ad is closed
 * or after a five-second timer, whichever path claims the Started flag first. The ad is shown only
 * if it loads before the timer fires, and a later load is ignored.
 */
package com.velbelix.magnetmetaldetectorprank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {
    InterstitialAd mInterstitialAd;
    /**
     * Set by whichever acts first, the ad load or the timer, so those paths start MainActivity
     * only once.
     */
    boolean Started;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        // The flags are set before super.onCreate so the window starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        super.onCreate(savedInstanceState);



        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.ID_DEVICE))
                .addTestDevice(getString(R.string.ID_DEVICE1))
                .addTestDevice(getString(R.string.ID_DEVICE2))
                .addTestDevice(getString(R.string.ID_DEVICE3))
                .addTestDevice(getString(R.string.ID_DEVICE4))
                .addTestDevice(getString(R.string.ID_DEVICE5))
                .addTestDevice(getString(R.string.ID_DEVICE6))
                .build();


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.AdMob_banner_full));
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                if (!Started) {
                    Started = true;
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {

                Intent intent = new Intent(SplashActivity.this,
                        MainActivity.class);

                startActivity(intent);

                finish();

            }
        });


        Handler DelayedStart = new Handler();

        Runnable r = new Runnable() {

            @Override
            public void run() {

                if (!Started) {

                    Started = true;

                    Intent intent = new Intent(SplashActivity.this,
                            MainActivity.class);

                    startActivity(intent);

                    finish();

                }

            }
        };

        // 5000 ms: if no ad has loaded and been shown by then, the timer opens MainActivity and a
        // later load does nothing.
        DelayedStart.postDelayed(r, 5000);


    }

    // Once the splash is gone, neither a late ad nor the timer may open MainActivity.
    @Override
    protected void onDestroy() {
        Started = true;
        super.onDestroy();
    }
}

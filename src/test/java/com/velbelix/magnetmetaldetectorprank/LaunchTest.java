/*
 * Robolectric tests of the launch. SplashActivity runs fullscreen and starts MainActivity once
 * after its interstitial closes, or never if back is pressed before an ad loads. MainActivity's
 * start screen then comes up with its animations, its custom font and a loaded banner.
 */
package com.velbelix.magnetmetaldetectorprank;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMainActivityOnceWhenItsInterstitialCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // InterstitialAd posts both its load callback and its close callback to the main looper,
        // and idle also runs tasks posted while it runs. So one call is expected to take the
        // splash from the load through show and close to starting MainActivity.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // getNextStartedActivity removes the intent it returns, so null after five more seconds
        // means no second start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backOnTheSplashBeforeAnyAdLoadsOpensNothingLater() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        // Back is pressed before the test idles the looper, so no posted ad load has been
        // delivered yet.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void startScreenShowsBlinkingStartTwinklingStarsFontAndBanner() {
        MainActivity activity = App.start();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("start_fragment"));

        TextView start = activity.findViewById(R.id.textViewStart);
        assertNotNull(start.getAnimation());
        assertNotNull(activity.findViewById(R.id.imageViewStar1).getAnimation());
        assertNotNull(activity.findViewById(R.id.imageViewStar2).getAnimation());
        for (int id : new int[]{R.id.textViewStart, R.id.textViewMoreGames, R.id.textViewRating}) {
            assertNotEquals(Typeface.DEFAULT, ((TextView) activity.findViewById(id)).getTypeface());
        }
        TextView banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // AdView.loadAd sets this text, so the text shows that the banner was asked to load.
        assertEquals("Banner ad", banner.getText().toString());
    }
}

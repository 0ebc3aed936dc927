/*
 * Robolectric tests of moving between the start, selection and game screens by click, touch and
 * back, and of the interstitials that come between screens. Screens are found by fragment tag
 * through App.shows. Analytics are read back from the Android log, where FirebaseAnalytics writes
 * each screen as "screen name" and each event as "event name key=value".
 */
package com.velbelix.magnetmetaldetectorprank;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;

import com.appache.appacheads.AdsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void startOpensTheSelectionScreenWithAClick() {
        MainActivity activity = App.start();
        App.click(activity, R.id.textViewStart);
        assertTrue(App.shows(activity, "selected_fragment"));
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.hit));
    }

    @Test
    public void moreGamesAndRateOpenTheirLinksAndLogTheTap() {
        MainActivity activity = App.start();
        App.click(activity, R.id.textViewMoreGames);
        Intent moreGames = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreGames.getAction());
        assertEquals(activity.getString(R.string.appelsin), moreGames.getDataString());
        assertTrue(logged("event select_content item_name=button_More_Games content_type=button"));

        App.click(activity, R.id.textViewRating);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("details?id=" + activity.getPackageName()));
        assertTrue(logged("event select_content item_name=button_Rating content_type=button"));
    }

    @Test
    public void pickingASticksShowsOkWhichEntersItsGameAndBackReturnsToStart() {
        // Unlocked so that s2 leads to OK and to game_Fragment2 later in this test.
        App.settings().edit().putBoolean("mLockStick1", false).commit();
        MainActivity activity = App.start();
        App.click(activity, R.id.textViewStart);
        View ok = activity.findViewById(R.id.imageViewOk);
        assertEquals(View.INVISIBLE, ok.getVisibility());
        App.touch(activity, R.id.s1, MotionEvent.ACTION_DOWN);
        App.touch(activity, R.id.s1, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertNotNull(ok.getAnimation());
        App.tap(activity, R.id.imageViewOk);
        assertTrue(App.shows(activity, "game_Fragment"));

        App.back(activity);
        App.tap(activity, R.id.s2);
        App.tap(activity, R.id.imageViewOk);
        assertTrue(App.shows(activity, "game_Fragment2"));

        App.back(activity);
        // The selection screen's own back image returns to the start screen, as the back key does.
        App.tap(activity, R.id.imageViewBack);
        assertTrue(App.shows(activity, "startFragment"));
    }

    @Test
    public void backKeyGoesFromGameToSelectionToStartAndThenLeaves() {
        MainActivity activity = App.start();
        App.enterGame(activity, R.id.s1);
        App.back(activity);
        assertTrue(App.shows(activity, "selected_fragment"));
        App.back(activity);
        assertTrue(App.shows(activity, "startFragment"));
        App.back(activity);
        // A back press on the start screen closes the activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * Start (showGoogleADS) and back (showADS) in turn: an ad comes every third navigation, and
     * showADS takes Appache and AdMob in turn. Each ad holds the navigation until it closes.
     */
    @Test
    public void interstitialsComeEveryThirdNavigationAndAlternate() {
        MainActivity activity = App.start();
        String[] seen = new String[14];
        for (int step = 0; step < seen.length; step++) {
            // The first start screen has the tag start_fragment and those reached by back have
            // startFragment, so both are accepted.
            String before = step % 2 == 0 ? "start_fragment|startFragment" : "selected_fragment";
            if (step % 2 == 0) {
                // Clicks and back presses here skip App's helpers, which idle the looper.
                // executePendingTransactions applies the fragment changes but leaves posted ad
                // callbacks unrun, so a navigation held by an ad can be seen.
                activity.findViewById(R.id.textViewStart).performClick();
            } else {
                activity.onBackPressed();
            }
            activity.getSupportFragmentManager().executePendingTransactions();
            // AdsDialog is shown as a dialog fragment under the tag "tag"; while it is up, the old
            // screen must still show.
            if (activity.getSupportFragmentManager().findFragmentByTag("tag") != null) {
                seen[step] = "Appache";
                assertTrue(showsOneOf(activity, before));
                cancelAppacheAd(activity);
            } else {
                // With no Appache dialog up, an old screen that still shows means an AdMob
                // interstitial is holding the navigation; idling runs its posted close, and the
                // navigation then goes on.
                seen[step] = showsOneOf(activity, before) ? "AdMob" : "none";
                App.idle();
            }
            assertFalse(showsOneOf(activity, before));
        }
        // Ads fall at steps 1, 4, 7, 10 and 13, every third navigation. Start always gets AdMob,
        // while back takes Appache, AdMob, Appache in turn.
        assertArrayEquals(new String[]{"none", "Appache", "none", "none", "AdMob", "none", "none",
                "AdMob", "none", "none", "AdMob", "none", "none", "Appache"}, seen);
    }

    @Test
    public void backStillNavigatesWhenTheInterstitialOfItsTurnIsNotLoaded() {
        MainActivity activity = App.start();
        App.click(activity, R.id.textViewStart);
        activity.appacheADS = new AdsDialog(); // an Appache ad whose load has not come in
        // A fresh AdsDialog reports isLoaded false. This back is the second navigation, the turn
        // on which the interstitial test saw an Appache ad.
        App.back(activity);
        assertTrue(App.shows(activity, "startFragment"));
    }

    @Test
    public void eachScreenReportsItsNameAndStopLogsTheLastOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        App.idle();
        assertTrue(logged("screen StartScreen"));
        App.click(controller.get(), R.id.textViewStart);
        assertTrue(logged("screen SelectScreen"));
        // Stopping the activity is what writes exit_app with the last screen's name.
        controller.pause().stop();
        assertTrue(logged("event exit_app screen_name=SelectScreen"));
    }

    private static void cancelAppacheAd(MainActivity activity) {
        App.idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag")).getDialog().cancel();
        App.idle();
    }

    private static boolean showsOneOf(MainActivity activity, String tags) {
        // The pipe is escaped because split takes a regular expression, in which a bare | would
        // split between every character.
        for (String tag : tags.split("\\|")) {
            if (App.shows(activity, tag)) {
                return true;
            }
        }
        return false;
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}

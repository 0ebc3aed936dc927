/*
 * Robolectric tests of the dialogs that open over the selection and game screens. For the locked
 * stick s2 an offer of a video opens: NO closes it, and YES succeeds only once a video is ready,
 * unlocking s2 in the saved preferences. A tap on a dialog's background is also checked. Video
 * readiness comes from UnityAds, whose initialization completes only when the main looper runs, so
 * one test steps the fragments by hand to catch it still pending.
 */
package com.velbelix.magnetmetaldetectorprank;

import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfferTest {

    private static final String OFFER = "dialog_fragment";

    @Test
    public void theLockedStickOffersAVideoThatNoCloses() {
        MainActivity activity = App.start();
        App.click(activity, R.id.textViewStart);
        App.tap(activity, R.id.s2);
        assertTrue(App.shows(activity, OFFER));
        assertEquals(activity.getString(R.string.AD_video),
                ((TextView) activity.findViewById(R.id.textViewDialog)).getText().toString());
        // The locked stick is not selected, so OK stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageViewOk).getVisibility());

        App.click(activity, R.id.textViewNO);
        assertFalse(App.shows(activity, OFFER));
    }

    @Test
    public void yesWaitsForAReadyVideoThenUnlocksStickTwoForGood() {
        // Not made visible yet, so the main looper has not run and the video ads are still initializing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity activity = controller.get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Clicks and touches skip App's helpers, which would idle the looper and finish the video
        // ads' initialization too soon; executePendingTransactions applies only the fragment
        // changes.
        activity.findViewById(R.id.textViewStart).performClick();
        fragments.executePendingTransactions();
        App.touch(activity, R.id.s2, MotionEvent.ACTION_DOWN);
        App.touch(activity, R.id.s2, MotionEvent.ACTION_UP);
        fragments.executePendingTransactions();
        activity.findViewById(R.id.textViewYES).performClick();
        assertEquals(activity.getString(R.string.wait), ShadowToast.getTextOfLatestToast());
        // The offer stays open while no video is ready.
        assertNotNull(fragments.findFragmentByTag(OFFER));

        controller.visible();
        // App.click idles the looper, so UnityAds finishes initializing first and this YES finds a
        // ready video.
        App.click(activity, R.id.textViewYES);
        assertNull(fragments.findFragmentByTag(OFFER));

        // A new activity reads the saved preferences, so s2 stays unlocked and its lock image is
        // gone.
        MainActivity restarted = App.start();
        App.click(restarted, R.id.textViewStart);
        assertEquals(View.GONE, restarted.findViewById(R.id.imageViewLock1).getVisibility());
        App.tap(restarted, R.id.s2);
        App.tap(restarted, R.id.imageViewOk);
        assertTrue(App.shows(restarted, "game_Fragment2"));
    }

    @Test
    public void aTapOnADialogsBackgroundAnswersMinusOne() {
        // With the count at 3, the next game entry asks for a rating, so the rating dialog's
        // background can be tapped below.
        App.settings().edit().putInt("mCountShowRaiting", 3).commit();
        MainActivity activity = App.start();
        App.click(activity, R.id.textViewStart);
        App.tap(activity, R.id.s2);
        // A tap on the offer's background view leaves the offer open.
        activity.getSupportFragmentManager().findFragmentByTag(OFFER).getView().performClick();
        App.idle();
        assertTrue(App.shows(activity, OFFER));

        App.click(activity, R.id.textViewNO);
        App.tap(activity, R.id.s1);
        App.tap(activity, R.id.imageViewOk);
        // A tap on the rating dialog's background closes it and leaves the count at 0, as Remind
        // does in RatingTest.
        activity.getSupportFragmentManager().findFragmentByTag("dialog_RaitingFragment").getView().performClick();
        App.idle();
        assertFalse(App.shows(activity, "dialog_RaitingFragment"));
        assertEquals(0, App.settings().getInt("mCountShowRaiting", 99));
    }
}

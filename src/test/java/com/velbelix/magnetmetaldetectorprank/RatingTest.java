/*
 * Robolectric tests of the rating request, driven by mCountShowRaiting in shared preferences,
 * which outlives each activity. The fourth start followed by a game asks for a rating. Remind
 * closes the dialog and sets the count to 0; No and Yes set it to -1, and Yes also opens the app's
 * store page.
 */
package com.velbelix.magnetmetaldetectorprank;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private static final String RATING = "dialog_RaitingFragment";

    @Test
    public void aGameAfterMoreThanThreeStartsAsksForARatingAndRemindJustCloses() {
        // Each pass builds a new activity, but the preferences persist within the test, so the
        // fourth activity sees what the first three stored.
        for (int start = 1; start <= 3; start++) {
            MainActivity activity = App.start();
            App.enterGame(activity, R.id.s1);
            assertFalse(App.shows(activity, RATING));
        }
        MainActivity activity = App.start();
        App.enterGame(activity, R.id.s1);
        assertTrue(App.shows(activity, "game_Fragment"));
        assertTrue(App.shows(activity, RATING));

        App.click(activity, R.id.textViewREMIND);
        assertFalse(App.shows(activity, RATING));
        assertEquals(0, App.settings().getInt("mCountShowRaiting", 99));
    }

    @Test
    public void noAndYesStopTheAskingAndYesOpensTheStorePage() {
        for (int answer : new int[]{R.id.textViewNO, R.id.textViewYES}) {
            // Reset before each pass, since the previous pass stored -1.
            App.settings().edit().putInt("mCountShowRaiting", 3).commit();
            MainActivity activity = App.start();
            App.enterGame(activity, R.id.s1);
            App.click(activity, answer);
            assertFalse(App.shows(activity, RATING));
            assertEquals(-1, App.settings().getInt("mCountShowRaiting", 99));
            Intent store = shadowOf(activity).getNextStartedActivity();
            if (answer == R.id.textViewYES) {
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertTrue(store.getDataString().endsWith("details?id=" + activity.getPackageName()));
            } else {
                // No starts no activity.
                assertEquals(null, store);
            }
        }
    }
}

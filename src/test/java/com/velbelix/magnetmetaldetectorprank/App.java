/*
 * Test helpers that build MainActivity under Robolectric and drive it as a user would. After each
 * step they run the main looper, so posted fragment changes and ad callbacks settle before a test
 * asserts. touch alone leaves the looper unrun, so a test can look at the screen while a press is
 * still held; tap sends the press and the release, then idles.
 */
package com.velbelix.magnetmetaldetectorprank;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user would: starts MainActivity, taps and clicks views, lets the main looper run. */
final class App {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs the tasks already due on the paused main looper; delayed tasks wait until a test
        // moves the clock on with idleFor.
        shadowOf(getMainLooper()).idle();
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
        idle();
    }

    /** A press and release, for the views that act on touch. */
    static void touch(MainActivity activity, int id, int action) {
        long now = SystemClock.uptimeMillis();
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    static void tap(MainActivity activity, int id) {
        touch(activity, id, MotionEvent.ACTION_DOWN);
        touch(activity, id, MotionEvent.ACTION_UP);
        idle();
    }

    /** From the start screen: Start, the stick, OK. */
    static void enterGame(MainActivity activity, int stick) {
        click(activity, R.id.textViewStart);
        tap(activity, stick);
        tap(activity, R.id.imageViewOk);
    }

    static SharedPreferences settings() {
        // Mode 0 is MODE_PRIVATE; tests write here before start to preset state, and read here to
        // check what the app saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.APP_PREFERENCES, 0);
    }

    static boolean shows(MainActivity activity, String tag) {
        android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment found by tag can still be hidden or have no view, so finding it alone would
        // not mean it is on screen.
        return fragment != null && fragment.isVisible();
    }
}

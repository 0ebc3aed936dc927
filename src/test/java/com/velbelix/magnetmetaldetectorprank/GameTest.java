/*
 * Robolectric tests of the two game screens, each entered through the selection screen with
 * App.enterGame: stick s1's screen reacts to holding the on button, and stick s2's screen turns a
 * needle by the magnetic field. Sensor readings are pushed straight to the registered listeners
 * and time is moved on by hand, so the calibration delay and the needle angles are checked without
 * a device.
 */
package com.velbelix.magnetmetaldetectorprank;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void pressingOnShocksHumsAndVibratesUntilReleased() {
        MainActivity activity = App.start();
        App.enterGame(activity, R.id.s1);
        ImageView on = activity.findViewById(R.id.imageViewOn);
        ImageView shock = activity.findViewById(R.id.imageViewShock);
        AnimationDrawable flashes = (AnimationDrawable) shock.getDrawable();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));

        // touch, unlike tap, does not idle, so the asserts that follow see the state while the
        // press is still held.
        App.touch(activity, R.id.imageViewOn, MotionEvent.ACTION_DOWN);
        assertEquals(1.1f, on.getScaleX(), 0.001f);
        assertEquals(View.VISIBLE, shock.getVisibility());
        assertTrue(flashes.isRunning());
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.magnet));
        assertTrue(vibrator.isVibrating());
        // In this pattern the first value is the pause and the second the buzz; repeat index 0
        // loops it from the start until the vibration is cancelled.
        assertArrayEquals(new long[]{500, 500}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());

        App.touch(activity, R.id.imageViewOn, MotionEvent.ACTION_UP);
        assertEquals(1f, on.getScaleX(), 0.001f);
        assertEquals(View.GONE, shock.getVisibility());
        assertFalse(flashes.isRunning());
        assertFalse(vibrator.isVibrating());

        // A cancelled gesture (the window loses it) stops everything as a release does.
        App.touch(activity, R.id.imageViewOn, MotionEvent.ACTION_DOWN);
        App.touch(activity, R.id.imageViewOn, MotionEvent.ACTION_CANCEL);
        assertEquals(View.GONE, shock.getVisibility());
        assertFalse(flashes.isRunning());
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void detectorCalibratesThenTurnsTheNeedleByTheDeviationWithinNinetyDegrees() {
        // Cleared before the activity starts, so that tapping s2 leads to the OK button instead of
        // the locked-stick offer dialog.
        App.settings().edit().putBoolean("mLockStick1", false).commit();
        MainActivity activity = App.start();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Added before entering the game, so the screen finds a magnetometer when it registers its
        // listener.
        shadowOf(sensors).addSensor(magnet);
        App.enterGame(activity, R.id.s2);
        TextView rule = activity.findViewById(R.id.textViewRule);
        View arrow = activity.findViewById(R.id.imageViewArrow);

        assertEquals(activity.getString(R.string.calibration), rule.getText().toString());
        // A reading of magnitude 50, followed by 2600 ms on the clock; the test expects
        // calibration to be over by then.
        field(sensors, magnet, 30, 40, 0, 2600);
        assertEquals(activity.getString(R.string.rule1), rule.getText().toString());

        // Against the calibrating reading (30, 40, 0), the next readings differ by +10 on z, by
        // +200 on z and by -330 on x; the test expects 10, then 90, then -90, the last two held at
        // the ninety-degree bounds.
        field(sensors, magnet, 30, 40, 10, 20);
        assertEquals(10f, arrow.getRotation(), 0.001f);
        assertEquals(View.VISIBLE, rule.getVisibility());
        field(sensors, magnet, 30, 40, 200, 20);
        assertEquals(90f, arrow.getRotation(), 0.001f);
        // Once the needle reaches its bound, the rule text is expected to go invisible; at 10
        // degrees it stayed visible.
        assertEquals(View.INVISIBLE, rule.getVisibility());
        field(sensors, magnet, -300, 40, 0, 20);
        assertEquals(-90f, arrow.getRotation(), 0.001f);
    }

    /** Reports a field reading, then lets the given time pass. */
    private static void field(SensorManager sensors, Sensor magnet, float x, float y, float z, long millis) {
        // Delivers the event at once to the listeners registered for the sensor, without running
        // the main looper.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(magnet).setValues(new float[]{x, y, z}).build());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

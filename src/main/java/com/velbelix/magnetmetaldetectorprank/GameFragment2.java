/*
 * Turns magnetometer readings into an arrow's rotation. onSensorChanged copies each reading into
 * valuesMagnet. onResume registers the sensor, runs a calibration countdown every 500 ms, then
 * swaps the hint text and starts a 10 ms loop that calls showInfo. onPause unregisters the sensor,
 * clears the handler queue and sets isOn to false, which ends both loops.
 */
package com.velbelix.magnetmetaldetectorprank;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

// игралка 2
public class GameFragment2 extends Fragment implements SensorEventListener {
  private boolean isOn = false;
  private ImageView imageViewArrow;
  TextView textViewRule;
  private SensorManager sensorManager;
  private FirebaseAnalytics mFirebaseAnalytics;

  boolean isFirst = true;
  /**
   * Counted down by the first loop in onResume and never restored, so only the first resume waits
   * through calibration. Later resumes go straight to the showInfo loop.
   */
  int time = 5; // время для калибровки
  float[] valuesMagnet=new float[3];
  float current = 0;
  private final Handler handler = new Handler();


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_game2, container, false);

    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    mFirebaseAnalytics.setCurrentScreen(getActivity(), "GameScreen2", null /* class override */);
    OnSelectedButtonListener mCallback = (OnSelectedButtonListener) getActivity();
    mCallback.onAnalytics("GameScreen2");

    sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

    imageViewArrow = rootView.findViewById(R.id.imageViewArrow);

    textViewRule = rootView.findViewById(R.id.textViewRule);
    textViewRule.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));


    return rootView;
  }


  @Override
  public void onPause() {
    super.onPause();
    sensorManager.unregisterListener(this);
    // Drops the pending ticks of both polling loops; onResume starts them again.
    handler.removeCallbacksAndMessages(null);
    isOn = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    sensorManager.registerListener(this,
            sensorManager.
                    getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
            SensorManager.SENSOR_DELAY_NORMAL);
    isOn = true;

    textViewRule.setVisibility(View.VISIBLE);
    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha);
    textViewRule.startAnimation(anim);


    handler.post(new Runnable() {
      @Override
      public void run() {
        if ((isOn) && (time > 0)) {
          // Stores the field magnitude; for example, components 30, 40 and 0 give 50. showInfo
          // overwrites current with the plain component sum on its first call.
          current = (float) Math.sqrt(valuesMagnet[0] * valuesMagnet[0] + valuesMagnet[1] * valuesMagnet[1] + valuesMagnet[2] * valuesMagnet[2]);
          time--;
          // With time starting at 5, this branch runs at 0, 500, 1000, 1500 and 2000 ms, so the
          // else branch runs at about 2500 ms.
          handler.postDelayed(this, 500);
        } else {
          textViewRule.setText(R.string.rule1);
          textViewRule.clearAnimation();

          handler.post(new Runnable() {
            @Override
            public void run() {
              if (isOn) {
                showInfo();
                handler.postDelayed(this, 10);
              }
            }
          });
        }
      }
    });
  }


  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
      for (int i = 0; i < 3; i++) {
        valuesMagnet[i] = event.values[i];
      }
    }
  }


  void showInfo() {

    if (isFirst) {
      current = valuesMagnet[0] + valuesMagnet[1] + valuesMagnet[2];
      isFirst = false;
    }

    float res = valuesMagnet[0] + valuesMagnet[1] + valuesMagnet[2] - current;
    // A swing of more than 10 from the baseline hides the hint. Nothing here shows it again until
    // the next onResume.
    if (Math.abs(res) > 10) {
      textViewRule.setVisibility(View.INVISIBLE);
    }
    // Clamping keeps the needle within a quarter turn either way. For example, a sum 120 below the
    // baseline gives res -120, which is drawn at -90 degrees.
    if (res < -90) {
      res = -90;
    }
    if (res > 90) {
      res = 90;
    }
    imageViewArrow.setRotation(res);


    // Placing the pivot at the bottom center makes the arrow swing around its base rather than its
    // middle.
    imageViewArrow.setPivotX(imageViewArrow.getWidth()/2);
    imageViewArrow.setPivotY(imageViewArrow.getHeight());
  }
}

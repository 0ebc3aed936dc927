/*
 * Runs a press-and-hold effect on one image. While a finger is down, the image grows, a looping
 * shock animation shows and the device vibrates in a pulse pattern; releasing undoes all three.
 * Each press and release is reported to the host activity as onGameFragment(1) and
 * onGameFragment(2). When the view is built, the screen is logged to Firebase Analytics and to the
 * activity. The host activity must implement OnSelectedButtonListener, or the casts throw
 * ClassCastException.
 */
package com.velbelix.magnetmetaldetectorprank;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

// игралка 1
public class GameFragment extends Fragment implements View.OnTouchListener {
  private ImageView imageViewOn;
  private ImageView imageViewShock;
  private FirebaseAnalytics mFirebaseAnalytics;

  AnimationDrawable mAnimationDrawable;
  private Vibrator vibrator;
  private Handler h;



  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_game, container, false);

    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    mFirebaseAnalytics.setCurrentScreen(getActivity(), "GameScreen", null /* class override */);
    OnSelectedButtonListener mCallback = (OnSelectedButtonListener) getActivity();
    mCallback.onAnalytics("GameScreen");

    imageViewOn = rootView.findViewById(R.id.imageViewOn);
    imageViewOn.setOnTouchListener(this);
    imageViewShock = rootView.findViewById(R.id.imageViewShock);

    // The cast requires the shock image's drawable, set in the layout, to be an AnimationDrawable.
    // The start and stop calls in onTouch drive it.
    mAnimationDrawable =
            (AnimationDrawable) imageViewShock.getDrawable();

    // Fetched once here and reused by onTouch. hasVibrator guards both the vibrate and cancel
    // calls on devices without one.
    vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

    return rootView;
  }


  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }


  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int action = event.getAction();
    // After masking, a second finger arrives as ACTION_POINTER_DOWN or ACTION_POINTER_UP. So only
    // the first finger down and the last finger up (or a cancelled gesture) are handled here.
    switch (action & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: {
        switch (v.getId()) { // по кому тапнули
          case R.id.imageViewOn:
            // Scaling to 1.1 enlarges the image by a tenth around its pivot while it is pressed.
            // ACTION_UP or ACTION_CANCEL restores 1.0.
            imageViewOn.setScaleX(1.1f);
            imageViewOn.setScaleY(1.1f);
            imageViewShock.setVisibility(View.VISIBLE);
            mAnimationDrawable.start();

            OnSelectedButtonListener mCallback = (OnSelectedButtonListener) getActivity();
            mCallback.onGameFragment(1);

            // The pattern waits 500 ms, then vibrates 500 ms. Repeat index 0 loops it until
            // cancel() on ACTION_UP or ACTION_CANCEL.
            long[] pattern = {500, 500};
            if (vibrator.hasVibrator()) {
              vibrator.vibrate(pattern, 0);
            }
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        switch (v.getId()) {
          case R.id.imageViewOn:
            imageViewOn.setScaleX(1.0f);
            imageViewOn.setScaleY(1.0f);
            mAnimationDrawable.stop();
            imageViewShock.setVisibility(View.GONE);

            OnSelectedButtonListener mCallback = (OnSelectedButtonListener) getActivity();
            mCallback.onGameFragment(2);

            if (vibrator.hasVibrator()) {
              vibrator.cancel();
            }
        }
        break;
      }

    }

    // Returning true consumes ACTION_DOWN, which makes the view keep delivering the later
    // ACTION_UP or ACTION_CANCEL to this listener.
    return true;
  }


}

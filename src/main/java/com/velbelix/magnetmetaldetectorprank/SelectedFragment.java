/*
 * Stick selection screen: touches on the two sticks, the OK button and the back button become
 * integer codes passed to the host activity. The host must implement OnSelectedButtonListener,
 * since onCreateView and every touch cast getActivity to it. Choosing a stick stores it in mMode
 * and reveals the OK button; OK then asks for the first or second game. The second stick is gated
 * by mLockStick[1], from an array the host hands over with setLock and may change later.
 */
package com.velbelix.magnetmetaldetectorprank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SelectedFragment extends Fragment implements View.OnTouchListener {

    private RelativeLayout[] stick = new RelativeLayout[2];
    private ImageView imageViewOk;
    Animation animationScale;
    /**
     * Treats the second stick as locked until setLock supplies the host's array.
     */
    private boolean[] mLockStick = {false, true};
    private ImageView imageViewLockStick;
    /**
     * 1 or 2 for the chosen stick. OK opens the first game only when this is 1; any other value
     * opens the second.
     */
    private int mMode = 1;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ImageView imageViewBack;


    /**
     * Keeps the given array itself, so later changes made by the host are seen here without
     * another call.
     */
    public void setLock(boolean[] monetisation){

        mLockStick = monetisation;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState){

        View rootView = inflater.inflate(R.layout.fragment_selected,container,false);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(),"SelectScreen", null);
        ((OnSelectedButtonListener)getActivity()).onAnalytics("SelectScreen");

        stick[0] = rootView.findViewById(R.id.s1);
        stick[1] = rootView.findViewById(R.id.s2);

        imageViewOk = rootView.findViewById(R.id.imageViewOk);

        imageViewBack = rootView.findViewById(R.id.imageViewBack);

        imageViewLockStick = rootView.findViewById(R.id.imageViewLock1);

        imageViewOk.setOnTouchListener(this);
        imageViewBack.setOnTouchListener(this);

        for (RelativeLayout r: stick) {
            r.setOnTouchListener(this);
        }

        animationScale = AnimationUtils.loadAnimation(getContext(), R.anim.scale);

        return rootView;
    }

    /**
     * The lock icon follows mLockStick[1] each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!mLockStick[1]){

            imageViewLockStick.setVisibility(View.GONE);

        }else{
            imageViewLockStick.setVisibility(View.VISIBLE);

            
        }

    }


    /**
     * Returns true for every event, so the view keeps receiving the gesture through to ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        OnSelectedButtonListener mOnSelectedButtonListener = (OnSelectedButtonListener)getActivity();

        // Masking drops the pointer-index bits, so multi-touch variants match the plain action
        // codes.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // Pressed views grow by 10% and return to normal on release or cancel. Actions fire
                // only on release.
                v.setScaleX(1.1f);
                v.setScaleY(1.1f);

                break;

            case MotionEvent.ACTION_CANCEL:

                v.setScaleX(1.0f);
                v.setScaleY(1.0f);

                break;

            case MotionEvent.ACTION_UP:

                v.setScaleX(1.0f);
                v.setScaleY(1.0f);

                switch (v.getId()){

                    case R.id.imageViewBack:
                        mOnSelectedButtonListener.onSelectedFragment(0,0);


                        break;

                    case R.id.s1:

                        mMode = 1;
                        imageViewOk.setVisibility(View.VISIBLE);

                        imageViewOk.startAnimation(animationScale);


                        break;

                    case R.id.s2:

                        // A locked second stick sends code 1 with mode 0, which opens the
                        // rewarded-video offer, instead of selecting the stick.
                        if (mLockStick[1]) {


                            mOnSelectedButtonListener.onSelectedFragment(1,0);

                            break;
                        }
                        mMode = 2;
                        imageViewOk.setVisibility(View.VISIBLE);
                        imageViewOk.startAnimation(animationScale);


                        break;

                    case R.id.imageViewOk:

                        // The host maps codes 2 and 3 to the first and second game screens.
                        if (mMode == 1){

                            mOnSelectedButtonListener.onSelectedFragment(2,0);

                        } else {

                            mOnSelectedButtonListener.onSelectedFragment(3,0);

                        }

                        break;

                }

        }

        return true;

    }

}

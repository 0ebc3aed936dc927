/*
 * Builds the start screen and hands button taps to the host activity. On creation it inflates the
 * layout, reports "StartScreen" to Firebase Analytics and to the activity, gives three text
 * buttons a font loaded from assets, and starts animations on the start button and two stars. A
 * tap maps the view id to an index that is passed to the activity's onStartFragmentSelected. The
 * activity must implement OnSelectedButtonListener, or the casts throw ClassCastException.
 */
package com.velbelix.magnetmetaldetectorprank;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class StartFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in onCreateView and used in translateIdToIndex, so click handling depends on the view
     * having been created first.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_start, container, false);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "StartScreen", null /* class override */);

        ((OnSelectedButtonListener)getActivity()).onAnalytics("StartScreen");

        TextView buttonStart = rootView.findViewById(R.id.textViewStart);
        TextView buttonMoreGames = rootView.findViewById(R.id.textViewMoreGames);
        TextView textViewRating = rootView.findViewById(R.id.textViewRating);

        // Each call loads "font.ttf" from assets again, so the three views get separate Typeface
        // objects.
        buttonStart.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
        buttonMoreGames.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
        textViewRating.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));

        ImageView imageViewStar1 = rootView.findViewById(R.id.imageViewStar1);
        ImageView imageViewStar2 = rootView.findViewById(R.id.imageViewStar2);

        buttonStart.setOnClickListener(this);
        buttonMoreGames.setOnClickListener(this);
        textViewRating.setOnClickListener(this);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha);
        buttonStart.startAnimation(animation);

        Animation animationStar = AnimationUtils.loadAnimation(getContext(), R.anim.stars);
        // Both stars share one Animation instance, so they animate in step.
        imageViewStar1.startAnimation(animationStar);
        imageViewStar2.startAnimation(animationStar);

        return rootView;
    }
    public void onClick(View v){
        // Tapping textViewRating yields 3, for example; an unmatched id yields -1, which is still
        // forwarded to the listener.
        int buttonIndex = translateIdToIndex(v.getId());
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        listener.onStartFragmentSelected(buttonIndex);
    }
    /**
     * Maps start to 1, more-games to 2 and rating to 3. Only the last two log a SELECT_CONTENT
     * event, named by ITEM_NAME, before returning.
     */
    int translateIdToIndex(int id) {
        switch (id) {
            case R.id.textViewStart:
                return 1;
            //Logging MoreGames
            case R.id.textViewMoreGames:
                Bundle bundleMoreGames = new Bundle();
                bundleMoreGames.putString(FirebaseAnalytics.Param.ITEM_NAME, "button_More_Games");
                bundleMoreGames.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleMoreGames);
                return 2;
            //Logging Rating
            case R.id.textViewRating:
                Bundle bundleRating = new Bundle();
                bundleRating.putString(FirebaseAnalytics.Param.ITEM_NAME, "button_Rating");
                bundleRating.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleRating);
                return 3;
            default:
                break;
        }
        return -1;
    }
}

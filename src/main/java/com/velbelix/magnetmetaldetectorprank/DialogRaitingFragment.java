/*
 * Shows a three-choice rating prompt and forwards the tapped choice to the host activity as an
 * index through onDialogRatingSelected. Unlike the yes/no dialog, its message comes only from the
 * layout, since nothing here sets the text. The host activity must implement
 * OnSelectedButtonListener, otherwise the cast in onClick throws ClassCastException.
 */
package com.velbelix.magnetmetaldetectorprank;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogRaitingFragment extends Fragment implements View.OnClickListener{

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_dialog_rating, container, false);

    LinearLayout linearLayout = rootView.findViewById(R.id.dialogLayout);
    // The background layout shares this listener. A tap on it matches no case in
    // translateIdToIndex and is reported as -1.
    linearLayout.setOnClickListener(this);

    TextView textViewNO = rootView.findViewById(R.id.textViewNO);
    TextView textViewYES = rootView.findViewById(R.id.textViewYES);
    TextView textViewREMIND = rootView.findViewById(R.id.textViewREMIND);
    TextView textView = rootView.findViewById(R.id.textViewDialog);

    textViewNO.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
    textViewYES.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
    textViewREMIND.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
    textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));


    textViewNO.setOnClickListener(this);
    textViewYES.setOnClickListener(this);
    textViewREMIND.setOnClickListener(this);

    return rootView;
  }

  @Override
  public void onClick(View v) {
    int i = translateIdToIndex(v.getId());
    OnSelectedButtonListener mCallback = (OnSelectedButtonListener) getActivity();
    mCallback.onDialogRatingSelected(i);
  }

  /**
   * Maps NO to 1, YES to 2 and REMIND to 3. Any other id, such as the background layout's, keeps
   * the initial -1.
   */
  int translateIdToIndex(int id) {
    int i = -1;

    switch (id) {
      case R.id.textViewNO:
        i = 1;
        break;
      case R.id.textViewYES:
        i = 2;
        break;
      case R.id.textViewREMIND:
        i = 3;
        break;
    }
    return i;
  }
}

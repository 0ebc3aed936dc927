/*
 * Shows a yes/no prompt with a caller-supplied message and reports which option was tapped to the
 * host activity. The message must be set with setText before the view is built, since onCreateView
 * reads it only once. onClick maps the tapped view's id to an index and passes it to the activity,
 * which must implement OnSelectedButtonListener.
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

// диалог для ответа ДА-НЕТ

public class DialogFragment extends Fragment implements View.OnClickListener {
  /**
   * Defaults to empty, so a dialog shown without setText displays no message.
   */
  private String mText = "";

  public void setText(String text) {
    mText = text;
  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_dialog, container, false);

    LinearLayout linearLayout = rootView.findViewById(R.id.dialogLayout);
    // The background layout shares this listener, so a tap outside both answers also reaches
    // onClick and is reported as -1.
    linearLayout.setOnClickListener(this);

    TextView textViewNO = rootView.findViewById(R.id.textViewNO);
    TextView textViewYES = rootView.findViewById(R.id.textViewYES);
    TextView textView = rootView.findViewById(R.id.textViewDialog);

    textViewNO.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
    textViewYES.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
    textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
    textView.setText(mText);


    textViewNO.setOnClickListener(this);
    textViewYES.setOnClickListener(this);


    return rootView;
  }


  @Override
  public void onClick(View v) {
    int i = translateIdToIndex(v.getId());

    OnSelectedButtonListener mCallback = (OnSelectedButtonListener) getActivity();
    mCallback.onDialogSelected(i);
  }


  int translateIdToIndex(int id) {
    int i = -1;

    switch (id) {
      case R.id.textViewNO:
        i = 1;
        break;
      case R.id.textViewYES:
        i = 2;
        break;
    }

    return i;
  }

}

/*
 * Callbacks the host activity implements, so that fragments report button presses, dialog answers
 * and the current screen name as integer codes and strings.
 */
package com.velbelix.magnetmetaldetectorprank;

public interface OnSelectedButtonListener {

    void onStartFragmentSelected(int select);
    void onSelectedFragment(int select, int mode);
    void onGameFragment(int select);
    void onDialogSelected(int select);
    void onDialogRatingSelected(int select);
    void onAnalytics(String page);
}

package com.ixvono.android.snowball.activity.date;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Geocodes the input on the editor actions search, done, go and none when it is not empty. It
 * always returns false, so the system's default action handling still runs.
 */
class SearchEditorListener implements android.widget.TextView.OnEditorActionListener {

    final LookAroundFragment fragment;

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        Log.d("", "actionId=" + actionId);
        if ((actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_NONE
        ) && fragment.searchInput.getText().length() != 0) {
            fragment.geocode(fragment.searchInput.getText().toString());
        }
        return false;
    }

    SearchEditorListener(LookAroundFragment lookaroundfragment) {
        fragment = lookaroundfragment;
    }
}

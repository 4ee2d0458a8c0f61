package com.ixvono.android.snowball.activity.date;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Watches the editor actions for search, done, go and none on non-empty input. It always returns
 * false, so the system's default action handling still runs.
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
        }
        return false;
    }

    SearchEditorListener(LookAroundFragment lookaroundfragment) {
        fragment = lookaroundfragment;
    }
}

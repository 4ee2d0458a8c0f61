/*
 * Sends the comment field's text through LivePlayerFragment.sendMessage when enter is released.
 * Both the press and the release of enter are consumed, so enter's default handling never runs in
 * the field.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.KeyEvent;
import android.view.View;

import com.ixvono.android.snowball.R;

/**
 * The keyboard's enter key sends the typed text as a comment.
 */
class InputKeyListener implements View.OnKeyListener {
    private final LivePlayerFragment fragment;

    InputKeyListener(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP sends, so one press sends once. The ACTION_DOWN of enter falls through to
        // the last line, which still returns true and consumes it.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            fragment.sendMessage(fragment.getView().findViewById(R.id.comment));
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_ENTER;
    }
}

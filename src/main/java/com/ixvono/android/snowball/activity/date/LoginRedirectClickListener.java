/*
 * Click handler on the login prompt: it opens HomeUnLoginActivity and finishes the hosting
 * activity, so the prompt screen is left behind.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvono.android.snowball.activity.HomeUnLoginActivity;

class LoginRedirectClickListener implements View.OnClickListener {
    final LoginPromptFragment fragment;
    final TextView textView;

    LoginRedirectClickListener(LoginPromptFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The text is disabled and made unclickable first, so further taps before the activity
        // finishes do not start the screen again.
        textView.setEnabled(false);
        textView.setClickable(false);
        Intent intent = new Intent(fragment.getActivity(), HomeUnLoginActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}

/*
 * Posted by RegisterResultListener when registration returns status "0". On the main thread it
 * reveals RegisterActivity's message area and shows the server's message text.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

class ShowMessageRunnable implements Runnable {
    final RegisterResultListener owner;
    final String message;

    ShowMessageRunnable(RegisterResultListener registerResultListener, String message) {
        this.owner = registerResultListener;
        this.message = message;
    }

    @Override
    public void run() {
        owner.owner.activity.messageLayout.setVisibility(View.VISIBLE);
        owner.owner.activity.errorText.setText(message);

    }

}

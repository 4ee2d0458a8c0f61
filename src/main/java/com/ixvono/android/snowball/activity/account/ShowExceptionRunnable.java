/*
 * Posted by RegisterResultListener through runOnUiThread to show a registration error. It reveals
 * RegisterActivity's message area and puts the exception message in its error text. owner.owner
 * reaches the activity through the result listener and then its submit listener.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

import com.ixvono.android.snowball.http.ServiceException;

class ShowExceptionRunnable implements Runnable {
    final RegisterResultListener owner;
    final ServiceException exception;

    ShowExceptionRunnable(RegisterResultListener registerResultListener, ServiceException serviceException) {
        this.owner = registerResultListener;
        this.exception = serviceException;
    }

    @Override
    public void run() {
        owner.owner.activity.messageLayout.setVisibility(View.VISIBLE);
        owner.owner.activity.errorText.setText(exception.getMessage().toString());

    }

}

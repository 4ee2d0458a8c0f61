/*
 * Shows a publish error, run as a Runnable by a PublishResultListener. It uses the exception's own
 * message when there is one, otherwise the application's generic error display.
 */
package com.ixvono.android.snowball.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.http.ServiceException;

class ErrorDisplayRunnable implements Runnable {
  final PublishResultListener host;
  final ServiceException error;

  ErrorDisplayRunnable(PublishResultListener host, ServiceException error) {
    this.host = host;
    this.error = error;
  }

  @Override
  public void run() {
    // A null error gives a null message and so takes the generic branch below.
    String msg = (error == null ? null : error.getErrMsg());
    if (TextUtils.isEmpty(msg)) {
      // An empty or null message falls back to showError, which is also given the error when it is
      // null.
      SnowballApplication.getInstance().showError(host.activity, error);
    } else {
      Toast.makeText(host.activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
  }
}

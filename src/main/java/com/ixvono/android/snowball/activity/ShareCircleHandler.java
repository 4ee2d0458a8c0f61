/*
 * Shows the result of a circle share as a toast on ShareCircleActivity, ignoring messages once the
 * activity is finishing and any code other than 1, 2 or 3.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixvono.android.snowball.R;

class ShareCircleHandler extends Handler {
    final ShareCircleActivity owner;

    ShareCircleHandler(ShareCircleActivity aty) {
        super();
        this.owner = aty;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (!owner.isFinishing()) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(owner, R.string.share_completed, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 2:
                    // A failure message must carry a Throwable in obj; its message is appended
                    // after a colon, e.g. the failure string followed by :timeout.
                    Throwable localThrowable = (Throwable) msg.obj;
                    String str = owner.getString(R.string.share_failed);
                    str += ":" + localThrowable.getMessage();
                    Toast.makeText(owner, str, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(owner, R.string.share_canceled, Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    }
}

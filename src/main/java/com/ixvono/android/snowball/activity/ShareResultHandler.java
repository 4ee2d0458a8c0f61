/*
 * Shows a toast for a share outcome sent by SharePlatformListener, using codes 1 for success, 2
 * for failure and 3 for cancel.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixvono.android.snowball.R;

class ShareResultHandler extends Handler {
    final AdActivity activity;

    ShareResultHandler(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Nothing is shown while the activity is finishing.
        if (!activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(this.activity, R.string.share_success, Toast.LENGTH_SHORT).show();
                    return;
                case 2:
                    Toast.makeText(this.activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
                    return;
                case 3:
                    Toast.makeText(this.activity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
                    return;
                // Any other code is ignored.
                default:
                    return;
            }
        }
    }
}

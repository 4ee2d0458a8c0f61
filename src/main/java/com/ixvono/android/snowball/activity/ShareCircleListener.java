/*
 * Forwards share results to the share activity's handler as message codes. Completion sends 1, an
 * error sends 2 with the Throwable in obj, and a cancel sends 3.
 */
package com.ixvono.android.snowball.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCircleListener implements PlatformActionListener
{
    final ShareCircleActivity activity;

    ShareCircleListener(ShareCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform arg0, int arg1)
    {
        activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2)
    {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2)
    {
        // obtainMessage sets what to 2, so the handler tells errors apart by that code and reads
        // the cause from obj.
        Message msg = activity.handler.obtainMessage(2);
        msg.obj = arg2;
        activity.handler.sendMessage(msg);

    }
}

/*
 * Runs on the given looper and feeds the view's packet queue: a show message appends its packet
 * before asking the view for the next one, while a clear message only asks again.
 */
package com.ixvono.android.snowball.widget.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvono.android.snowball.bean.live.LiveMsgRedPacket;

import java.lang.ref.WeakReference;

/**
 * Queues a posted packet and shows it when a slot is free; MSG_CLEAR, sent when a slot frees,
 * shows the next queued one.
 */
class RedPacketHandler extends Handler {
    /**
     * Weak, so pending messages do not hold a dropped view; after the view is collected, messages
     * are ignored.
     */
    private final WeakReference<RedPakcetView> viewRef;

    RedPacketHandler(RedPakcetView view, Looper looper) {
        super(looper);
        viewRef = new WeakReference<RedPakcetView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        RedPakcetView view = viewRef.get();
        if (view == null) {
            return;
        }
        switch (msg.what) {
            case RedPakcetView.MSG_SHOW_PACKET:
                view.packetQueue.add((LiveMsgRedPacket) msg.obj);
                view.showNextPacket(false);
                break;
            case RedPakcetView.MSG_CLEAR:
                view.showNextPacket(false);
                break;
        }
    }
}

/*
 * Runs on the given looper and feeds the view's comment queue: a show message appends its comment
 * and asks the view to place the next one, while a clear message only asks again.
 */
package com.ixvono.android.snowball.widget.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvono.android.snowball.bean.live.LiveMsgComment;

import java.lang.ref.WeakReference;

/**
 * Queues a posted comment and shows it in a free row; MSG_CLEAR, sent when a row frees, shows the
 * next queued one.
 */
class DanmakuHandler extends Handler {
    /**
     * Weak, so queued messages do not keep a dropped view alive; once the view is collected, every
     * message is ignored.
     */
    private final WeakReference<DanmakuView> viewRef;

    DanmakuHandler(DanmakuView view, Looper looper) {
        super(looper);
        viewRef = new WeakReference<DanmakuView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        DanmakuView view = viewRef.get();
        if (view == null) {
            return;
        }
        switch (msg.what) {
            case DanmakuView.MSG_SHOW_COMMENT:
                view.pendingComments.add((LiveMsgComment) msg.obj);
                view.showNextComment();
                break;
            case DanmakuView.MSG_CLEAR:
                view.showNextComment();
                break;
        }
    }
}

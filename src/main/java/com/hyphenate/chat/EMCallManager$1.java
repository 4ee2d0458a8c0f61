/*
 * Runs call-state changes on the thread of the looper given at construction, unpacking each posted
 * Pair of state and error and handing it to the owning EMCallManager in two steps, with log lines
 * around them.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.Pair;

import com.hyphenate.util.EMLog;

class EMCallManager$1 extends Handler {
    final /* synthetic */ EMCallManager this$0;

    EMCallManager$1(EMCallManager manager, Looper looper) {
        super(looper);
        this$0 = manager;
    }

    public void handleMessage(Message message) {
        // message.obj must be a Pair holding a CallState then a CallError, or the casts throw.
        Pair pair = (Pair)message.obj;
        EMCallStateChangeListener.CallState state = (EMCallStateChangeListener.CallState)pair.first;
        EMCallStateChangeListener.CallError error = (EMCallStateChangeListener.CallError)pair.second;
        EMLog.d("EMCallManager", "stateChangeHandler handleMessage BEGIN ---- state:" + state);
        // _access$100 runs before handleCallStateChange for every message.
        EMCallManager._access$100(this.this$0, state, error);
        this.this$0.handleCallStateChange(state, error);
        EMLog.d("EMCallManager", "stateChangeHandler handleMessage  END  ----");
    }
}

/*
 * Sends message 400 to the settings activity's handler. It first removes any queued 400, so
 * repeated failures leave at most one pending.
 */
package com.ixvono.android.snowball.activity;

import android.os.Message;

class GroupDetailRetryRunnable implements Runnable {
    
    final GroupDetailLoadCallback parent;
    
    GroupDetailRetryRunnable(GroupDetailLoadCallback parent) {
  this.parent = parent;
    }
    
    @Override
    public void run() {
  parent.activity.handler.removeMessages(400);
  Message msg = new Message();
  msg.what = 400;
  parent.activity.handler.sendMessage(msg);
    }
}

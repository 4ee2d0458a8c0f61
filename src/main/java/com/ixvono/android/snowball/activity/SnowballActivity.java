/*
 * Base class for the older screens. It offers an action-bar title, a reusable progress dialog, the
 * home button closing the screen, and an optional receiver for push broadcasts. A subclass calls
 * registerPushReceiver and overrides handlePushMessage to react to pushes. onDestroy unregisters
 * the receiver and hides the dialog, so the screen leaves neither behind.
 */
package com.ixvono.android.snowball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.Constant;

/**
 * Base of the older screens: action bar title, a progress dialog, and pushed messages handed to
 * handlePushMessage once registerPushReceiver has been called.
 */
public abstract class SnowballActivity extends AppCompatActivity {

    private BroadcastReceiver pushReceiver;

    /**
     * Created on first use and kept for the life of the activity.
     */
    private BeautyDialog progressDialog;

    /**
     * Registers once; the receiver lives until onDestroy.
     */
    protected void registerPushReceiver() {
        // The null check means repeated calls register only once. onDestroy sets the field back to
        // null after unregistering.
        if (pushReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constant.ACTION_GETUI_PUSH_MESSAGE_ARRIVE);
            pushReceiver = new PushMessageReceiver(this);
            registerReceiver(pushReceiver, filter);
        }
    }

    /**
     * Called on the main thread for every push broadcast while the receiver is registered.
     */
    protected void handlePushMessage(Intent intent) {
    }

    public void showProgress() {
        showProgress("");
    }

    /**
     * A dialog that is already showing keeps its message.
     */
    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new BeautyDialog(this, BeautyDialog.DIALOG_STYLE_PROGRESSING);
        }
        // A dialog that is already showing keeps its message.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void setActionBarTitle(String title) {
        // getSupportActionBar returns null on themes without an action bar, so these methods need
        // a screen that has one.
        getSupportActionBar().setTitle(title);
    }

    public void setActionBarTitle(int resId) {
        getSupportActionBar().setTitle(resId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
        hideProgress();
        super.onDestroy();
    }

    /**
     * Static so it holds only the activity it is given. The receiver is registered on the activity
     * without a handler, so onReceive runs on the main thread.
     */
    private static class PushMessageReceiver extends BroadcastReceiver {
        final SnowballActivity activity;

        PushMessageReceiver(SnowballActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.handlePushMessage(intent);
        }
    }
}

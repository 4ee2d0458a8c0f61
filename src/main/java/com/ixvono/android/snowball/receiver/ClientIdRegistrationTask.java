/*
 * Runs the registration on an AsyncTask background thread, passing the first id given to execute
 * to MessageDataSourceImpl.registerClientId. A ServiceException is only logged, and nothing here
 * retries.
 */
package com.ixvono.android.snowball.receiver;

import android.os.AsyncTask;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.datasource.impl.MessageDataSourceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.LogUtils;

/**
 * Registers the push client id the push SDK delivered, so the server's pushes reach this device.
 */
class ClientIdRegistrationTask extends AsyncTask<String, Void, Void> {

    final PushMessageReceiver receiver;

    ClientIdRegistrationTask(PushMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected Void doInBackground(String... clientIds) {
        try {
            // Only clientIds[0] is read, so execute must get at least one id, or this throws
            // ArrayIndexOutOfBoundsException.
            new MessageDataSourceImpl(SnowballApplication.getAppContext()).registerClientId(clientIds[0]);
        } catch (ServiceException e) {
            LogUtils.error("Register push client id failed!", e);
        }
        return null;
    }
}

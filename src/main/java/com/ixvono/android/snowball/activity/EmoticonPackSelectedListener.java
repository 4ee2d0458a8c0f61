/*
 * Starts the emoticon download service when the user asks for a pack. It logs the pack id and
 * passes it to the service as an intent extra named packId.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.adapter.PackAdapter;
import com.ixvono.android.snowball.service.EmoticonDownloadService;
import com.ixvono.android.snowball.utils.LogUtils;

class EmoticonPackSelectedListener implements PackAdapter.PackDownloadListener {
    final EmoticonStoreActivity activity;

    EmoticonPackSelectedListener(EmoticonStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadRequested(String packId) {
        LogUtils.log("Emoticon start service, packId: " + packId);
        Intent intent = new Intent(activity, EmoticonDownloadService.class);
        intent.putExtra("packId", packId);
        // Each request starts the service with a new intent, so a repeated tap delivers the same
        // pack id again.
        activity.startService(intent);
    }
}

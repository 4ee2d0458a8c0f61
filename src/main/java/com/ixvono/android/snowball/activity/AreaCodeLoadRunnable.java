/*
 * Reads the area code JSON from the activity's raw stream, flattens it into the activity's
 * areaCodes list and signals the activity's handler. The JSON is an object whose keys map to lists
 * of AreaCode. For each key a header AreaCode built from the key is added, followed by that key's
 * entries. The handler message is sent only after the list is complete.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;

import com.ixvono.android.snowball.bean.AreaCode;
import com.ixvono.android.snowball.utils.GsonUtils;

import java.util.List;
import java.util.Map;

class AreaCodeLoadRunnable implements Runnable {
    final AreaCodeActivity activity;

    AreaCodeLoadRunnable(AreaCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The buffer is sized from available() and filled with one read call, so the whole
            // stream is expected to be ready at once.
            byte[] data = new byte[this.activity.rawStream.available()];
            this.activity.rawStream.read(data);
            // AreaCodeMapTypeToken supplies the generic Map<String, List<AreaCode>> type that Gson
            // needs to build typed lists.
            Map<String, List<AreaCode>> areaCodeMap = (Map<String, List<AreaCode>>) GsonUtils.getGson().fromJson(new String(data, "utf-8"), new AreaCodeMapTypeToken(this).getType());
            for (String character : areaCodeMap.keySet()) {
                // A key with entries [A, B] produces three rows: the header for the key, then A,
                // then B.
                this.activity.areaCodes.add(new AreaCode("" + character));
                this.activity.areaCodes.addAll(areaCodeMap.get(character));
            }
            Log.d("areaCodes", this.activity.areaCodes.toString());
            // Message 0 tells AreaCodeHandler to hide loading and attach the adapter.
            this.activity.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

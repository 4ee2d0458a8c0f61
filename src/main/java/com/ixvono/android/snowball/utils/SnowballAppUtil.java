/*
 * Holds no state. The fallback text is read from the application's resources, so it follows the
 * app's language.
 */
package com.ixvono.android.snowball.utils;

import android.text.TextUtils;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.dto.BaseResponse;

/**
 * Helpers for the replies of the older list requests (BaseResponse).
 */
public class SnowballAppUtil {

    /** Business status of a reply that went through. */
    public static final int BIZERROR_CODE_NONE = 0;

    /**
     * The server's text for a failed reply; a reply without one (or no reply at all) reads as a
     * network failure.
     */
    public static String getErrorText(BaseResponse response) {
        // An empty message counts as missing, just as a null reply does.
        if (response != null && !TextUtils.isEmpty(response.getMsg())) {
            return response.getMsg();
        }
        return SnowballApplication.getInstance().getString(R.string.network_not_available);
    }
}

/*
 * Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform), which no registry serves. Nothing
 * is sent anywhere: a share reports its outcome straight to the listener, complete unless the platform
 * says otherwise.
 */
package cn.sharesdk.framework;

import android.content.Intent;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    /**
     * The action code a share reports to the listener.
     */
    protected static final int ACTION_SHARE = 9;

    protected PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    /**
     * The flag is kept but never read, so SSO settings change nothing here.
     */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * ShareSDK sends the share and reports later; here onComplete comes at once on the caller's
     * thread, with an empty map.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /**
     * Shows the share client's screen (another app) over the app's, as the client does while the
     * user sends.
     */
    protected void openClient(String packageName) {
        ShareSDK.context.startActivity(new Intent(Intent.ACTION_SEND).setPackage(packageName).setType("text/plain")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String titleUrl;
        private String url;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}

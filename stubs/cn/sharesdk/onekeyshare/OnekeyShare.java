/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShare), which no registry serves:
 * keeps what the app sets and shares on the chosen platform (asked in a plain list when none is set),
 * whose outcome reaches the app's callback.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setFilePath(String filePath) {
        params.put("filePath", filePath);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        params.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.put("venueDescription", venueDescription);
    }

    public void setLatitude(float latitude) {
        params.put("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        params.put("longitude", longitude);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setShareFromQQAuthSupport(boolean support) {
        params.put("shareFromQQAuthSupport", support);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setDialogMode() {
        params.put("dialogMode", true);
    }

    public void setInstallUrl(String installUrl) {
        params.put("installUrl", installUrl);
    }

    public void setExecuteUrl(String executeUrl) {
        params.put("executeUrl", executeUrl);
    }

    public void show(Context context) {
        ShareSDK.initSDK(context);
        String platform = (String) params.get("platform");
        if (platform != null) {
            share(platform);
            return;
        }
        final String[] names = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME};
        // ShareSDK shows its own platform grid and edit page; here a plain list of four platform
        // names appears, and picking one shares at once.
        new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(names[which]);
            }
        }).show();
    }

    /**
     * Only title, titleUrl, text and url reach the platform; the image, file, site, venue,
     * location and silent settings are kept but unused, unlike ShareSDK.
     */
    private void share(String name) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle((String) params.get("title"));
        sp.setTitleUrl((String) params.get("titleUrl"));
        sp.setText((String) params.get("text"));
        sp.setUrl((String) params.get("url"));
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(callback);
        platform.share(sp);
    }
}

/*
 * Acts on push broadcasts only while the session holds a non-empty token, and branches on the
 * integer action extra. For action 10001 the payload bytes are decoded as UTF-8 JSON into a
 * PushMessageBean. Unless the registry marks the sender as read, a MESSAGE_ARRIVE broadcast
 * carrying the bean is sent, tagged "messages" or "others". A notification may also be shown,
 * depending on suppression, notification settings and quiet hours. For action 10002 the client id
 * is passed to ClientIdRegistrationTask.
 */
package com.ixvono.android.snowball.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zank.lib.util.Logger;
import com.ixvono.android.snowball.NotificationSettings;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SessionManager;
import com.ixvono.android.snowball.activity.HomeActivity;
import com.ixvono.android.snowball.activity.MessageActivity;
import com.ixvono.android.snowball.biz.dataobject.PushMessageBean;
import com.ixvono.android.snowball.manager.ActivityRegistry;
import com.ixvono.android.snowball.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives push broadcasts: forwards arrived messages to the UI and shows notifications.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    static final String TAG = PushMessageReceiver.class.getSimpleName();
    /**
     * This value stays 0 in this class, so every PendingIntent that showNotification builds uses
     * the same request code.
     */
    private static int requestCode = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(">>> Receive intent: \r\n" + intent);
        SessionManager sessionManager = SessionManager.getInstance(context);

        // Without a token the broadcast is dropped entirely, and this includes client id delivery.
        if (TextUtils.isEmpty(sessionManager.getToken())) {
            return;
        }

        Bundle bundle = intent.getExtras();
        Log.d("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        // getInt yields 0 when the extra is missing, and 0 falls to the default case.
        switch (bundle.getInt("action")) {
        case 10001:
            // 获取透传
            byte[] payload = bundle.getByteArray("payload");

            if (payload != null) {
                String data = null;
                try {
                    data = new String(payload, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "GET_MSG_DATA receive data error! " + e);
                    // break leaves the switch, so a decoding failure sends no broadcast and shows
                    // no notification.
                    break;
                }
                Log.d(TAG, "Got Payload : " + data);

                PushMessageBean pushMessage = null;
                try {
                    pushMessage = AppUtils.parsePushMessage(new JSONObject(data));
                } catch (JSONException e) {
                    Log.e(TAG, " " + e);
                }
                // A JSON syntax error is only logged above and leaves pushMessage null, so this
                // check covers that case and any null returned by parsePushMessage.
                if (pushMessage == null) {
                    Log.e(TAG, "payload data parsed error!");
                    break;
                }

                // 判断收到的是否是正在聊天时的消息
                ActivityManager am = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // Only the top task is requested. An empty result or a missing top activity gives
                // an empty class name, which never matches MessageActivity.
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                ActivityManager.RunningTaskInfo cinfo = tasks.isEmpty() ? null : tasks.get(0);
                // 返回当前运行activity的类名 cinfo.topActivity.getClassName()
                String nowStr = cinfo == null || cinfo.topActivity == null ? ""
                        : cinfo.topActivity.getClassName();// 包括其整个路径

                Log.d(TAG, nowStr + "---" + MessageActivity.class.getCanonicalName());
                long me = sessionManager.getCurrentUserId();
                long you = pushMessage.getFromId();

                // When the registry reports the sender as read, nothing is broadcast or notified
                // for this message.
                if (!ActivityRegistry.getInstance().isMessageRead(you)) {
                    Intent pushMessageIntent = new Intent("zank.baidu.push.action.MESSAGE_ARRIVE");
                    // The "messages" branch needs both the chat screen on top and a sender id
                    // equal to the current user's id. Every other case takes the "others" branch.
                    if (MessageActivity.class.getCanonicalName().equals(nowStr) && me == you) {
                        // UI界面更新消息
                        pushMessageIntent.putExtra("where", "messages");
                        // 再判断是否有抑推
                        if (sessionManager.isPushSuppressed()) {
                            /* Do nothing */
                        } else {
                            // This point is reached only when push is not suppressed. The same
                            // enabled and night-silence checks as in the "others" branch follow.
                            NotificationSettings ns = NotificationSettings.getInstance(context);
                            if (ns.isNotificationEnabled()) {
                                // With night silence on, the notification is skipped during quiet
                                // hours. Otherwise it is shown whenever notifications are enabled.
                                if (ns.isSilentAtNight()) {
                                    if (!isQuietHours()) {
                                        showNotification(context, pushMessage);
                                    }
                                } else {
                                    showNotification(context, pushMessage);
                                }
                            }
                        }
                    } else {
                        // 通知栏更新消息
                        NotificationSettings ns = NotificationSettings.getInstance(context);
                        if (ns.isNotificationEnabled()) {
                            if (ns.isSilentAtNight()) {
                                if (!isQuietHours()) {
                                    showNotification(context, pushMessage);
                                }
                            } else {
                                showNotification(context, pushMessage);
                            }
                        }
                        pushMessageIntent.putExtra("where", "others");
                    }
                    pushMessageIntent.putExtra("pushmessage", pushMessage);
                    // The broadcast is sent whether or not a notification was shown.
                    context.sendBroadcast(pushMessageIntent);
                }
            } else {
                Log.e(TAG, "payload is null");
            }

            break;
        case 10002:
            // 获取ClientID(CID)
            String cid = bundle.getString("clientid");
            Log.d(TAG, "Got clientId : " + cid);
            // Registration runs on the task, which is given this receiver. cid is null if the
            // extra is absent.
            new ClientIdRegistrationTask(this).execute(cid);

            break;
        default:
            break;
        }
    }

    static void showNotification(Context context, PushMessageBean pushMessage) {
        String ticker = "";
        String title = "";
        NotificationSettings ns = NotificationSettings.getInstance(context);
        // With content hidden, the title is the app name and the ticker is empty, whatever the
        // message type.
        if (!ns.isHideContent()) {
            // Type 0 shows the text and type 1 shows an image placeholder. Type 2 leaves both
            // title and ticker empty. Any other type is titled as a system message and shows its
            // content.
            switch (pushMessage.getType()) {
            case 0:
                title = pushMessage.getNickname() + "发来消息";
                ticker = pushMessage.getContent();
                break;
            case 1:
                title = pushMessage.getNickname() + "发来消息";
                ticker = "[图片]";
                break;
            case 2:
                break;
            default:
                title = "系统消息";
                ticker = pushMessage.getContent();
                break;
            }
        } else {
            title = context.getResources().getString(R.string.app_name);
            ticker = "";
        }

        Intent intent = new Intent("zank.baidu.push.action.MESSAGE_ARRIVE_NOTIFICATION");
        intent.putExtra("message", pushMessage);
        intent.putExtra("which", 2);
        intent.setFlags(
                intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, HomeActivity.class);
        // Because the request code is fixed and FLAG_UPDATE_CURRENT is set, the same PendingIntent
        // is reused and its extras are replaced by the latest message.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.xuanting_package, ticker,
                System.currentTimeMillis());
        notification.setLatestEventInfo(context, title, ticker, resultPendingIntent);
        if (ns.isSoundEnabled())
            notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (ns.isVibrateEnabled()) {
            // Assigning defaults replaces any other default flags. The sound is set separately
            // through the sound field.
            notification.defaults = Notification.DEFAULT_VIBRATE;
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        mNotificationManager.notify(0, notification);
    }

    /**
     * 判断是否为不打搅时间
     * 
     * @return 是返回true
     */
    private boolean isQuietHours() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH");

        Date now = new Date(System.currentTimeMillis());
        String s = formatter.format(now);

        int hour = Integer.parseInt(s);
        // The hour comes from the default time zone, and quiet hours run from 22:00 through 08:59.
        // For example, 08:30 formats as "08", parses to 8 and counts as quiet, while 09:00 does
        // not.
        return hour >= 22 || hour <= 8;
    }
}

/*
 * Covers emoji pack listing and download, chat history sync, and warning reports, each built as a
 * URL plus RequestParams passed to NetClient. Result builders turn response payloads into a model
 * map: emoji data as Gson beans, history as hand-built EMMessage objects. In syncMsg, buildModel
 * walks the returned array and calls createMsg for each item, which picks one body helper by the
 * body "type" field. Items it cannot build are dropped instead of failing the whole list.
 * easemobWarning passes neither a builder nor a listener.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.ixvono.android.snowball.bean.EmoticonPackage;
import com.ixvono.android.snowball.bean.PackBean;
import com.ixvono.android.snowball.biz.service.MessageService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.JsonObjectResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;
import com.ixvono.android.snowball.utils.ApiUtils.StatusArrayResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.StatusObjectResultBuilder;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.utils.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息相关的service实现类
 */
public class MessageServiceImpl extends AbstractServiceImpl implements MessageService {

    public MessageServiceImpl(Context context) {
        super(context);
    }

    /**
     * The response object must carry a "pack" array and a "bannerUrl" string; getJSONArray or
     * getString throws JSONException if either is missing.
     */
    @Override
    public void queryEmojiPack(int page, int pageSize, ResultListener listener) {
        String url = ApiUtils.buildUrl("api/emoji/emoji/queryEmojiPack");
        Map<String, String> params = new RequestParams(context).put("page", page).put("pageSize", pageSize).build();
        NetClient.get(context, url, params, new StatusObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(String data, int status, Object obj) throws JSONException {
                Map<String, Object> result = new HashMap<String, Object>();

                // obj is re-parsed from its text so the JSONObject accessors can be used. The
                // "pack" array is then turned back into text so Gson can map it into PackBean
                // items.
                JSONObject json = new JSONObject(obj.toString());
                List<PackBean> list = GsonUtils.getGson().fromJson(json.getJSONArray("pack").toString(),
                        new TypeToken<ArrayList<PackBean>>() {
                        }.getType());
                result.put("list", list);
                result.put("bannerUrl", json.getString("bannerUrl"));
                // The status is stored as text beside the list and banner URL; for example, status
                // 1 becomes "1".
                result.put("status", status + "");
                return result;
            }
        }, listener);
    }

    @Override
    public void queryEmoji(String packId, final ResultListener listener) {
        String url = ApiUtils.buildUrl("api/emoji/emoji/queryEmoji");
        Map<String, String> params = new RequestParams(context).put("packId", packId).build();
        NetClient.get(context, url, params, new JsonObjectResultBuilder() {
            @Override
            protected Map<String, Object> buildModel(JSONObject json, String data) throws JSONException {
                Map<String, Object> map = new HashMap<String, Object>();
                EmoticonPackage pkg = GsonUtils.getGson().fromJson(json.toString(), EmoticonPackage.class);
                map.put("pkg", pkg);
                return map;
            }

        }, listener);
    }

    @Override
    public void downloadPack(String url, String tmpFilePath, final ResultListener listener) {
        NetClient.downloadFile(context, url, tmpFilePath, listener);
    }

    @Override
    public void syncMsg(final String uid, String chatId, ResultListener listener) {
        String url = ApiUtils.buildUrl("api/message/record/syncMsg");
        RequestParams params = new RequestParams(context);
        params.put("chatId", chatId);
        NetClient.get(context, url, params.build(), new StatusArrayResultBuilder() {

            // Builds one EMMessage from a history item. Only the first entry of payload.bodies is
            // read, so further bodies are ignored, and an empty bodies array makes
            // getJSONObject(0) throw.
            public EMMessage createMsg(String uid, JSONObject obj) throws JSONException {
                JSONObject payload = obj.getJSONObject("payload");
                JSONArray bodies = payload.getJSONArray("bodies");
                JSONObject object = bodies.getJSONObject(0);
                // The message is created as a received text message and retyped below, so its
                // final type always comes from the body's "type" field.
                EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);

                String type = object.getString("type");
                if ("txt".equals(type)) {
                    msg.setType(EMMessage.Type.TXT);
                    msg.addBody(createTxtBody(object));
                } else if ("img".equals(type)) {
                    msg.setType(EMMessage.Type.IMAGE);
                    msg.addBody(createImageBody(object));
                } else if ("audio".equals(type)) {
                    msg.setType(EMMessage.Type.VOICE);
                    msg.addBody(createVoiceBody(object));
                } else if ("loc".equals(type)) {
                    msg.setType(EMMessage.Type.LOCATION);
                    msg.addBody(createLocationBody(object));
                } else if ("video".equals(type)) {
                    msg.setType(EMMessage.Type.VIDEO);
                    msg.addBody(createVideoBody(object));
                } else {
                    return null;
                }

                // Compares the given uid with "to". With uid "u1", an item addressed to "u1"
                // becomes RECEIVE, and one addressed elsewhere becomes SEND.
                if (uid.equals(obj.getString("to"))) {
                    msg.direct = EMMessage.Direct.RECEIVE;
                } else {
                    msg.direct = EMMessage.Direct.SEND;
                }

                msg.setFrom(obj.getString("from"));
                msg.setTo(obj.getString("to"));
                msg.setMsgId(obj.getString("msg_id"));
                msg.setMsgTime(obj.getLong("timestamp"));
                // Synced history is marked as a one-to-one chat with status SUCCESS, read, acked
                // and delivered.
                msg.setChatType(EMMessage.ChatType.Chat);
                msg.status = EMMessage.Status.SUCCESS;
                msg.setUnread(false);
                msg.setAcked(true);
                msg.setDelivered(true);

                // getJSONObject throws when "ext" is absent, so the catch in buildModel drops any
                // item without ext. Every ext value is stored as text through optString, so
                // numbers and booleans become strings.
                JSONObject ext = payload.getJSONObject("ext");
                for (Iterator<String> it = ext.keys(); it.hasNext();) {
                    String key = it.next();
                    msg.setAttribute(key, ext.optString(key));
                }
                return msg;
            }

            private MessageBody createImageBody(JSONObject obj) throws JSONException {
                ImageMessageBody body = new ImageMessageBody();
                body.setRemoteUrl(obj.optString("url"));
                body.setFileName(obj.optString("filename"));
                body.setThumbnailUrl(obj.optString("thumb"));
                body.setSecret(obj.optString("secret"));
                body.setThumbnailSecret(obj.optString("thumb_secret"));
                return body;
            }

            private MessageBody createLocationBody(JSONObject obj) throws JSONException {
                // optDouble returns NaN for a missing "lat" or "lng", so such a body carries NaN
                // coordinates instead of failing.
                LocationMessageBody body = new LocationMessageBody(obj.optString("addr"), obj.optDouble("lat"), obj.optDouble("lng"));
                return body;
            }

            private MessageBody createVoiceBody(JSONObject obj) throws JSONException {
                // Only the remote URL, file name, secret and length come from JSON; optInt gives 0
                // when "length" is missing.
                VoiceMessageBody body = new VoiceMessageBody(new File(""), obj.optInt("length"));
                body.setRemoteUrl(obj.optString("url"));
                body.setFileName(obj.optString("filename"));
                body.setSecret(obj.optString("secret"));
                return body;
            }

            private MessageBody createVideoBody(JSONObject obj) throws JSONException {
                VideoMessageBody body = new VideoMessageBody();
                body.setRemoteUrl(obj.optString("url"));
                body.setFileName(obj.optString("filename"));
                body.setThumbnailUrl(obj.optString("thumb"));
                body.setSecret(obj.optString("secret"));
                body.setThumbnailSecret(obj.optString("thumb_secret"));
                return body;
            }

            private MessageBody createTxtBody(JSONObject obj) throws JSONException {
                TextMessageBody body = new TextMessageBody(obj.optString("msg"));
                return body;
            }

            @Override
            protected Map<String, Object> buildModel(String data, int status, Object obj) throws JSONException {
                Map<String, Object> result = new HashMap<String, Object>();
                List<EMMessage> list = new ArrayList<EMMessage>();
                // obj must be a JSONArray; otherwise the cast throws ClassCastException, which the
                // per-item catch below does not handle.
                JSONArray array = (JSONArray) obj;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // A JSONException on one item is logged and that item is skipped, so one
                    // malformed entry does not stop the rest from syncing.
                    try {
                        EMMessage emmsg = createMsg(uid, object);
                        if (emmsg != null) {
                            list.add(emmsg);
                        }
                    } catch (JSONException e) {
                        LogUtils.error(e.getMessage(), e);
                    }
                }
                result.put("list", list);
                return result;
            }

        }, listener);
    }

    @Override
    public void easemobWarning(int apiType, String error) {
        String url = ApiUtils.buildUrl("api/client/client/easemobWarning");
        Map<String, String> params = new RequestParams(context).put("apiType", apiType).put("error", error).build();
        NetClient.get(context, url, params, null, null);
    }
}

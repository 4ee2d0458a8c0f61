/*
 * Backs the message interface with one SQLite database shared by all instances and one blocking
 * HTTP client. Each send or fetch goes through call, which returns the checked JSON reply;
 * toMessage turns its data into a MessageBean, and saveMessage files it under the signed-in user
 * and the other party. Reads rebuild MessageBeans with fromRow, and getTalks joins the talker
 * table with each talk's newest message and its unread count. Every row carries self_id, read from
 * the session on each call, so several accounts share one file without their data mixing.
 */
package com.ixvono.android.snowball.biz.datasource.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixvono.android.snowball.SessionManager;
import com.ixvono.android.snowball.biz.dataobject.MessageBean;
import com.ixvono.android.snowball.biz.dataobject.TalkBean;
import com.ixvono.android.snowball.biz.dataobject.UserBean;
import com.ixvono.android.snowball.biz.datasource.MessageDataSource;
import com.ixvono.android.snowball.http.NetworkException;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the talks in a database of the device (messages.db: the messages, and the other users of
 * the talks, by signed-in user) and talks to the API server with blocking requests.
 */
public class MessageDataSourceImpl implements MessageDataSource {

    /**
     * The sync and push threads may send at once: each request keeps its connection in a context
     * of its own.
     */
    private static final SyncHttpClient CLIENT = new SyncHttpClient() {
        // Making the shared context the parent of a new BasicHttpContext keeps attributes set
        // during one request local to it, while lookups that miss still fall back to the shared
        // context.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient c, HttpContext shared, HttpUriRequest request, String type, ResponseHandlerInterface handler, Context context) {
            return super.newAsyncHttpRequest(c, new BasicHttpContext(shared), request, type, handler, context);
        }
    };

    /**
     * Static so that every instance opens the same database through one helper; the first
     * constructor creates it.
     */
    private static Store store;

    private final Context context;

    public MessageDataSourceImpl(Context context) {
        // The application context lives as long as the static store that holds it, so no single
        // screen is kept alive by it.
        this.context = context.getApplicationContext();
        // Locks on the class because the store is static; without the lock, two constructors
        // running at once could each build their own helper.
        synchronized (MessageDataSourceImpl.class) {
            if (store == null) {
                store = new Store(this.context);
            }
        }
    }

    /**
     * Read on every call rather than once, so rows always follow whoever is signed in at that
     * moment.
     */
    private long selfId() {
        return SessionManager.getInstance(context).getUserId();
    }

    @Override
    public MessageBean sendMessage(long toId, String content, int type) throws ServiceException {
        RequestParams params = new RequestParams(new ApiUtils.RequestParams(context).put("toId", toId)
                .put("content", content).put("type", type).build());
        // A reply without a data object makes toMessage throw, so nothing is saved; otherwise the
        // server's id, time and content are what gets kept.
        MessageBean message = toMessage(call("api.v1.message.sendMessage", params, false).optJSONObject("data"));
        saveMessage(message);
        return message;
    }

    @Override
    public MessageBean sendPicture(long toId, File picture, int type) throws ServiceException {
        RequestParams params = new RequestParams(new ApiUtils.RequestParams(context).put("toId", toId)
                .put("type", type).build());
        try {
            // Adding a missing file throws here, and that is reported as a NetworkException before
            // any request is sent.
            params.put("file", picture);
        } catch (FileNotFoundException e) {
            throw new NetworkException(e);
        }
        // The only POST call, because the file part has to travel in the request body.
        MessageBean message = toMessage(call("api.v1.message.sendMessage", params, true).optJSONObject("data"));
        saveMessage(message);
        return message;
    }

    @Override
    public List<MessageBean> syncMessages(long selfId) throws ServiceException {
        long since = 0;
        // The start point is the largest id among kept messages this user received (to_id equal to
        // self); messages this user sent do not move it.
        Cursor c = store.getReadableDatabase().rawQuery("SELECT MAX(item_id) FROM message WHERE self_id = ? AND to_id = ?",
                new String[]{String.valueOf(selfId), String.valueOf(selfId)});
        if (c.moveToFirst()) {
            since = c.getLong(0);
        }
        c.close();

        RequestParams params = new RequestParams(new ApiUtils.RequestParams(context).put("since", since).build());
        // A reply with no data array gives an empty list, since the loop below never runs.
        JSONArray data = call("api.v1.message.getNewMessages", params, false).optJSONArray("data");
        List<MessageBean> messages = new ArrayList<MessageBean>();
        for (int i = 0; data != null && i < data.length(); i++) {
            // A non-object entry makes toMessage throw and ends the sync; the entries before it
            // stay saved but are not returned.
            JSONObject json = data.optJSONObject(i);
            MessageBean message = toMessage(json);
            UserBean sender = new UserBean();
            sender.setUserId(message.getFromId());
            sender.setUsername(json.optString("username"));
            // The sender is saved first: saveUser records the name, and saveMessage's empty-name
            // talker insert then finds the row and is ignored. With an empty name, the ignore rule
            // keeps any name already known.
            saveUser(sender);
            saveMessage(message);
            messages.add(message);
        }
        return messages;
    }

    @Override
    public List<MessageBean> getMessages(long talkerId, long cursor, int pageSize) {
        // Fetches newest first with the page limit, so the page holds the pageSize messages just
        // below cursor, which is itself excluded.
        Cursor c = store.getReadableDatabase().query("message", null, "self_id = ? AND talker_id = ? AND item_id < ?",
                new String[]{String.valueOf(selfId()), String.valueOf(talkerId), String.valueOf(cursor)},
                null, null, "item_id DESC", String.valueOf(pageSize));
        List<MessageBean> messages = new ArrayList<MessageBean>();
        while (c.moveToNext()) {
            // Inserting at the front reverses the page into oldest-first order: with kept ids 3, 5
            // and 8, cursor 9 and pageSize 2, the query yields 8 then 5, and the list becomes 5,
            // 8.
            messages.add(0, fromRow(c));
        }
        c.close();
        return messages;
    }

    @Override
    public void saveMessage(MessageBean message) {
        long self = selfId();
        // The talker is the other party in both directions: with self 7, a message from 7 to 9 and
        // a message from 9 to 7 both file under talker 9.
        long talker = message.getFromId() == self ? message.getToId() : message.getFromId();
        ContentValues values = new ContentValues();
        values.put("item_id", message.getItemId());
        values.put("self_id", self);
        values.put("talker_id", talker);
        values.put("from_id", message.getFromId());
        values.put("to_id", message.getToId());
        values.put("type", message.getType());
        values.put("content", message.getContent());
        values.put("date_time", message.getDateTime());
        // Messages this user sent are stored as read; all others count as unread until markRead.
        values.put("unread", message.getFromId() == self ? 0 : 1);
        SQLiteDatabase db = store.getWritableDatabase();
        // The key (self_id, item_id) turns a repeat save into a no-op, so a message saved twice,
        // for example after a send and again after a sync, is kept once with its first unread
        // value.
        db.insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_IGNORE);

        ContentValues talkerValues = new ContentValues();
        talkerValues.put("self_id", self);
        talkerValues.put("talker_id", talker);
        // An empty name lists the talk at once; IGNORE leaves any existing row, and so any known
        // name, untouched.
        talkerValues.put("username", "");
        db.insertWithOnConflict("talker", null, talkerValues, SQLiteDatabase.CONFLICT_IGNORE);
    }

    @Override
    public void deleteMessage(long messageId) {
        // Changes the device copy only; the self_id filter protects another account's row that has
        // the same id.
        store.getWritableDatabase().delete("message", "self_id = ? AND item_id = ?",
                new String[]{String.valueOf(selfId()), String.valueOf(messageId)});
    }

    @Override
    public void saveUser(UserBean user) {
        ContentValues values = new ContentValues();
        values.put("self_id", selfId());
        values.put("talker_id", user.getUserId());
        // A null name is stored as the same empty text that saveMessage uses for its placeholder
        // rows.
        values.put("username", user.getUsername() == null ? "" : user.getUsername());
        // a known name is not replaced by an empty one
        store.getWritableDatabase().insertWithOnConflict("talker", null, values,
                TextUtils.isEmpty(user.getUsername()) ? SQLiteDatabase.CONFLICT_IGNORE : SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public List<TalkBean> getTalks() {
        long self = selfId();
        SQLiteDatabase db = store.getReadableDatabase();
        List<TalkBean> talks = new ArrayList<TalkBean>();
        // The talker table drives the list, so a talk saved by saveUser but without messages still
        // appears, with messageTime 0.
        Cursor c = db.query("talker", null, "self_id = ?", new String[]{String.valueOf(self)}, null, null, null);
        while (c.moveToNext()) {
            UserBean user = new UserBean();
            user.setUserId(c.getLong(c.getColumnIndex("talker_id")));
            user.setUsername(c.getString(c.getColumnIndex("username")));
            TalkBean talk = new TalkBean();
            talk.setItemId(user.getUserId());
            talk.setSelfId(self);
            talk.setUser(user);

            String[] args = {String.valueOf(self), String.valueOf(user.getUserId())};
            // The latest message is chosen by item_id, not by date_time, and the limit of 1 keeps
            // only that row.
            Cursor last = db.query("message", null, "self_id = ? AND talker_id = ?", args, null, null, "item_id DESC", "1");
            if (last.moveToFirst()) {
                MessageBean message = fromRow(last);
                talk.setMessage(message);
                talk.setMsgId(message.getItemId());
                talk.setType(message.getType());
                talk.setContent(message.getContent());
                // A talk without messages keeps msgId 0, type 0 and null content.
                talk.setMessageTime(message.getDateTime());
            }
            last.close();
            // COUNT(*) always yields exactly one row, so reading it needs no check; the count is
            // stored in listPosition.
            Cursor unread = db.rawQuery("SELECT COUNT(*) FROM message WHERE self_id = ? AND talker_id = ? AND unread = 1", args);
            unread.moveToFirst();
            talk.setListPosition(unread.getInt(0));
            unread.close();
            talks.add(talk);
        }
        c.close();
        // Sorts newest messageTime first; the sort is stable, so talks with equal times, such as
        // all those without messages at 0, keep their query order.
        Collections.sort(talks, new Comparator<TalkBean>() {
            @Override
            public int compare(TalkBean a, TalkBean b) {
                return Long.compare(b.getMessageTime(), a.getMessageTime());
            }
        });
        // sortOrder is the position after sorting, with 0 for the newest talk.
        for (int i = 0; i < talks.size(); i++) {
            talks.get(i).setSortOrder(i);
        }
        return talks;
    }

    @Override
    public void markRead(long talkerId) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        // Clears unread on every message of the talk, including sent ones, which were already 0.
        store.getWritableDatabase().update("message", values, "self_id = ? AND talker_id = ?",
                new String[]{String.valueOf(selfId()), String.valueOf(talkerId)});
    }

    @Override
    public UserBean getUser(long userId) throws ServiceException {
        RequestParams params = new RequestParams(new ApiUtils.RequestParams(context).put("uid", userId).build());
        JSONObject data = call("api.v1.user.getProfile", params, false).optJSONObject("data");
        UserBean user = new UserBean();
        user.setUserId(userId);
        // A missing data object gives an empty name, and saveUser then leaves any known name in
        // place.
        user.setUsername(data == null ? "" : data.optString("username"));
        saveUser(user);
        return user;
    }

    @Override
    public void registerClientId(String clientId) throws ServiceException {
        // Only the checks inside call matter here; the content of the reply is discarded.
        call("api.v1.user.bindClientId", new RequestParams(new ApiUtils.RequestParams(context).put("clientid", clientId).build()), false);
    }

    /**
     * Sends the request and returns the reply once it has passed the app's status check.
     */
    private JSONObject call(String key, RequestParams params, boolean post) throws ServiceException {
        Reply reply = new Reply();
        if (post) {
            // SyncHttpClient runs the request on this thread and calls the handler before
            // returning, so reply is already filled when the next check runs.
            CLIENT.post(ApiUtils.buildUrl(key), params, reply);
        } else {
            CLIENT.get(ApiUtils.buildUrl(key), params, reply);
        }
        // A missing body means onSuccess never ran; the failure's text, which may be "null",
        // becomes the exception message.
        if (reply.body == null) {
            throw new NetworkException(String.valueOf(reply.failure));
        }
        try {
            JSONObject json = new JSONObject(reply.body);
            // Only JSONException is caught here, and it is turned into a NetworkException.
            ApiUtils.checkResult(json);
            return json;
        } catch (JSONException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Missing keys take org.json's defaults, 0 for numbers and "" for content, so a partial object
     * still yields a message; only a null object throws.
     */
    private static MessageBean toMessage(JSONObject json) throws ServiceException {
        if (json == null) {
            throw new NetworkException("no message in the reply");
        }
        MessageBean message = new MessageBean();
        message.setItemId(json.optLong("mid"));
        message.setFromId(json.optLong("fromid"));
        message.setToId(json.optLong("toid"));
        message.setType(json.optInt("type"));
        message.setContent(json.optString("content"));
        message.setDateTime(json.optLong("dateline"));
        return message;
    }

    private static MessageBean fromRow(Cursor c) {
        // Reads columns by name, so rows queried with all columns in any order work; extraFlag is
        // not stored and comes back as 0.
        MessageBean message = new MessageBean();
        message.setItemId(c.getLong(c.getColumnIndex("item_id")));
        message.setFromId(c.getLong(c.getColumnIndex("from_id")));
        message.setToId(c.getLong(c.getColumnIndex("to_id")));
        message.setType(c.getInt(c.getColumnIndex("type")));
        message.setContent(c.getString(c.getColumnIndex("content")));
        message.setDateTime(c.getLong(c.getColumnIndex("date_time")));
        return message;
    }

    /**
     * Keeps the outcome in plain fields; under SyncHttpClient the handler runs on the calling
     * thread, so call reads them without any locking.
     */
    private static class Reply extends TextHttpResponseHandler {
        String body;
        Throwable failure;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            body = responseString;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            failure = throwable;
        }
    }

    /**
     * Version 1 of messages.db; its composite primary keys are what make the IGNORE and REPLACE
     * rules of saveMessage and saveUser apply per signed-in user.
     */
    private static class Store extends SQLiteOpenHelper {

        Store(Context context) {
            super(context, "messages.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE message (item_id INTEGER, self_id INTEGER, talker_id INTEGER, from_id INTEGER, "
                    + "to_id INTEGER, type INTEGER, content TEXT, date_time INTEGER, unread INTEGER, PRIMARY KEY (self_id, item_id))");
            db.execSQL("CREATE TABLE talker (self_id INTEGER, talker_id INTEGER, username TEXT, "
                    + "PRIMARY KEY (self_id, talker_id))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

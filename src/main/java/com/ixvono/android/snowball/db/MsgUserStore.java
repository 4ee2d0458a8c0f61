/*
 * Keeps message-user records (uid, name, avatars, owner, save time) in a small SQLite table keyed
 * by uid. save writes one record with insert-or-replace, and loadAll reads every row back into a
 * map keyed by uid. Both lock on the shared helper and close the database and the helper when
 * done, so each call reopens the file and no connection outlives a call.
 */
package com.ixvono.android.snowball.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理与消息对象user相关的持久化操作
 */
public class MsgUserStore {

    /**
     * Also the lock object: holding it keeps one call from closing the database while another call
     * is still using it.
     */
    private final MsgUserDbHelper dbHelper;

    public MsgUserStore(Context context) {
        dbHelper = new MsgUserDbHelper(context);
    }

    /**
     * Returns an empty map when the table is empty; if a read fails midway, the error is logged
     * and the rows read so far are returned. Duplicate uids cannot occur because uid is the
     * primary key.
     */
    public Map<String,MsgUser> loadAll(){
        String[] projection = {
                "uid",
                "username",
                "avatar",
                "smallAvatar",
                "owner",
                "timestamp"
        };
        Map<String,MsgUser> msgUserMap = new HashMap<String,MsgUser>();
        synchronized (dbHelper){
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            //查询消息用户记录
            Cursor cursor =db.query("msgUser", projection,null ,null ,null ,null ,null );
            try {
                while( cursor.moveToNext()) {
                    String uid = cursor.getString(cursor.getColumnIndex("uid"));
                    String username = cursor.getString(cursor.getColumnIndex("username"));
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    String smallAvatar = cursor.getString(cursor.getColumnIndex("smallAvatar"));
                    String owner = cursor.getString(cursor.getColumnIndex("owner"));
                    // Stored as INTEGER milliseconds, the value that save takes from
                    // System.currentTimeMillis.
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    MsgUser msgUser = new MsgUser(uid);
                    msgUser.setUsername(username);
                    msgUser.setAvatar(avatar);
                    msgUser.setSmallAvatar(smallAvatar);
                    msgUser.setOwner(owner);
                    msgUser.setTimestamp(timestamp);
                    msgUserMap.put(uid, msgUser);
                    LogUtils.info("load user " +uid+" from db");
                }
            }catch (Exception e) {
                LogUtils.error("getMsgUsers from DB failed!",e);
            }finally{
                if (cursor != null) {
                    cursor.close();
                }
                // Closed after every load, so the next call to the helper opens the database
                // again.
                db.close();
                dbHelper.close();
            }
            return msgUserMap;
        }
    }

    /**
     * 将给定的用户对象保存到存储中
     * @param msgUser
     */
    public void save(MsgUser msgUser){
        ContentValues values = new ContentValues();
        values.put("uid", msgUser.getUid());
        values.put("username", msgUser.getUsername());
        values.put("avatar", msgUser.getAvatar());
        values.put("smallAvatar", msgUser.getSmallAvatar());
        values.put("owner", msgUser.getOwner());
        // The stored timestamp is the moment of saving, not msgUser's own timestamp.
        values.put("timestamp", System.currentTimeMillis());

        synchronized (dbHelper){
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try{
                // replace inserts the row, or deletes and reinserts the row with the same uid, so
                // saving a user twice keeps one row with the latest values.
                db.replace("msgUser",null, values);
                LogUtils.info("save user " + msgUser.getUid() + " to db");
            }catch (Exception e){
                // Failures are logged at debug level only, and the caller is not told.
                LogUtils.debug("saveMsgUser to DB failed!");
            }finally{
                db.close();
                dbHelper.close();
            }
        }
    }

    public class MsgUserDbHelper extends SQLiteOpenHelper {

        public MsgUserDbHelper(Context context){
            // Schema version 1; a higher version number here would invoke onUpgrade, which changes
            // nothing.
            super(context, "MsgUser.db", null, 1);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            // 创建消息用户表结构
            StringBuilder sbCreateUser = new StringBuilder();
            sbCreateUser.append("CREATE TABLE ")
                    .append("msgUser").append(" (")
                    .append("uid").append(" TEXT PRIMARY KEY,")
                    .append("username").append(" TEXT, ")
                    .append("avatar").append(" TEXT, ")
                    .append("smallAvatar").append(" TEXT, ")
                    .append("owner").append(" TEXT, ")
                    .append("timestamp").append(" INTEGER); ");

            db.execSQL(sbCreateUser.toString());
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            return;
        }
    }
}

/*
 * Keeps session rows in the SQLite table "session", one per username, with nick, header, type and
 * small avatar. All state is static and shared: the helper, the open database and the context.
 * Every query and write takes the SysUtils.object lock, opens db through getReadableDB or
 * getWritableDB, does one operation, and then closes both db and the helper in dispose from a
 * finally block, so each call reopens the database. Reads catch and print errors and return what
 * they built. Deletes and saves let errors propagate after dispose runs.
 */
package com.ixvono.android.snowball.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.easemob.chat.EMConversation;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.bean.Session;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.SysUtils;
import com.ixvono.android.snowball.utils.ZankLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionDao {

	public static final String TABLE_NAME = "session";
    public static final String COLUMN_NAME_ID = "username";
    public static final String COLUMN_NAME_NICK = "nick";
    public static final String COLUMN_HEADER = "header";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_SMALL_AVATAR = "small_avatar";
    

    /**
     * Shared by every instance and every static call; each constructor call replaces the helper
     * for all of them.
     */
    protected static DbOpenHelper dbHelper;
    protected static SQLiteDatabase db;
    protected static Context mContext;

    public SessionDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }
    
    public static String[] getColumns(){
    	return new String[] { COLUMN_NAME_ID, COLUMN_NAME_NICK ,COLUMN_HEADER,COLUMN_TYPE,COLUMN_SMALL_AVATAR};
    }
    
    /**
     * Drops both references without closing them, so the next getReadableDB or getWritableDB
     * builds a new DbOpenHelper from mContext; setContext must have run by then.
     */
    public static void logoutDB(){
        db = null;
        dbHelper = null;
        SnowballAppSettings.cleanSnowballAppSettings();
    }
    
    public static void setContext(Context con){
    	mContext = con;
    }
    
    /**
     * Synchronized on the class, which is a separate lock from the SysUtils.object lock the
     * callers hold. It recreates the helper only when it is null, then leaves the opened database
     * in the static db field for the caller.
     */
    public static synchronized void getWritableDB(){
    	if(null == dbHelper){
    		dbHelper = new DbOpenHelper(mContext);
    	}
		db = dbHelper.getWritableDatabase();
    }
    
    public static synchronized void getReadableDB(){
    	if(null == dbHelper){
    		dbHelper = new DbOpenHelper(mContext);
    	}
    	db = dbHelper.getReadableDatabase();
    }

    /**
     * Returns null when no row matches. If several rows match, each pass builds a new Session, so
     * the last row wins. The type column is not copied. Query errors are printed, not thrown.
     */
    public static Session getSeesion(String name){
    	Session session =null;
    	synchronized (SysUtils.object) {
    		Cursor cursor =null;
			try {
				getReadableDB();
				cursor = db.query(TABLE_NAME,null,COLUMN_NAME_ID+"=?", new String[] { name }, null, null, null, null);
				while(cursor.moveToNext()){
					session = new Session();
					String userid = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID));
					String userNick = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK));
					String header = cursor.getString(cursor.getColumnIndex(COLUMN_HEADER));
					String small_avatar = cursor.getString(cursor.getColumnIndex(COLUMN_SMALL_AVATAR));
					session.setSmall_avatar(small_avatar);
					session.setUsername(userid);
					session.setNick(userNick);
					session.setHeader(header);
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}finally{
				if( null != cursor){
					cursor.close();
				}
				dispose();
			}
		}
    	return session;
    
    }
	
    /**
     *  获取所有会话
     */
    public static Map<String,Session> getContactList(){
    	// Returns rows keyed by username, so a repeated username keeps its last row. Rows of type
    	// 2 are always kept; any other type is kept only when CommonUtils.isNull(header) is false,
    	// so a type 1 row appears only if it has a header.
    	synchronized (SysUtils.object) {
			Map<String, Session> users = new HashMap<String, Session>();

			Cursor cursor = null;
			try {
				getReadableDB();
				cursor = db.query(TABLE_NAME, getColumns(), null, null, null,
						null, null);
				if (cursor != null) {
					String[] columnNames = cursor.getColumnNames();
					for (String c : columnNames) {
						ZankLog.e("columnNames=====" + c);
					}
					while (cursor.moveToNext()) {
						String username = cursor.getString(cursor
								.getColumnIndex(COLUMN_NAME_ID));
						String nick = cursor.getString(cursor
								.getColumnIndex(COLUMN_NAME_NICK));
						String header = cursor.getString(cursor
								.getColumnIndex(COLUMN_HEADER));
						int type = cursor
								.getInt(cursor.getColumnIndex(COLUMN_TYPE));
						String small_avatar = cursor.getString(cursor
								.getColumnIndex(COLUMN_SMALL_AVATAR));
						ZankLog.e("getContactList=====itme" + nick + "type==="
								+ type + "small_avatar===" + small_avatar + "=="
								+ CommonUtils.isNull(small_avatar));
						if (2 == type) {
							Session session = new Session();
							session.setUsername(username);
							session.setNick(nick);
							session.setHeader(header);
							session.setSmall_avatar(small_avatar);
							session.setType(type);
							users.put(username, session);
						} else {
							if (!CommonUtils.isNull(header)) {
								Session session = new Session();
								session.setUsername(username);
								session.setNick(nick);
								session.setHeader(header);
								session.setSmall_avatar(small_avatar);
								session.setType(type);
								users.put(username, session);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				dispose();
			}

			return users;
		}
    }
    
    /**
     * Unlike getContactList, keeps every row whose username is non-null and non-empty, with no
     * header or type filter. Rows come in the order the cursor returns them, which is unspecified
     * without an ORDER BY.
     */
    public static List<Session> getMessageList(){
    	Log.d("TABLE_NAME", TABLE_NAME);
		synchronized (SysUtils.object) {
			List<Session> users = new ArrayList<Session>();
			Cursor cursor = null;
			try {
				getReadableDB();
				cursor = db.query(TABLE_NAME, getColumns(), null, null, null,
						null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String username = cursor.getString(cursor
								.getColumnIndex(COLUMN_NAME_ID));
						String nick = cursor.getString(cursor
								.getColumnIndex(COLUMN_NAME_NICK));
						String header = cursor.getString(cursor
								.getColumnIndex(COLUMN_HEADER));
						String small_avatar = cursor.getString(cursor
								.getColumnIndex(COLUMN_SMALL_AVATAR));
						int type = cursor
								.getInt(cursor.getColumnIndex(COLUMN_TYPE));
						if ( null != username  &&  !"".equals(username)) {
							Session session = new Session();
							session.setUsername(username);
							session.setNick(nick);
							session.setHeader(header);
							session.setSmall_avatar(small_avatar);
							session.setType(type);
							users.add(session);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				dispose();
			}
			return users;
		}
    } 

    
    /**
     * Removes every row whose username equals tosend. There is no catch, so a database error
     * reaches the caller after dispose runs.
     */
    public static void deleteContact(String tosend){
    	synchronized (SysUtils.object) {
			try {
				getWritableDB();
				db.delete(TABLE_NAME, COLUMN_NAME_ID + " = ?",
						new String[] { tosend });
			} finally {
				dispose();
			}
		}
    }
    
    /**
     * Deletes one username per conversation while the database stays open. There is no
     * transaction, so an exception midway keeps the deletes already done.
     */
    public static void deleteAllContact(List<EMConversation> list){
    	synchronized (SysUtils.object) {
			try {
				getWritableDB();
				for (EMConversation con : list) {
					Log.d("conversation.getUserName()", con.getUserName());
					db.delete(TABLE_NAME, COLUMN_NAME_ID + " = ?",
							new String[] { con.getUserName() });
				}
			} finally {
				dispose();
			}
		}
    }

    public static void deleteAllContact(){
    	synchronized (SysUtils.object) {
			try {
				getWritableDB();
				// A null where clause deletes every row.
				db.delete(TABLE_NAME, null, null);
			} finally {
				dispose();
			}
		}
    }
    
    /**
     * session must not be null, since the log line reads its nick before any check.
     */
    public static void saveContact(Session session){
    	Log.d("saveContact", "-------------"+session.getNick());
		synchronized (SysUtils.object) {
			// Nothing is written when either the username or the nick counts as null for
			// CommonUtils.isNull; the non-short-circuit | evaluates both checks.
			if ((CommonUtils.isNull(session.getUsername()) | CommonUtils
					.isNull(session.getNick()))) {
			} else {
				try {
					getWritableDB();
					ContentValues values = new ContentValues();
					values.put(COLUMN_NAME_ID, session.getUsername());
					// An absent avatar, nick or header is stored as an empty string rather than
					// NULL, so readers get "" back.
					if (!CommonUtils.isNull(session.getSmall_avatar())) {
						values.put(COLUMN_SMALL_AVATAR, session.getSmall_avatar());
					}else{
						values.put(COLUMN_SMALL_AVATAR, "");
					}
					if (null != session.getNick()) {
						values.put(COLUMN_NAME_NICK, session.getNick());
					}else{
						values.put(COLUMN_NAME_NICK, "");
					}
					if (null != session.getHeader()) {
						values.put(COLUMN_HEADER, session.getHeader());
					}else{
						values.put(COLUMN_HEADER, "");
					}

					// An unset type 0 is stored as "1", so such a session later needs a header to
					// appear in getContactList.
					if (session.getType() ==0) {
						values.put(COLUMN_TYPE, "1");
					}else{
						values.put(COLUMN_TYPE, session.getType());
					}
					// replace inserts the row, first deleting any existing row it conflicts with
					// on a unique constraint, so saving a known key overwrites that row.
					db.replace(TABLE_NAME, null, values);
				} finally {
					dispose();
				}
			}

		}
    }
    
    /**
     * Closes the database and then the helper but keeps both references; SQLiteOpenHelper reopens
     * on the next getReadableDatabase or getWritableDatabase call.
     */
    public synchronized static void dispose(){
        if(db != null){
            db.close();
        }
        if(dbHelper != null){
            dbHelper.close();
        }
    }

}

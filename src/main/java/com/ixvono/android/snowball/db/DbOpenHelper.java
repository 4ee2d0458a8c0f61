/*
 * Opens a per-user SQLite database at schema version 2 and creates the session and
 * new_friends_msgs tables. The file name is the user id from SnowballAppSettings plus "_zank.db",
 * so user id 42 gives "42_zank.db". getInstance caches one helper, and closeDB closes its database
 * and drops the cache, so the next getInstance opens the file for whatever user id is then
 * current.
 */
package com.ixvono.android.snowball.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixvono.android.snowball.SnowballAppSettings;

public class DbOpenHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 2;

	private static DbOpenHelper instance;

	public DbOpenHelper(Context context) {
		// The file name is fixed when the helper is built, so switching users needs closeDB before
		// getInstance.
		super(context, getUserDatabaseName(context), null, DATABASE_VERSION);
	}

	public static DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			// The application context lets the cached helper outlive any single Activity.
			instance = new DbOpenHelper(context.getApplicationContext());
		}

		return instance;
	}

	private static String getUserDatabaseName(Context context) {
		Log.d("getUserDatabaseName:", SnowballAppSettings.getInstance(context).getUserId() + "_zank.db");
		return SnowballAppSettings.getInstance(context).getUserId() + "_zank.db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// session
		db.execSQL("CREATE TABLE " + "session" + " (" + "nick TEXT, " + "header TEXT, "
				+ "type INTEGER, " + "small_avatar TEXT, " + "username TEXT PRIMARY KEY);");
		// new friends
		db.execSQL("CREATE TABLE " + "new_friends_msgs" + " (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, " + "username TEXT, " + "groupid TEXT, "
				+ "groupname TEXT, " + "reason TEXT, " + "status INTEGER, " + "isInviteFromMe INTEGER, " + "time TEXT); ");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the step from version 1 to 2 is handled; new installs get small_avatar from
		// onCreate.
		if (oldVersion == 1 && newVersion == 2) {
			db.execSQL("alter table session add small_avatar");
		}
	}

	public void closeDB() {
		if (instance != null) {
			try {
				// Opening for writing first, then closing; a failure is printed and the cache is
				// still cleared below.
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}
}

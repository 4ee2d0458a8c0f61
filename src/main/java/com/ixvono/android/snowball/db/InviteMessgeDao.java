/*
 * Gets the DbOpenHelper that DbOpenHelper.getInstance returns for the given context and keeps it
 * for this DAO's database work.
 */
package com.ixvono.android.snowball.db;

import android.content.Context;

/**
 * DAO of the group invitations and applications (the new_friends_msgs table of the user's
 * database).
 */
public class InviteMessgeDao {

    private final DbOpenHelper dbHelper;

    public InviteMessgeDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }
}

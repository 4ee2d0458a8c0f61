package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.content.Intent;

import com.ixvono.android.snowball.activity.ProfileActivity;

/**
 * Goes from a view showing a user to that user's profile.
 */
public class ViewToViewUtil {

    public static void viewClick(Context context, String uid) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("uid", Long.valueOf(uid));
        context.startActivity(intent);
    }
}

/*
 * Maps a numeric target type and an id string to one activity and starts it: 1 AdActivity with a
 * url, 2 DateDetailsActivity, 3 GroupSettingActivity, 4 ProfileActivity, 5 PostActivity, 6
 * CircleDetailActivity and 7 CircleSearchQueryClassActivity.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvono.android.snowball.activity.AdActivity;
import com.ixvono.android.snowball.activity.CircleDetailActivity;
import com.ixvono.android.snowball.activity.CircleSearchQueryClassActivity;
import com.ixvono.android.snowball.activity.DateDetailsActivity;
import com.ixvono.android.snowball.activity.GroupSettingActivity;
import com.ixvono.android.snowball.activity.PostActivity;
import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.bean.GroupItemInfo;

public class UrlRouter {
  
  public static void startTargetActivity(Context context, int type, String id){
    // A null or empty id starts nothing. A type outside 1 to 7 leaves intent null, so nothing is
    // started either.
    if(!TextUtils.isEmpty(id)){
      Intent intent = null;
      switch (type) {
        case 1:
          intent = new Intent(context, AdActivity.class);
          intent.putExtra("url", id);
          break;
        case 5:
          intent = new Intent(context, PostActivity.class);
          // Types 2, 4 and 5 need a long id and type 7 an int. Long.valueOf("abc") throws
          // NumberFormatException to the caller before any activity starts. Types 1, 3 and 6 pass
          // the id as a string.
          intent.putExtra("postId", Long.valueOf(id));
          break;
        case 4:
          intent = new Intent(context, ProfileActivity.class);
          intent.putExtra("uid", Long.valueOf(id));
          break;
        case 6:
          intent = new Intent(context, CircleDetailActivity.class);
          intent.putExtra("circleId", id);
          break;
        case 2:
          intent = new Intent(context, DateDetailsActivity.class);
          intent.putExtra("did", Long.valueOf(id));
          break;
        case 7:
          intent = new Intent(context, CircleSearchQueryClassActivity.class);
          intent.putExtra("classId", Integer.valueOf(id));
          break;
        case 3:
          intent = new Intent(context, GroupSettingActivity.class);
          // The same id fills both the group id fields, and the GroupItemInfo travels as a
          // Serializable under "group_info" next to a string "type" extra.
          GroupItemInfo groupInfo = new GroupItemInfo();
          groupInfo.setEmGroupId(id);
          groupInfo.setId(id);
          Bundle bundle = new Bundle();
          bundle.putSerializable("group_info", groupInfo);
          intent.putExtra("type", "easemob");
          intent.putExtras(bundle);
          break;
      }

      if(intent != null) {
        context.startActivity(intent);
      }
    }
  }
}

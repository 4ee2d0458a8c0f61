/*
 * Turns an ad's type code and content string into an Intent for the matching screen and starts it.
 * The content is passed as a URL, a string id or a parsed number, depending on the type.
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
import com.ixvono.android.snowball.activity.GroupSetting1Activity;
import com.ixvono.android.snowball.activity.PostActivity;
import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.bean.GroupItemInfo;

public class AdDirecter {
	/**
	 * 广告页面跳转
	 * @param context
	 * @param type 1：跳转webView 2：跳转时间详情 3.跳转群聊 4.跳转个人主页 5.跳转帖子详情 6,跳转标签 7.查看分类下的帖子
	 * @param content
	 */
	public static void startActivity(Context context,int type,String content){
		// Null or empty content starts nothing, whatever the type.
		if(!TextUtils.isEmpty(content)){
			Intent intent = null;
			switch (type) {
			case 1:
				intent = new Intent(context, AdActivity.class);
				intent.putExtra("url", content);
				break;
			case 2:
				intent = new Intent(context, DateDetailsActivity.class);
				// Types 2, 4 and 5 parse content as a long, and type 7 as an int, so non-numeric
				// content throws NumberFormatException; for example, type 4 with "123" opens
				// ProfileActivity with uid 123L.
				intent.putExtra("did", Long.valueOf(content));
				break;
			case 3:
				intent = new Intent(context, GroupSetting1Activity.class);
				// Type 3 uses the content as both the group id and the id, with member size fixed
				// at 2, and passes it as a serializable extra.
				GroupItemInfo grpItem = new GroupItemInfo();
				grpItem.setGroup_id(content);
				grpItem.setId(content);
				grpItem.setMunberSize(2);
				Bundle bundle = new Bundle();
				bundle.putSerializable("group_info", grpItem);
				intent.putExtra("type", "easemob");
				intent.putExtras(bundle);
				break;
			case 4:
				intent = new Intent(context, ProfileActivity.class);
				intent.putExtra("uid", Long.valueOf(content));
				break;
			case 5:
				intent = new Intent(context, PostActivity.class);
				intent.putExtra("postId", Long.valueOf(content));
				break;
			case 6:
				intent = new Intent(context, CircleDetailActivity.class);
				intent.putExtra("circleId", content);
				break;
			case 7:
				intent = new Intent(context, CircleSearchQueryClassActivity.class);
				int classId = Integer.valueOf(content).intValue();
				intent.putExtra("classId", classId);
				break;
			// Unknown types leave intent null, so no activity is started.
			default:
				break;
			}
			if(intent!=null){
				 context.startActivity(intent);
			}
		}
	}
}

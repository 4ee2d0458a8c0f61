/*
 * Callback that sets up an ImageView for a group member's info.
 */
package com.ixvono.android.snowball.adapter;

import android.widget.ImageView;

import com.ixvono.android.snowball.bean.GroupMemberInfo;

public interface ZankPhotoMemberAdapter$Callback {
		public void init(ImageView imageView, GroupMemberInfo bookInfo);
	}

/*
 * Callback that receives an image view together with the member it should be set up for.
 */
package com.ixvono.android.snowball.adapter;

import android.widget.ImageView;

import com.ixvono.android.snowball.bean.GroupMemberInfo;

public interface GroupMemberAdapter$Callback
{
  public abstract void init(ImageView view, GroupMemberInfo info);
}

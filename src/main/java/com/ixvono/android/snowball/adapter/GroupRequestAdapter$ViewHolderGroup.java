/*
 * Holder with public fields for one request row's views: the portrait and its mask, the username,
 * and the ok and not areas with their button and text. It also keeps the adapter that created it.
 */
package com.ixvono.android.snowball.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.volley.AsyncImageView;

public class GroupRequestAdapter$ViewHolderGroup
{
  public AsyncImageView portraitView;
  public ImageView portraitMaskView;
  public ImageView okBtn;
  public TextView usernameView;
  public LinearLayout requestRequestView;
  public LinearLayout okView;
  public LinearLayout notView;
  public TextView notTextView;
  final GroupRequestAdapter adapter;

  public GroupRequestAdapter$ViewHolderGroup(GroupRequestAdapter adapter)
  {
    this.adapter = adapter;
  }
}

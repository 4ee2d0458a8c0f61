/*
 * Click listener made for one member cell. It keeps the owning adapter and the item position
 * passed to its constructor.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

public class GroupMemberAdapter$MyOnlick
  implements View.OnClickListener
{
  final GroupMemberAdapter adapter;
  private int position = 0;

  public GroupMemberAdapter$MyOnlick(GroupMemberAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
  }
}

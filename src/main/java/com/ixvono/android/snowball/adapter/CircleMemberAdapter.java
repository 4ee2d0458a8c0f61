/*
 * Supplies group member cells to ListAsGridBaseAdapter through getItemCount and getItemView, each
 * cell showing the member's avatar, distance text, role label and online marker. The member list
 * passed to the constructor is kept and later refilled in place by setData, so the caller's list
 * object changes too.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.GroupMemberInfo;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CircleMemberAdapter extends ListAsGridBaseAdapter {
  private List<GroupMemberInfo> members;
  /**
   * Indexed by getCircleMemberRole(): 0 organizer, 1 member, 2 secretary. Any other role value
   * throws ArrayIndexOutOfBoundsException in getItemView.
   */
  private int[] roleLabels = new int[]{R.string.create_organizer, R.string.create_member, R.string.role_secretary};
  private Context context2;

  public CircleMemberAdapter(Context context, List<GroupMemberInfo> members) {
    super(context);
    this.context2 = context;
    this.members = members;
  }

  /**
   * Clears and refills the same list object rather than replacing it. members must be non-null,
   * and nothing here notifies the adapter of the change.
   */
  public void setData(List<GroupMemberInfo> data) {
    if (members != null && !members.isEmpty()) {
      members.clear();
    }
    members.addAll(data);
  }

  @Override
  public int getItemCount() {
    return members.size();
  }

  @Override
  protected View getItemView(int position, View convertView, ViewGroup parent) {
    final MemberViewHolder h;
    if (convertView == null) {
      convertView = View.inflate(context2, R.layout.layout_item_circle_member, null);
      h = new MemberViewHolder(convertView);
      convertView.setTag(h);
    } else {
      h = (MemberViewHolder) convertView.getTag();
    }
    GroupMemberInfo memberGroupBean = (GroupMemberInfo) members.get(position);

    // The avatar URL comes from CommonUtils.getPicHeardUrl applied to the member's avatar field.
    ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(context2, memberGroupBean.getAvatar()), h.avatar,
        SnowballApplication.getImageSmallOptionsInstance());
    
    h.distance.setText(memberGroupBean.getDistance());
    h.role.setText(roleLabels[memberGroupBean.getCircleMemberRole()]);
    // Only the string "0" hides the marker. INVISIBLE keeps its space, so cells keep their layout.
    // getOnline must not return null.
    if (memberGroupBean.getOnline().equals("0")) {
      h.onlineIndicator.setVisibility(View.INVISIBLE);
    } else {
      h.onlineIndicator.setVisibility(View.VISIBLE);
    }

    return convertView;
  }

  @Override
  public Object getItem(int position) {
    return members.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  private class MemberViewHolder {
    ImageView avatar;
    View onlineIndicator;
    TextView distance;
    TextView role;

    MemberViewHolder(View view) {
      avatar = (ImageView) view.findViewById(R.id.iv_member_avatar);
      onlineIndicator = view.findViewById(R.id.iv_member_online);
      distance = (TextView) view.findViewById(R.id.tv_member_distance);
      role = (TextView) view.findViewById(R.id.tv_member_role);
    }
  }

}

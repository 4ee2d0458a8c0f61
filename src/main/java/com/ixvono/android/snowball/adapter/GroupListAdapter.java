/*
 * Lists groups held by an ArrayListAdapter as rows with avatar, name, member count, distance,
 * description, tags and a hot marker. getView binds each GroupItemInfo into a recycled
 * GroupItemHolder. remove is routed to removeGroup, which matches by group id rather than by
 * object identity.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.ixvono.android.snowball.utils.FrescoBuilder;

public class GroupListAdapter extends ArrayListAdapter {

	private Context context;
	private GroupItemHolder holder;
	private GroupItemInfo item;

	public GroupListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Removes the first item whose id equals the model's id, so a different instance of the same
	 * group still matches. Null items are skipped, and the loop stops after the first match, so it
	 * never reads past the shrunken list.
	 */
	public void removeGroup(GroupItemInfo model) {
		int size = getCount();
		String groupid = model.getId();
		for (int i = 0; i < size; i++) {
			GroupItemInfo item = (GroupItemInfo) getItem(i);
			if (item != null && item.getId().equals(groupid)) {
				// Calls super.remove directly because this class's own remove routes back into
				// removeGroup.
				super.remove(item);
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		item = (GroupItemInfo) getItem(position);

		if (convertView == null) {
			holder = new GroupItemHolder();
			convertView = View.inflate(getContext(), R.layout.group_list_item,
					null);
			holder.clickLayout = (RelativeLayout) convertView
					.findViewById(R.id.ll_click);
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.avatar);
			holder.groupName = (TextView) convertView
					.findViewById(R.id.tv_groupname);
			holder.memberCount = (TextView) convertView
					.findViewById(R.id.tv_member_number);
			holder.distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tags = (TextView) convertView.findViewById(R.id.group_tags);
			holder.hotIcon = (ImageView) convertView
					.findViewById(R.id.date_rec);
			holder.line = (View) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (GroupItemHolder) convertView.getTag();
		}

		// The divider line is hidden above the first row only.
		if (position == 0) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}

		FrescoBuilder.getInstance().loadImage(context, item.getSmallPic(), holder.avatar);

		String tags = item.getTags();
		if (null == tags || "".equals(tags)) {
			holder.tags.setText("-");
		} else {
			// Drops one trailing comma, then turns the remaining commas into spaces. For example,
			// "a,b," becomes "a b", while a lone "," is not trimmed and shows as a single space.
			if (tags.endsWith(",") && tags.length() > 1) {
				tags = tags.substring(0, tags.length() - 1);
			}
			tags = tags.replaceAll(",", " ");
			holder.tags.setText(tags);
		}

		holder.groupName.setText(item.getGroupName());
		// The member count is formatted into the people_count string resource.
		holder.memberCount.setText(context.getString(R.string.people_count,
				item.getCount()));
		holder.distance.setText(item.getDistance());
		holder.desc.setText(item.getDesc());
		// Only a hot value of exactly 1 shows the marker.
		if (item.getHot() == 1) {
			holder.hotIcon.setVisibility(View.VISIBLE);
		} else {
			holder.hotIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class GroupItemHolder {
		RelativeLayout clickLayout;

		SimpleDraweeView avatar;
		TextView groupName;
		TextView memberCount;
		TextView distance;
		TextView desc;
		TextView tags;
		ImageView hotIcon;
		View line;
	}

	@Override
	public void remove(Object object) {
		removeGroup((GroupItemInfo) object);
	}
}

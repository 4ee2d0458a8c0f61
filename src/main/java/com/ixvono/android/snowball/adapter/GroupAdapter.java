/*
 * Binds group entries to recycled list rows and removes entries by id. getView inflates
 * list_item_group once per row and keeps its views in a GroupViewHolder stored as the row tag. It
 * then fills the avatar, tags, name, member count, distance and description from the item at that
 * position. viewHolder and currentItem are fields that every getView call overwrites, so they only
 * hold the row currently being bound.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 群组listview适配器
 */
public class GroupAdapter extends BaseArrayAdapter<GroupItemInfo> {

	private GroupViewHolder viewHolder;
	GroupItemInfo currentItem;
	Context context;
	public GroupAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Matches by id rather than by reference, so a different instance with the same id still
	 * removes the stored entry. Only the first match is removed, null items are skipped, and a
	 * null id removes nothing.
	 */
	public void remove(GroupItemInfo object) {
		int i = getCount();
		String id = object.getId();
		for (int j = 0; j < i; j++) {
			GroupItemInfo groupItem = getItem(j);
			if (groupItem == null)
				continue;
			if (id != null && id.equals(groupItem.getId())) {
				// The loop stops right after removal, so the count taken before the loop is not
				// used to read the shortened list.
				super.remove(groupItem);
				notifyDataSetChanged();
				break;
			}
		}
	};
	
	@Override
	public void updateItem(GroupItemInfo object) {
		super.updateItem(object);
	};

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentItem = getItem(position);
		// A null convertView means there is no recycled row to reuse. Otherwise the holder comes
		// back from the row tag, which avoids repeating the findViewById calls.
		if (convertView == null) {
			viewHolder = new GroupViewHolder();

			convertView = View.inflate(getContext(), R.layout.list_item_group, null);

			viewHolder.clickArea = (LinearLayout) convertView.findViewById(R.id.normal_group_id);
			viewHolder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_group_layout);
			viewHolder.avatarView = (AsyncImageView) convertView.findViewById(R.id.avatar_view);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.group_name_view);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.count_view);
			viewHolder.distanceView = (TextView) convertView.findViewById(R.id.distance_view);
			viewHolder.descView = (TextView) convertView.findViewById(R.id.desc_view);
			viewHolder.tagsView = (TextView) convertView.findViewById(R.id.tags_view);
			viewHolder.tagIconView = (ImageView) convertView.findViewById(R.id.tag_icon_view);
			viewHolder.hotView = (TextView) convertView.findViewById(R.id.hot_tag_v);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (GroupViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(getContext(), currentItem.getPic()), 
				viewHolder.avatarView, 
				SnowballApplication.getImageSmallOptionsInstance(),
				new GroupImageLoadListener(this));
		
		String tags = currentItem.getTags();
		// The trailing comma is dropped and the remaining commas become spaces, so "music,travel,"
		// shows as "music travel". A lone "," fails the length check and shows as a single space.
		if(tags != null && !"".equals(tags)){
			if(tags.endsWith(",") && tags.length() > 1){
				tags = tags.substring(0, tags.length()-1);
			}
			String sb = tags.replaceAll(",", " ");
			viewHolder.tagIconView.setVisibility(View.VISIBLE);
			viewHolder.tagsView.setText(sb);
		}else{
			// INVISIBLE keeps the icon's space, so the line does not shift. The text is cleared
			// because the row may be recycled from one that had tags.
			viewHolder.tagIconView.setVisibility(View.INVISIBLE);
			viewHolder.tagsView.setText("");
		}
		viewHolder.nameView.setText(currentItem.getGroupname());//群名称
		viewHolder.countView.setText(currentItem.getCount()+"人");//人数
		viewHolder.distanceView.setText(currentItem.getDistance());//距离
		viewHolder.descView.setText(currentItem.getDesc());//描述
		// Both branches set both views, because a recycled row may carry the opposite state. Hot
		// rows keep the normal layout's space with INVISIBLE, while the hot view collapses with
		// GONE for other rows.
		if(currentItem.getHot() == 1){
			viewHolder.normalLayout.setVisibility(View.INVISIBLE);
			viewHolder.hotView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.hotView.setVisibility(View.GONE);
			viewHolder.normalLayout.setVisibility(View.VISIBLE);
		}
		// A new listener is attached on every bind, so a click reports the position this row now
		// shows, not the one it was created for.
		viewHolder.clickArea.setOnClickListener(new GroupRowClickListener(this,position));
		return convertView;
	}
}

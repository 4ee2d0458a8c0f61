/*
 * Shows group members as cells of a grid built from list rows. ListAsGridBaseAdapter asks
 * getItemCount for the member count and getItemView for each cell, and this class fills the cell
 * with the member's avatar and name. A non-zero type turns on an extra icon for every cell except
 * the first.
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
import com.ixvono.android.snowball.utils.ViewHolder;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GroupMemberAdapter extends ListAsGridBaseAdapter {

	private List<GroupMemberInfo> members = null;
	private Context context3;
	private int type = 0;

	public GroupMemberAdapter(Context context, List<GroupMemberInfo> members) {
		super(context);
		context3 = context;
		this.members = members;
	}
	/**
	 * Clears and refills the list given to the constructor, so the caller holding that list sees
	 * the change. The grid redraws only after notifyDataSetChanged, which this method does not
	 * call.
	 */
	public void setData(List<GroupMemberInfo> newList) {
		if (members != null && !members.isEmpty()) {
			members.clear();
		}
		members.addAll(newList);
	}

	public int getType() {
		return type;
	}

	/**
	 * Changing the type redraws right away, because every cell's icon depends on it.
	 */
	public void setType(int type) {
		this.type = type;
		notifyDataSetChanged();
	}
	@Override
	public int getItemCount() {
		return members.size();
	}

	@Override
	protected View getItemView(final int index, View convertView, ViewGroup parent) {

		if(convertView == null){
			convertView = View.inflate(context3, R.layout.list_item_memeber_user, null);
		}

		AsyncImageView usrAvatarView = (AsyncImageView) ViewHolder.get(convertView, R.id.avatar_view);
		TextView usrNameView = (TextView) ViewHolder.get(convertView, R.id.name_view);
		ImageView stateView = (ImageView) ViewHolder.get(convertView, R.id.sex_ico);
		ImageView sex_ico = (ImageView) ViewHolder.get(convertView, R.id.sex_ico2);
		ImageView en_user_icotv = (ImageView) ViewHolder.get(convertView, R.id.en_user_icotv);
		ImageView win_groupowtnico = (ImageView) ViewHolder.get(convertView, R.id.win_groupowtnico);
		// With type 0 the icon is hidden everywhere. Otherwise it shows on all cells except index
		// 0: members 1 to 5 get it and member 0 does not.
		if(type == 0){
			win_groupowtnico.setVisibility(View.GONE);
		}else{
			if(index == 0){
				win_groupowtnico.setVisibility(View.GONE);
			}else{
				win_groupowtnico.setVisibility(View.VISIBLE);
			}
		}
		GroupMemberInfo info = members.get(index);
		ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(context3, 
				info.getAvatar()), 
				usrAvatarView, 
				SnowballApplication.getImageSmallOptionsInstance());
		// These two icons are hidden on every bind, including recycled cells.
		en_user_icotv.setVisibility(View.GONE);
		sex_ico.setVisibility(View.GONE);
		usrNameView.setText(info.getUsername());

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
}

/*
 * Shows a list of drawable resource ids as avatar images, one per row. getView inflates
 * group_avatar_item when no view is recycled and keeps its SimpleDraweeView in an AvatarHolder
 * tag. It then sets the image for that position's id through FrescoBuilder.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.FrescoBuilder;

import java.util.List;

public class GroupAvatarAdapter extends ArrayAdapter<Integer> {

	private LayoutInflater inflater;
	private Context context;

	public GroupAvatarAdapter(Context context, int resource,
			List<Integer> objects) {
		super(context, resource, objects);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	private void bindAvatar(int drawable,AvatarHolder holder) {
		FrescoBuilder.getInstance().setImageResource(drawable, holder.avatar);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.group_avatar_item, null);
			AvatarHolder holder = new AvatarHolder();
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.avatar);
			convertView.setTag(holder);
		} 
		// getItem returns an Integer, so unboxing it here throws on a null entry in the list.
		int drawable = getItem(position);
		AvatarHolder holder = (AvatarHolder) convertView.getTag();
		bindAvatar(drawable, holder);
		return convertView;
	}

	protected class AvatarHolder {
		private SimpleDraweeView avatar;
	}
	
	
}

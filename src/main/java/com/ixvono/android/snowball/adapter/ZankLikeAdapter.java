/*
 * Shows the avatars of users who liked something, one item_zank_like row per Like. The holder is
 * recycled from the view's tag, and only the avatar is bound on each call.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Like;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ZankLikeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Like> likes;
	private Context context;

	/**
	 * Replaces the list reference without a refresh; getCount and getView read the new list from
	 * then on.
	 */
	public void setData(List<Like> likes) {
		this.likes = likes;
	}

	@Override
	public long getItemId(int position) {
		// All ids are 0.
		return 0;
	}

	@Override
	public int getCount() {
		return likes.size();
	}

	@Override
	public Object getItem(int position) {
		return likes.get(position);
	}

	public ZankLikeAdapter(Context context, List<Like> likes) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.likes = likes;
	}

	public View getView(int position, View view, ViewGroup parent) {

		Like bean;
		LikeViewHolder viewHolder;
		bean = likes.get(position);

		if (null == view) {
			view = inflater.inflate(R.layout.item_zank_like, null);
			viewHolder = new LikeViewHolder(this, view);

		} else {
			viewHolder = (LikeViewHolder) view.getTag();
		}

		bindView(bean, viewHolder, position);

		return view;
	}

	private void bindView(Like bean, final LikeViewHolder holder, int position) {
		// The avatar string goes to the image loader as it is, without being turned into a full
		// URL first.
		ImageLoader.getInstance().displayImage(bean.getAvatar(),
				holder.avatar,
				SnowballApplication.getImageRoundOptionsInstance());
	}

}

/*
 * Shows comment authors as a grid of member cells through ListAsGridBaseAdapter, each cell with an
 * avatar and a username. The context is cast to ZankPhotoActivity, so only that activity can
 * create this adapter. The type field controls an add icon: with 0 it is hidden everywhere, and
 * otherwise it shows on every cell but the first. setType refreshes the grid, so the change
 * appears at once.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.ZankPhotoActivity;
import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.ViewHolder;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ZankPhotoMemberAdapter extends ListAsGridBaseAdapter {

	private ZankPhotoActivity activity;

	private int type = 0;
	private List<Comment> comments;

	public ZankPhotoMemberAdapter(Context context, List<Comment> comments) {
		super(context);
		this.activity = (ZankPhotoActivity) context;
		this.comments = comments;
	}
	public void setData(List<Comment> comments){
		// Clears and refills the existing list in place, so the list passed to the constructor
		// changes too; for example, setting 3 comments over 5 leaves 3.
		if(this.comments!=null&&!this.comments.isEmpty())this.comments.clear();
		this.comments.addAll(comments);
	}

	public int getType() {
		return type;
	}

	public void setType(int i) {
		type = i;
		notifyDataSetChanged();
	}

	public int getItemCount() {
		return comments.size();
	}

	protected View getItemView(final int position, View view, ViewGroup viewGroup) {

		Comment bean;
		if (view == null) {
			view = View.inflate(activity, R.layout.item_zank_photo_member, null);
		}
		// ViewHolder.get resolves each child view of the recycled cell by id.
		AsyncImageView roundImageView_girl = (AsyncImageView) ViewHolder.get(view, R.id.img_girl);
		// 昵称
		TextView userName = (TextView) ViewHolder.get(view, R.id.username);
		ImageView vip1 = (ImageView) ViewHolder.get(view, R.id.vip1);
		ImageView vip2 = (ImageView) ViewHolder.get(view, R.id.vip2);
		ImageView extraIcon = (ImageView) ViewHolder.get(view, R.id.member_extra_icon);

		ImageView add = (ImageView) ViewHolder.get(view, R.id.zank_add_girl);

		if (type == 0) {
			add.setVisibility(View.GONE);
			
		} else {
			// With type 1, for example, position 0 hides the add icon and positions 1 onward show
			// it.
			if (position == 0) {
				add.setVisibility(View.GONE);
			} else {
				add.setVisibility(View.VISIBLE);
			}
		}


		bean = comments.get(position);
		ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(activity,bean.getAvatar()), 
				roundImageView_girl, SnowballApplication.getImageSmallOptionsInstance());
		
		// The second VIP badge and the extra icon are hidden on every cell, including recycled
		// ones.
		vip2.setVisibility(View.GONE);
		extraIcon.setVisibility(View.GONE);

		userName.setText(bean.getUsername());
		return view;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Ids are positions.
		return i;
	}

}

/*
 * Shows comments in rows of item_zank_like_comment, each with avatar, username and a time relative
 * to now. Rows are recycled with the CommentViewHolder read back from the view's tag. bindView
 * refills all three fields on every call.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.DateUtils3;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 留言
 * 
 * 
 */
public class ZankLikeActivityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Comment> comments;
	private Context context;

	@Override
	public long getItemId(int position) {
		// Every id is 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getCount() {
		return comments.size();
	}


	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}


	public ZankLikeActivityAdapter(Context context,List<Comment> comments) {
		this.context=context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.comments=comments;
	}
	
	/**
	 * Appends rather than replaces, so repeated calls grow the list; for example two pages of 20
	 * give 40 rows. Nothing happens if the list is null, and no refresh is triggered.
	 */
	public void setData(List<Comment> comments){
		if(this.comments!=null){
			this.comments.addAll(comments);
		}
	}


	public View getView(int position, View view, ViewGroup parent) {

		Comment bean;
		CommentViewHolder viewHolder;
		bean = comments.get(position);

		if (null == view) {
			view = inflater.inflate(R.layout.item_zank_like_comment, null);
			viewHolder = new CommentViewHolder(this, view);

		} else {
			viewHolder = (CommentViewHolder) view.getTag();
		}

		bindView(bean, viewHolder);

		return view;
	}

	private void bindView(final Comment bean, final CommentViewHolder holder) {
		// The avatar is first turned into a full URL, then shown with the round image options.
		ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(context,bean.getAvatar()),
				holder.avatar, SnowballApplication.getImageRoundOptionsInstance());
		holder.name.setText(bean.getUsername());
		holder.time
				.setText(DateUtils3.formatRelativeTime(bean.getTimestamp(),
						context));

	}

}

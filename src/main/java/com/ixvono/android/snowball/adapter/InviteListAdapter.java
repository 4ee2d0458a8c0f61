/*
 * Binds invite entries to rows of contact_list_item, showing each entry's username, formatted
 * timestamp and avatar. Each row is inflated once and its views are cached in an InviteViewHolder
 * kept as the row tag. A null list counts as empty.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.InviteUser;
import com.ixvono.android.snowball.utils.DateUtils3;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InviteListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with its argument, which may be null. getCount and
	 * getItem both allow for that.
	 */
	private List<InviteUser> invites = new ArrayList<InviteUser>();
	private Context context;
	
	public InviteListAdapter(Context context, List<InviteUser> invites) {
		this.invites = invites;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return invites != null ? invites.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return invites != null ? invites.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteViewHolder holder = null;
		if (convertView == null) {
			holder = new InviteViewHolder();
			convertView = inflater.inflate(R.layout.contact_list_item, null);
			holder.usernameView = (TextView) convertView.findViewById(R.id.invite_name_view);
			holder.avatarView = (AsyncImageView) convertView.findViewById(R.id.invite_avatar_view);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_view);
			convertView.setTag(holder);
		} else {
			holder = (InviteViewHolder) convertView.getTag();
		}

		InviteUser invite = (InviteUser)getItem(position);
		if (invite != null) {
			// Each view is filled only if the layout contains it, so a missing view leaves that
			// part of the row blank instead of throwing.
			if (holder.usernameView != null) {
				holder.usernameView.setText(invite.getUsername());
			}

			if (holder.timeView != null) {
				String timestamp = DateUtils3.formatMonthDayTime(invite.getTimestamp());
				// The time text is set only when formatting returns a non-null string.
				if (timestamp != null) {
					holder.timeView.setText(timestamp);
				}
			}
			
			if (holder.avatarView != null){
				// The avatar string goes to the loader as it is, without passing through
				// CommonUtils.getPicHeardUrl as the group adapters do.
				ImageLoader.getInstance().displayImage(invite.getAvatar(), 
						holder.avatarView,
						SnowballApplication.getImageSmallOptionsInstance());
			}
		}
		return convertView;
	}
}

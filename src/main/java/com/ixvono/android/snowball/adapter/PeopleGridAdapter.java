/*
 * Grid adapter that shows one user cell per UserBean, with storage provided by CommonGridAdapter.
 * addAll converts incoming items to UserBean through a Gson round trip and records a false flag in
 * updateStatus for each new position; clear empties both the items and the flags. The sort type
 * chosen at construction decides whether a cell's label shows distance or username.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.UserBean;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PeopleGridAdapter extends CommonGridAdapter<UserBean> {
	public static final int NEAR = 0;
	public static final int FOLLOWS = 1;
	public static final int VISITORS = 2;

	private int sortType;
	/**
	 * Position-keyed flags, set false for each added row and by resetUpdateStatus.
	 */
	private SparseBooleanArray updateStatus;

	public PeopleGridAdapter(Context context, int sortType) {
		super(context);
		this.sortType = sortType;
		this.updateStatus = new SparseBooleanArray();
	}

	public PeopleGridAdapter(Context context) {
		this(context, NEAR);
	}

	public void clearUpdateStatus() {
		updateStatus.clear();
	}

	@Override
	public void clear() {
		super.clear();
		clearUpdateStatus();
	}

	/**
	 * Sets every stored flag back to false while keeping its key.
	 */
	public void resetUpdateStatus() {
		int l = updateStatus.size();
		for (int i = 0; i < l; ++i) {
			updateStatus.put(updateStatus.keyAt(i), false);
		}
	}

	@Override
	public void addAll(List<UserBean> values) {
		if (values == null || values.size() == 0) {
			return;
		}

		// New items take positions begin to end-1; e.g. 20 items plus 10 new ones gives keys 20 to
		// 29.
		int begin = getCount();
		// The follows and fans requests give the newer user summaries (FanBean); the grid shows
		// full user beans read from the same fields.
		Gson gson = GsonUtils.getGson();
		// Iterates as Object, so each element is serialized and read back as a UserBean whatever
		// its runtime class.
		for (Object value : values) {
			add(gson.fromJson(gson.toJson(value), UserBean.class));
		}
		int end = getCount();

		for (int i = begin; i < end; ++i) {
			updateStatus.put(i, false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserBean item = getItem(position);
		GridItemViewHolder holder;
		if (convertView == null) {
			convertView = inflateGridItemView(R.layout.people_grid_cell, parent);
			holder = new GridItemViewHolder(this, convertView);
		} else {
			holder = (GridItemViewHolder) convertView.getTag();
		}
		bindView(item, holder, position);

		return convertView;
	}

	private void bindView(UserBean item, GridItemViewHolder holder, int position) {
		if (item.getOnline() == 0) {
			holder.onlineIndicator.setVisibility(View.INVISIBLE);
		} else {
			holder.onlineIndicator.setVisibility(View.VISIBLE);
		}

		// NEAR cells show the distance; FOLLOWS, VISITORS and any other value show the username.
		if (sortType == NEAR) {
			holder.nameText.setText(item.getDistance());
		} else {
			holder.nameText.setText(item.getUsername());
		}

		// An empty vip string is stored back on the item as "0" before parsing; non-numeric text
		// makes parseInt throw.
		if (item.getVip().length() < 1) {
			item.setVip("0");
		}

		int vip = Integer.parseInt(item.getVip());
		// Vip n in 1..USER_BADGE_ICON.length picks icon n-1, e.g. 2 uses index 1; 0 or an
		// out-of-range value hides the icon.
		if (vip > 0 && vip <= DateAdapter.USER_BADGE_ICON.length) {
			holder.vipIcon.setVisibility(View.VISIBLE);
			holder.vipIcon.setImageResource(DateAdapter.USER_BADGE_ICON[vip - 1]);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}

		if (item.getHasDate() == 0) {
			holder.dateIcon.setVisibility(View.GONE);
		} else {
			holder.dateIcon.setVisibility(View.VISIBLE);
		}

		String avatarUrl = item.getAvatar();

		ImageLoader.getInstance()
				   .displayImage(CommonUtils.getPicHeardUrl(getContext(), avatarUrl), holder.avatar, SnowballApplication.getImageSmallOptionsInstance());
	}
}

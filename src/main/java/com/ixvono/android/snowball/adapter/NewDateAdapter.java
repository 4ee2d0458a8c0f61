/*
 * Feeds a list of date entries (NewData) into a list view with two row layouts: header rows for
 * entries whose date_type is -1 or -2, and item rows for all others. getView picks the layout
 * through getItemViewType, reuses a recycled view and its tag when one is given, and bindView
 * fills that holder from the entry. The did list in addedDids is shared by add, insert and clear,
 * so an entry whose did was already added is skipped. remove and updateItem find their target by
 * matching did rather than by object.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.utils.DateUtils4;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.NewData;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewDateAdapter extends BaseArrayAdapter<NewData> {

	public static final int NORMAL = 0;
	public static final int MYDATE = 1;

	public static final int DATE_CATE_ALL = -3;
	public static final int DATE_CATE_FINISHED = -2;
	public static final int DATE_CATE_ING = -1;

	public static final int DATE_LIST_HEADER = 0;
	public static final int DATE_LIST_ITEM = 1;

	public static final int DATE_VIEW_TYPE_COUNT = 2;

	/**
	 * Indexed by date_type - 1, so item rows need a date_type from 1 up to the nine entries here;
	 * e.g. date_type 3 picks the third icon.
	 */
	public static final int[] DATETYPES_ICON_SMALL = { R.drawable.cate_small_movie, R.drawable.cate_small_music,
			R.drawable.cate_small_study, R.drawable.cate_small_sport, R.drawable.cate_small_tourism,
			R.drawable.cate_small_food, R.drawable.cate_small_all, R.drawable.cate_small_game,
			R.drawable.cate_small_other, };

	/**
	 * Indexed by vip - 1 in bindView: vip 1 to 4 selects one of these badges, and any other value
	 * hides the badge.
	 */
	public static final int[] USER_BADGE_ICON = { R.drawable.vip_badge, R.drawable.business_badge,
			R.drawable.qq_badge, R.drawable.organization_badge, };

	public static final String[] USER_BADGE_NAME = { "VIP用户", "合作商户", "QQ群", "合作组织", };

	/**
	 * Dids already passed through add or insert; checked before each addition so duplicates are
	 * dropped, and emptied by clear.
	 */
	private List<Long> addedDids = new ArrayList<Long>();

	public NewDateAdapter(Context context) {
		this(context, 0);
	}

	public NewDateAdapter(Context context, int type) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		NewData date = getItem(position);
		int date_type = date.getDate_type();
		// Only -1 and -2 give headers; the returned values must stay within 0 to
		// getViewTypeCount() - 1, because the list view uses them to sort its recycled views.
		if (-1 == date_type || -2 == date_type) {
			return DATE_LIST_HEADER;
		} else {
			return DATE_LIST_ITEM;
		}
	}

	@Override
	public int getViewTypeCount() {
		return DATE_VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		Object tag = null;

		NewData date = getItem(position);
		// With no recycled view, inflate the layout for this row's type and build a fresh holder;
		// a recycled view comes from the pool for the same view type, so its existing tag is
		// reused.
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case DATE_LIST_HEADER:
				view = View.inflate(getContext(), R.layout.date_list_header, null);
				tag = new DateHeaderHolder(view);
				break;
			case DATE_LIST_ITEM:
				view = View.inflate(getContext(), R.layout.date_list_item, null);
				tag = new DateItemHolder(this, view);
				break;
			}
		} else {
			view = convertView;
			tag = view.getTag();
		}

		bindView(date, tag, position);
		return view;
	}

	private void bindView(NewData date, Object tag, int position) {

		if (tag instanceof DateHeaderHolder) {
			DateHeaderHolder holder = (DateHeaderHolder) tag;

			int dateType = date.getDate_type();

			// -1 titles the newest section; any other header type, which here can only be -2,
			// titles the finished list.
			if (-1 == dateType) {
				holder.titleView.setText(R.string.date_newest);
			} else {
				holder.titleView.setText(R.string.date_over_list);
			}

		} else {
			DateItemHolder holder = (DateItemHolder) tag;

// user info
			if (date.getUser() != null) {
				if (date.getUser().getOnline() == 0) {
					holder.onlineView.setVisibility(View.INVISIBLE);
				} else {
					holder.onlineView.setVisibility(View.VISIBLE);
				}
			} else {
				holder.onlineView.setVisibility(View.INVISIBLE);
			}
			
			if (date.getIs_recommend() == 1) {
				holder.recommendView.setVisibility(View.VISIBLE);
			} else {
				holder.recommendView.setVisibility(View.GONE);
			}

			if (date.getUser() != null) {
			holder.usernameView.setText(date.getUser().getUsername());
			// An empty vip string is written back as "0" before parsing, so Integer.parseInt does
			// not throw on it and the badge ends up hidden.
			if(date.getUser().getVip().length()<1){
				date.getUser().setVip("0");
			}
			int vip = Integer.parseInt(date.getUser().getVip());
			// E.g. vip "2" shows USER_BADGE_ICON[1]; "0" or "5" falls outside 1 to 4 and hides the
			// badge.
			if (vip > 0 && vip <= USER_BADGE_ICON.length) {
				holder.vipView.setVisibility(View.VISIBLE);
				holder.vipView.setImageResource(USER_BADGE_ICON[vip - 1]);
			} else {
				holder.vipView.setVisibility(View.GONE);
			}

			String portraitUrl = date.getUser().getAvatar();
			ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(getContext(), portraitUrl),
					holder.avatarView, SnowballApplication.getImageSmallOptionsInstance());
			} else {
				holder.usernameView.setText("");
				holder.vipView.setVisibility(View.GONE);
				// With no user, the name and badge are cleared and a null url is passed, so a
				// recycled row is reset instead of keeping the previous user's avatar.
				ImageLoader.getInstance().displayImage((String) null, holder.avatarView,
						SnowballApplication.getImageSmallOptionsInstance());
			}

			// Same date_type - 1 index is used for the icon and for DateTypeAdapter.DATETYPES, so
			// date_type 1 maps to entry 0 of both.
			holder.typeIconView.setImageResource(DATETYPES_ICON_SMALL[date.getDate_type() - 1]);
			holder.typeNameView.setText(DateTypeAdapter.DATETYPES[date.getDate_type() - 1]);

			holder.titleView.setText(date.getDate_title());
			holder.addressView.setText(date.getDate_address());

			holder.footerView.setVisibility(View.VISIBLE);
			holder.separatorView.setVisibility(View.GONE);

			holder.zanNumView.setText("" + date.getZan_num());

// calendar view
			long dateTimeL = date.getDate_time() * 1000L;
			holder.weekdayView.setText(DateUtils4.formatWithPattern(dateTimeL, "E"));
			holder.dayView.setText(DateUtils4.formatWithPattern(dateTimeL, "dd"));
			holder.monthView.setText(DateUtils4.formatWithPattern(dateTimeL, "M月"));
		}
	}

	@Override
	public void add(NewData date) {
		// The did is recorded only after the parent adapter has taken the entry, so a repeated did
		// is ignored silently.
		if (!addedDids.contains(date.getDid())) {
			super.add(date);
			addedDids.add(date.getDid());
		}
	}

	@Override
	public void insert(NewData date, int index) {
		// A null entry, a negative index or an already seen did makes the call do nothing.
		if (null != date && index >= 0 && !addedDids.contains(date.getDid())) {
			super.insert(date, index);
			addedDids.add(date.getDid());
		}
	}

	@Override
	public void clear() {
		super.clear();
		addedDids.clear();
	}

	@Override
	public void remove(NewData date) {
		int count = getCount();
		NewData item = null;
		long targetDid = date.getDid();
		// Only the first stored entry with the same did is removed, even if the argument is a
		// different object.
		for (int index = 0; index < count; index++) {
			item = getItem(index);
			if (item != null && item.getDid() == targetDid) {
				super.remove(item);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Shows the given dates in place of the current ones.
	 */
	public void updateData(List<NewData> dates) {
		// clear also empties addedDids, so the new entries are not filtered against dids from the
		// old list.
		clear();
		addAll(dates);
	}

	@Override
	public void updateItem(NewData date) {
		int count = getCount();
		NewData item = null;
		long targetDid = date.getDid();
		for (int index = 0; index < count; index++) {
			item = getItem(index);
			if (item != null && item.getDid() == targetDid) {
				// Only the like count is copied into the stored entry; every other field of the
				// argument is ignored.
				item.setZan_num(date.getZan_num());
				notifyDataSetChanged();
				break;
			}
		}
	}
}

/*
 * Backs a list of dates that mixes section header rows with date rows, choosing the row layout
 * from each bean's date type. getView inflates or reuses a row, then bindView fills either the
 * header title or the date row's user, badge, type icon, address, like count and calendar fields.
 * A list of did values, shared by add and insert, keeps a bean whose did is already present from
 * being added again, and clear empties it together with the items.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.utils.DateUtils4;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.dataobject.DateBean;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DateAdapter extends BaseArrayAdapter<DateBean> {
	
	/**
	 * These are not real categories: a bean carrying -1 or -2 is drawn as a section header instead
	 * of a date row.
	 */
	public static final int DATE_CATE_ING = -1;
	public static final int DATE_CATE_FINISHED = -2;
	public static final int DATE_CATE_ALL = -3;
	
	public static final int DATE_LIST_HEADER = 0;
	public static final int DATE_LIST_ITEM = 1;
	public static final int DATE_VIEW_TYPE_COUNT = 2;
	
	/**
	 * Indexed by date type minus one, in step with DateTypeAdapter.DATETYPES, so date type 3 shows
	 * the third circle next to the third type name.
	 */
	public static final int[] DATETYPES_ICON_SMALL = new int[] {
		R.drawable.circle_0,	R.drawable.circle_1,	R.drawable.circle_2,	R.drawable.circle_3,	R.drawable.circle_4,
		R.drawable.circle_5,	R.drawable.circle_6,	R.drawable.circle_7,	R.drawable.circle_8
	};
	/**
	 * Indexed by VIP level minus one. USER_BADGE_NAME is kept in the same order.
	 */
	public static final int USER_BADGE_ICON[] = new int[] {
		R.drawable.vip_user, R.drawable.dealer_user, R.drawable.qq_user, R.drawable.combine_user
	};
	public static final String USER_BADGE_NAME[] = new String[] {
		"VIP用户", "合作商户", "QQ群", "合作组织"
	};

	public DateAdapter(Context context) {
		this(context, NORMAL);
	}
	public static final int NORMAL = 0;
	public static final int MYDATE = 1;
	
	public DateAdapter(Context context, int style) {
		super(context);
	}
	
	/**
	 * Only -1 and -2 map to the header type. Every other date type, DATE_CATE_ALL included, is
	 * laid out as an item.
	 */
	@Override
	public int getItemViewType(int position) {
		DateBean dateBean = getItem(position);
		int type = dateBean.getDate_type();
		if (DATE_CATE_ING == type || DATE_CATE_FINISHED == type) {
			return DATE_LIST_HEADER;
		} else {
			return DATE_LIST_ITEM;
		}
	}
	
	/**
	 * With two view types the ListView hands back recycled header rows only for headers and item
	 * rows only for items, which lets getView reuse a tag without checking its layout.
	 */
	@Override
	public int getViewTypeCount() {
		return DATE_VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DateBean dateBean = getItem(position);
		Object holder = null;
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case DATE_LIST_HEADER:
				convertView = View.inflate(getContext(), R.layout.listitem_date_header, null);
				holder = new DateHeaderHolder2(convertView);
				break;
			case DATE_LIST_ITEM:
				convertView = View.inflate(getContext(), R.layout.listitem_date02, null);
				holder = new DateItemHolder2(this, convertView);
				break;
			}
		} else {
			// The tag of a recycled view is expected to be the holder made with it. bindView then
			// branches on the holder's class.
			holder = convertView.getTag();
		}
		bindView(dateBean, holder, position);
		return convertView;
	}
	
	private void bindView(DateBean dateBean, Object holder, int position) {
		if (holder instanceof DateHeaderHolder2) {
			DateHeaderHolder2 headerHolder = (DateHeaderHolder2) holder;
			if (dateBean.getDate_type() == DATE_CATE_ING) {
				headerHolder.title.setText(R.string.dates_ing_title);
			} else {
				headerHolder.title.setText(R.string.dates_other_title);
			}
		} else {
			DateItemHolder2 itemHolder = (DateItemHolder2) holder;
			if (dateBean.getUser() != null) {
				// INVISIBLE keeps the indicator's space in the row, unlike the GONE used for the
				// recommend tag below.
				if (dateBean.getUser().getOnline() == 0) {
					itemHolder.online.setVisibility(View.INVISIBLE);
				} else {
					itemHolder.online.setVisibility(View.VISIBLE);
				}
			} else {
				itemHolder.online.setVisibility(View.INVISIBLE);
			}
			if(dateBean.getIs_recommend() == 1) {
				itemHolder.recommendTag.setVisibility(View.VISIBLE);
			}else {
				itemHolder.recommendTag.setVisibility(View.GONE);
			}
			if (dateBean.getUser() != null) {
				itemHolder.username.setText(dateBean.getUser().getUsername());
				// An empty vip string is written back as "0" so that parseInt gets a number.
				// Levels 1 to 4 show USER_BADGE_ICON[level - 1], so "2" picks dealer_user; 0 or
				// anything above 4 hides the badge.
				if(dateBean.getUser().getVip().length()<1) {
					dateBean.getUser().setVip("0");
				}
				int vipLev = Integer.parseInt(dateBean.getUser().getVip());
				if(vipLev > 0 && vipLev <= DateAdapter.USER_BADGE_ICON.length) {
					itemHolder.vipBadge.setVisibility(View.VISIBLE);
					itemHolder.vipBadge.setImageResource(DateAdapter.USER_BADGE_ICON[vipLev - 1]);
				}else {
					itemHolder.vipBadge.setVisibility(View.GONE);
				}
				
				String avatar = dateBean.getUser().getAvatar();
				ImageLoader.getInstance().displayImage(
						CommonUtils.getPicHeardUrl(getContext(), avatar), 
						itemHolder.avatar, 
						SnowballApplication.getImageSmallOptionsInstance());
			} else {
				itemHolder.username.setText("");
				itemHolder.vipBadge.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(null, itemHolder.avatar,
						SnowballApplication.getImageSmallOptionsInstance());
			}
			// Date types run from 1 to 9 here: type 1 reads index 0 of both arrays and type 9
			// reads index 8.
			itemHolder.typeIcon.setImageResource(DATETYPES_ICON_SMALL[dateBean.getDate_type() - 1]);
			itemHolder.typeName.setText(DateTypeAdapter.DATETYPES[dateBean.getDate_type() - 1]);
			itemHolder.title.setText(dateBean.getDate_title());
			itemHolder.address.setText(dateBean.getDate_address());
			// Panels are reset on every bind so that a recycled row starts with the same panel
			// showing.
			itemHolder.shownPanel.setVisibility(View.VISIBLE);
			itemHolder.hiddenPanel.setVisibility(View.GONE);
			itemHolder.zanNum.setText(dateBean.getZan_num() + "");
			// The bean's time is in seconds. Multiplying by 1000L gives milliseconds in long
			// arithmetic, which is then formatted as weekday, two-digit day and month number with
			// the 月 suffix.
			long dateTime = dateBean.getDate_time() * 1000L;
			itemHolder.weekday.setText(DateUtils4.formatWithPattern(dateTime, "E"));
			itemHolder.day.setText(DateUtils4.formatWithPattern(dateTime, "dd"));
			itemHolder.month.setText(DateUtils4.formatWithPattern(dateTime, "M月"));
		}
	}

	/**
	 * Holds the did of each bean accepted by add or insert, and serves only as a duplicate check.
	 */
	private List<Long> didList = new ArrayList<Long>();
	
	@Override
	public void add(DateBean dateBean) {
		// A bean whose did was already added is skipped without notice.
		if (!didList.contains(dateBean.getDid())) {
			super.add(dateBean);
			didList.add(dateBean.getDid());
		}
	}

	@Override
	public void insert(DateBean dateBean, int index) {
		// Null beans and negative indexes are ignored, and duplicate dids are skipped as in add.
		if (null != dateBean && index >= 0) {
			if (!didList.contains(dateBean.getDid())) {
				super.insert(dateBean, index);
				didList.add(dateBean.getDid());
			}
		}
	}

	@Override
	public void clear() {
		// Both lists are cleared together, so beans loaded again after a refresh are not rejected
		// as duplicates.
		super.clear();
		didList.clear();
	}
	
	@Override
	public void remove(DateBean dateBean) {
		// Matches by did rather than by object identity, so a separately built copy of a bean
		// removes the listed one. Only the first match is removed.
		int count = getCount();
		long did = dateBean.getDid();
		for (int i = 0; i < count; i++) {
			DateBean date = getItem(i);
			if (null != date && date.getDid() == did) {
				super.remove(date);
				notifyDataSetChanged();
				return;
			}
		}
	}
	
	@Override
	public void updateItem(DateBean dateBean) {
		int count = getCount();
		long did = dateBean.getDid();
		for (int i = 0; i < count; i++) {
			DateBean date = getItem(i);
			if (null != date && date.getDid() == did) {
				date.setDate_status(dateBean.getDate_status());
				date.setZan_num(dateBean.getZan_num());
				date.setAccept_num(dateBean.getAccept_num());
				notifyDataSetChanged();
				return;
			}
		}
	}
	
}

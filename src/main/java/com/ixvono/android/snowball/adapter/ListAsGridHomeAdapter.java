/*
 * Binds a list of UserBean records to views drawn either as a detailed single-column list row or
 * as a compact grid cell, chosen on each call by getNumColumns() from the base adapter.
 * getItemView inflates or reuses a view, checks the type of the recycled view's tag holder so a
 * list row is never bound as a grid cell or the reverse, and then hands the holder to bindListItem
 * or bindGridItem. Both binders load the feature image and the small avatar through the shared
 * ImageLoader singleton. They pick colours, backgrounds and icons by comparing the sex type and
 * relationship text against string resources.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.UserBean;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ListAsGridHomeAdapter extends ListAsGridBaseAdapter {

	/**
	 * Both the constructor and setData store the caller's list itself rather than a copy, so
	 * getItem and getItemCount read whatever that list holds at draw time.
	 */
	LinkedList<UserBean> data = new LinkedList<UserBean>();
	private LayoutInflater inflater;
	/**
	 * Shared by every instance and used only for feature images: cached in memory and on disk,
	 * decoded as RGB_565 (2 bytes per pixel), and downsampled by powers of two. The fade-in
	 * displayer has a duration of 0 and is set to animate only images that come from the network.
	 */
	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).displayer(new FadeInBitmapDisplayer(0, true, false, false)).build();
	/**
	 * Kept so the bind methods can resolve drawables, colours and strings on every row without
	 * going back to the context.
	 */
	private Resources resources;
	private Context context4;

	public ListAsGridHomeAdapter(Context context,
			LinkedList<UserBean> data) {
		super(context);
		this.context4 = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
        resources = context.getResources();
	}

	public void setData(LinkedList<UserBean> x) {
		this.data = x;
	}

	/**
	 * Joins only the positive numbers and a non-blank body type with " / ", in the order age,
	 * height, weight, body type. For example, age 25, height 0, weight 70 and body type "slim"
	 * give "25岁 / 70kg / slim". When nothing qualifies, the result is "", not null.
	 */
	private static String buildInfoText(UserBean user) {
		List<String> sb = new ArrayList<String>();
		if (user.getAge() > 0) {
			sb.add(user.getAge() + "岁");
		}
		if (user.getHeight() > 0) {
			sb.add(user.getHeight() + "cm");
		}
		if (user.getWeight() > 0) {
			sb.add(user.getWeight() + "kg");
		}
		if (!TextUtils.isEmpty(user.getBodyType())
				&& !TextUtils.isEmpty(user.getBodyType().trim())) {
			sb.add(user.getBodyType());
		}
		return TextUtils.join(" / ", sb);
	}

	@Override
	public UserBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are only stable while the list order stays the
		// same.
		return position;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false tells the list view not to assume every row is enabled.
		return false;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		View rowview = convertView;
		UserBean itemData = getItem(position);
		// A single column means the list layout; any other column count uses the grid layout.
		if (getNumColumns() == 1) {
			ListItemHolder holder = null;
			if (rowview == null) {
				rowview = inflater.inflate(R.layout.item_list_home, null);
				holder = new ListItemHolder(this, rowview);
			} else {
				// After the column count changes, a recycled view can come from the other layout.
				// The tag decides: a matching holder is reused, otherwise a fresh list row is
				// inflated so list fields are never written into a grid cell.
				Object tag = rowview.getTag();
				if (tag instanceof ListItemHolder) {
					holder = (ListItemHolder) tag;
				}else{
					rowview = inflater.inflate(R.layout.item_list_home, null);
					holder = new ListItemHolder(this, rowview);
				}
			}
			bindListItem(itemData, holder, position);
		} else {
			GridItemHolder holder = null;
			if (rowview == null) {
				rowview = inflater.inflate(R.layout.item_grid_home, null);
				holder = new GridItemHolder(this, rowview);
			} else {
				// Same check as the list branch, in the other direction: a view whose tag is not a
				// GridItemHolder is replaced with a newly inflated grid cell.
				Object tag = rowview.getTag();
				if (tag instanceof GridItemHolder) {
					holder = (GridItemHolder) tag;
				}else{
					rowview = inflater.inflate(R.layout.item_grid_home, null);
					holder = new GridItemHolder(this, rowview);
				}
			}
			bindGridItem(itemData, holder, position);
		}

		return rowview;
	}

	/**
	 * Writes the list row's views from the UserBean. Missing values hide the matching view or
	 * blank its text instead of leaving it untouched, because the holder may belong to a recycled
	 * row.
	 */
	private void bindListItem(UserBean itemData, ListItemHolder holder,
			int position) {
		if (itemData.getFeature() == null
				|| (itemData.getFeature() != null && ""
						.equals(itemData.getFeature()))) {
			// INVISIBLE rather than GONE keeps the image's space, so the row layout does not shift
			// between users with and without a feature image.
			holder.featureImage.setVisibility(View.INVISIBLE);
		} else {
			holder.featureImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(itemData.getFeature(),
					holder.featureImage, displayOptions);
		}
		// The literal "null" string is treated as missing. In that case the text is cleared, so a
		// recycled row does not show the previous user's value.
		if (itemData.getDistance() != null
				&& !"null".equals(itemData.getDistance().trim())) {
			holder.distanceText.setText(itemData.getDistance());
		} else {
			holder.distanceText.setText("");
		}

		if (itemData.getUsername() != null
				&& !"null".equals(itemData.getUsername().trim())) {
			holder.usernameText.setText(itemData.getUsername());
		} else {
			holder.usernameText.setText("");
		}

		if (itemData.getLastActive() != null
				&& !"null".equals(itemData.getLastActive().trim())) {
			holder.lastActiveText.setText(itemData.getLastActive());
		} else {
			holder.lastActiveText.setText("");
		}
        // Online 0 removes the icon; any other value shows it. setCompoundDrawables draws only
        // within the drawable's bounds, so the bounds are set to its minimum size first.
        if (itemData.getOnline() == 0) {
			holder.lastActiveText.setCompoundDrawables(null, null, null, null);
        } else {
			Drawable pic = resources.getDrawable(R.drawable.offical_ic_online);
			pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
			holder.lastActiveText.setCompoundDrawables(pic, null, null, null);
        }

		// Three styles: a match with the test40 string, a match with the test20 string, and any
		// other non-blank value. A null, blank or literal "null" sex type removes the badge with
		// GONE.
		if (!TextUtils.isEmpty(itemData.getSexType())
				&& !TextUtils.isEmpty(itemData.getSexType().trim())
				&& !"null".equals(itemData.getSexType().trim())) {
			holder.sexTypeText.setText(itemData.getSexType());
            int color;
			if (itemData.getSexType().equals(resources.getString(R.string.test40))) {
                color = resources.getColor(R.color.gay_font_color);
				holder.sexTypeText.setBackgroundResource(R.drawable.list_bar1_bg);
			} else if (itemData.getSexType().equals(resources.getString(R.string.test20))) {
                color = resources.getColor(R.color.bi_font_color);
				holder.sexTypeText.setBackgroundResource(R.drawable.list_bar2_bg);
			} else {
                color = resources.getColor(R.color.natural_font_color);
				holder.sexTypeText.setBackgroundResource(R.drawable.list_bar3_bg);
            }
            holder.sexTypeText.setTextColor(color);
			holder.sexTypeText.setVisibility(View.VISIBLE);
		} else {
			holder.sexTypeText.setVisibility(View.GONE);
		}
		// When no part qualifies, info is "", which still passes this check and clears the text.
		String info = buildInfoText(itemData);
		if (info != null && !"null".equals(info.trim())) {
			holder.infoText.setText(info);
		}

		// Two styles: an exact match with the test2 string gets one colour and background, and any
		// other non-blank value gets the other.
		if (!TextUtils.isEmpty(itemData.getRelationshipStatus())
				&& !TextUtils.isEmpty(itemData.getRelationshipStatus().trim())
				&& !"null".equals(itemData.getRelationshipStatus().trim())) {
			holder.relationshipText.setText(itemData.getRelationshipStatus());
            int color;
			if (itemData.getRelationshipStatus().equals(resources.getString(R.string.test2))) {
                color = resources.getColor(R.color.married_font_color);
				holder.relationshipText.setBackgroundResource(R.drawable.list_bar5_bg);
			} else {
                color = resources.getColor(R.color.single_font_color);
				holder.relationshipText.setBackgroundResource(R.drawable.list_bar4_bg);
            }
            holder.relationshipText.setTextColor(color);
			holder.relationshipText.setVisibility(View.VISIBLE);
		} else {
			holder.relationshipText.setVisibility(View.GONE);
		}

		// 自我介绍
		if (itemData.getDesc() != null
				&& !"null".equals(itemData.getDesc().trim())) {
			String info1 = CommonUtils.trimSpaceNewline(itemData.getDesc());
			holder.descText.setText(info1);
		} else {
			holder.descText.setText("");
		}

		// 头像
		ImageLoader.getInstance().displayImage(
				itemData.getSmall_avatar(), holder.avatarImage, SnowballApplication.getImageSmallOptionsInstance());

	}

	/**
	 * Fills the compact grid cell: a sex type icon, an online marker, the feature image, the
	 * distance and the avatar.
	 */
	private void bindGridItem(UserBean itemData, GridItemHolder holder,
			int position) {
		if (!TextUtils.isEmpty(itemData.getSexType())
				&& !TextUtils.isEmpty(itemData.getSexType().trim())
				&& !"null".equals(itemData.getSexType().trim())) {
			// Same string comparisons as the list row's badge, mapped to grid corner icons instead
			// of coloured text.
			if (itemData.getSexType().equals(resources.getString(R.string.test40))) {
				holder.sexTypeIcon.setBackgroundResource(R.drawable.grid_bottom_left_icon_gay);
			} else if (itemData.getSexType().equals(resources.getString(R.string.test20))) {
				holder.sexTypeIcon.setBackgroundResource(R.drawable.grid_bottom_left_icon_bi);
			} else {
				holder.sexTypeIcon.setBackgroundResource(R.drawable.grid_bottom_left_icon_natural);
            }
			holder.sexTypeIcon.setVisibility(View.VISIBLE);
		} else {
			holder.sexTypeIcon.setVisibility(View.GONE);
		}

        // Online 0 hides the marker with INVISIBLE; any other value shows it.
        if (itemData.getOnline() == 0) {
			holder.onlineView.setVisibility(View.INVISIBLE);
        } else {
			holder.onlineView.setVisibility(View.VISIBLE);
        }

		if (itemData.getFeature() == null
				|| (itemData.getFeature() != null && ""
						.equals(itemData.getFeature()))) {
			holder.featureImage.setVisibility(View.INVISIBLE);
		} else {
			holder.featureImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(itemData.getFeature(),
					holder.featureImage, displayOptions);
		}
		// 距离
		holder.distanceText.setText(itemData.getDistance());
		// 头像
		itemData.getAvatar();
		ImageLoader.getInstance().displayImage(
				itemData.getSmall_avatar(), holder.avatarImage, SnowballApplication.getImageSmallOptionsInstance());
	}

}

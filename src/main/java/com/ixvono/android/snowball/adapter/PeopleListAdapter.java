/*
 * List adapter that renders one row per UserBean with avatar, distance, name with vip badge,
 * last-active text with an online marker, sex-type and relationship tags, a summary line and a
 * trimmed description. Items live in BaseArrayAdapter; addAll also records a false updateStatus
 * flag for each new position, and clear empties both. getView reuses a holder kept on the row
 * view, and bindView sets or clears every holder field, so recycled rows carry nothing over.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.UserBean;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PeopleListAdapter extends BaseArrayAdapter<UserBean> {
	public static final int NEAR = 0;
	public static final int FOLLOWS = 1;
	public static final int VISITORS = 2;

	private Resources resources;
	private int sortType;
	private SparseBooleanArray updateStatus;

	public PeopleListAdapter(Context context, int sortType) {
		super(context);
		this.sortType = sortType;
		this.updateStatus = new SparseBooleanArray();
		this.resources = context.getResources();
	}

	public PeopleListAdapter(Context context) {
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
		if (values == null || values.size() == 0)
			return;

		// Flags new positions begin to end-1; e.g. 5 existing items plus 3 added gives keys 5, 6
		// and 7.
		int begin = getCount();
		super.addAll(values);
		int end = getCount();

		for (int i = begin; i < end; ++i) {
			updateStatus.put(i, false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserBean item = getItem(position);
		PeopleListViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.people_list_cell, null);
			holder = new PeopleListViewHolder(this, convertView);
		} else {
			holder = (PeopleListViewHolder) convertView.getTag();
		}
		bindView(item, holder, position);

		return convertView;
	}

	private void bindView(UserBean item, PeopleListViewHolder holder, int position) {
		String avatarUrl = item.getAvatar();

		ImageLoader.getInstance()
				   .displayImage(CommonUtils.getPicHeardUrl(getContext(), avatarUrl), holder.avatar, SnowballApplication.getImageSmallOptionsInstance());
		
		holder.distanceText.setText(item.getDistance());
		holder.nameText.setText(item.getUsername());
		// An empty vip becomes "0" on the item itself; non-numeric text makes parseInt throw.
		if (item.getVip().length() < 1) {
			item.setVip("0");
		}
		int vip = Integer.parseInt(item.getVip());
		Drawable vipIcon = null;
		// Vip n within 1..USER_BADGE_ICON.length uses icon n-1, with bounds set to its minimum
		// size; otherwise vipIcon stays null and the name's left drawable is cleared.
		if (vip > 0 && vip <= DateAdapter.USER_BADGE_ICON.length) {
			vipIcon = resources.getDrawable(DateAdapter.USER_BADGE_ICON[vip -1]);
			if (vipIcon != null) {
				vipIcon.setBounds(0, 0, vipIcon.getMinimumWidth() ,vipIcon.getMinimumHeight());
			} 
		} 
		holder.nameText.setCompoundDrawables(vipIcon, null, null, null);
		
		
		holder.lastActiveText.setText(item.getLastActive());
		// Offline (0) clears the compound drawables; any other value shows the online icon, whose
		// bounds are set because setCompoundDrawables draws with them.
		if (item.getOnline() == 0) {
			holder.lastActiveText.setCompoundDrawables(null, null, null, null);
			
		} else {
			Drawable drawable = resources.getDrawable(R.drawable.online);
			drawable.setBounds(0, 0, drawable.getMinimumWidth() ,drawable.getMinimumHeight());
			holder.lastActiveText.setCompoundDrawables(drawable, null, null, null);
		}
				
		// A null, empty or blank sex type hides the tag. Otherwise the text is compared with
		// string resources: the students string gets the student drawable, the regulars string
		// gets the wife drawable, and any other text gets the loc drawable, each with its own
		// colour.
		if (TextUtils.isEmpty(item.getSexType()) || TextUtils.isEmpty(item.getSexType().trim())) {
			holder.sexText.setVisibility(View.GONE);
		} else {
			holder.sexText.setText(item.getSexType());
			int backgroundId;
			int textColor;
			if (item.getSexType().equals(resources.getString(R.string.students))) {
				textColor = resources.getColor(R.color.people_list_cell_sexText_student);
				backgroundId = R.drawable.student;
				holder.sexText.setBackgroundResource(backgroundId);
			} else if (item.getSexType().equals(resources.getString(R.string.regulars))) {
				textColor = resources.getColor(R.color.people_list_cell_sexText_regular);
				backgroundId = R.drawable.wife;
				holder.sexText.setBackgroundResource(backgroundId);
			} else {
				textColor = resources.getColor(R.color.people_list_cell_sexText_delocation);
				backgroundId = R.drawable.loc;
				holder.sexText.setBackgroundResource(backgroundId);
			}

			holder.sexText.setTextColor(textColor);
			// Visibility is restored here because a recycled row may have hidden the tag.
			holder.sexText.setVisibility(View.VISIBLE);
		}
		holder.infoText.setText(buildInfoText(item));
		// The relationship tag follows the same pattern: hidden when blank, vip style when it
		// equals relationshipStatusVip, and common style otherwise.
		if (TextUtils.isEmpty(item.getRelationshipStatus()) || TextUtils.isEmpty(item.getRelationshipStatus().trim())) {
			holder.relationshipText.setVisibility(View.GONE);
		} else {
			holder.relationshipText.setText(item.getRelationshipStatus());
			int backgroundId;
			int textColor;
			if (item.getRelationshipStatus().equals(resources.getString(R.string.relationshipStatusVip))) {
				textColor = resources.getColor(R.color.people_list_cell_relationshipText_vip);
				backgroundId = R.drawable.relationship_vip;
			} else {
				textColor = resources.getColor(R.color.people_list_cell_relationshipText_common);
				backgroundId = R.drawable.commited;
			}
			holder.relationshipText.setTextColor(textColor);
			holder.relationshipText.setBackgroundResource(backgroundId);
			holder.relationshipText.setVisibility(View.VISIBLE);
		}
		
		String oriDesc = item.getDesc();
		// Passes the description through CommonUtils.trimSpaceNewline before display.
		String desc = CommonUtils.trimSpaceNewline(oriDesc);
		holder.descText.setText(desc);
	}

	/**
	 * Joins only the parts that are set, separated by " / ": age, height and weight when above 0,
	 * and body type when not blank. E.g. age 25, height 0, weight 60 and body type slim give 25岁 /
	 * 60kg / slim, and nothing set gives an empty string.
	 */
	private static String buildInfoText(UserBean item) {
		List<String> infoList = new ArrayList<String>();
		if (item.getAge() > 0) {
			infoList.add(item.getAge() + "岁");
		}
		if (item.getHeight() > 0) {
			infoList.add(item.getHeight() + "cm");
		}
		if (item.getWeight() > 0) {
			infoList.add(item.getWeight() + "kg");
		}
		if (!TextUtils.isEmpty(item.getBodyType()) && !TextUtils.isEmpty(item.getBodyType().trim())) {
			infoList.add(item.getBodyType());
		}
		return TextUtils.join(" / ", infoList);
	}
}

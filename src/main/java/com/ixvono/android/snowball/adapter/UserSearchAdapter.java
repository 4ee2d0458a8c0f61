/*
 * Renders each UserBean of a search result as a row from item_stranger_list, reusing recycled rows
 * through the holder kept on them. getView only inflates a row or recovers its holder. bindView
 * then fills every field on each call, so a recycled row never keeps text, badges or the avatar of
 * the user it showed before.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.UserBean;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserSearchAdapter extends BaseArrayAdapter<UserBean> {

    public UserSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserBean bean = getItem(position);
        UserViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_stranger_list, parent, false);
            // Recycled rows are cast back from getTag below, so the holder built here must end up
            // as the row's tag.
            holder = new UserViewHolder(this, convertView);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        bindView(bean, holder, position);

        return convertView;
    }

    private void bindView(UserBean bean, UserViewHolder holder, int position) {
        if (bean != null) {
            // Any nonzero online value shows the indicator: 0 hides it, while 1 or 2 show it.
            // INVISIBLE keeps the indicator's space, so the row layout does not shift.
            if (bean.getOnline() == 0) {
                holder.onlineIndicator.setVisibility(View.INVISIBLE);
            } else {
                holder.onlineIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            holder.onlineIndicator.setVisibility(View.INVISIBLE);
        }
        holder.distance.setText(bean.getDistance());
        // An empty VIP string is written back into the bean as "0" so parseInt gets a number; for
        // example "" becomes "0" and the name shows no badge.
        if(bean.getVip().length() < 1) {
        	bean.setVip("0");
        }
        if (Integer.parseInt(bean.getVip()) == 0) {
        	// Clearing all four compound drawables matters for a recycled row that last showed a
        	// VIP user.
        	holder.username.setCompoundDrawables(null, null, null, null);
        } else {
    		Drawable d = getContext().getResources().getDrawable(R.drawable.user_vip_logo_soild);
    		// The intrinsic-bounds call sizes the badge from the drawable itself and places it
    		// left of the name.
    		holder.username.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        }
        ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(getContext(),bean.getAvatar()),
        		holder.avatar, SnowballApplication.getImageSmallOptionsInstance());
        holder.username.setText(bean.getUsername());
        // The three optional parts are each skipped when zero; for example age 25, height 0 and
        // weight 60 give the age with its suffix, then " / 60kg".
        List<String> list = new ArrayList<String>(3);
        if (bean.getAge() != 0) {
            list.add(bean.getAge() + getContext().getString(R.string.age));
        }
        if (bean.getHeight() != 0) {
            list.add(bean.getHeight() + "cm");
        }
        if (bean.getWeight() != 0) {
            list.add(bean.getWeight() + "kg");
        }
        holder.details.setText(TextUtils.join(" / ", list));
        // Tags are built the same way, skipping null or empty strings, but joined with a bare
        // slash.
        list = new ArrayList<String>(3);
        if (!TextUtils.isEmpty(bean.getSexType())) {
            list.add(bean.getSexType());
        }
        if (!TextUtils.isEmpty(bean.getBodyType())) {
            list.add(bean.getBodyType());
        }
        if (!TextUtils.isEmpty(bean.getRelationshipStatus())) {
            list.add(bean.getRelationshipStatus());
        }
        holder.tags.setText(TextUtils.join("/", list));
    }

}

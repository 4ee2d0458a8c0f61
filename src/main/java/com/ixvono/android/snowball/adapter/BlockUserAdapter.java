/*
 * Shows a list of blocked users, each row with a circular avatar, name, province and city taken
 * from a BlockUserBean. Items arrive through the inherited append and replace helpers.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.BlockUserBean;
import com.ixvono.android.snowball.utils.ImageConfig;

public class BlockUserAdapter extends ArrayListAdapter<BlockUserBean> {

    public BlockUserAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates block_people_item only when no recycled row is offered. The four child views are
     * cached in a ViewHolder kept as the row's tag, so later binds skip findViewById.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.block_people_item, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.province = (TextView) convertView.findViewById(R.id.user_province);
            holder.city = (TextView) convertView.findViewById(R.id.user_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BlockUserBean bean = getItem(position);
        holder.userName.setText(bean.getUsername());
        holder.province.setText(bean.getProvince());
        holder.city.setText(bean.getCity());
        // The avatar is loaded on every bind with the shared circle options, so a recycled row
        // always receives the new user's picture.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.avatar, ImageConfig.getInstance().getCircleOptions());
        return convertView;
    }

    private class ViewHolder {
        public ImageView avatar;
        public TextView userName;
        public TextView province;
        public TextView city;
    }
}

/*
 * Feeds a view of circle items where each cell shows a cover image, a name and a join icon whose
 * selected state mirrors the item's checked flag. getView reuses a recycled view only when it
 * carries a CircleViewHolder under the keyed tag, and otherwise inflates a fresh cell. bindView
 * then loads the cover, sets the name and icon state, and attaches one CircleCheckClickListener to
 * both the cover and the icon. setCircles stores the caller's list by reference and does not call
 * notifyDataSetChanged.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.utils.ImageConfig;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null counts as empty in getCount, but getItem and getView assume a list has been set.
     */
    private List<CircleItemBean> circles;
    private List<String> names = new ArrayList<String>();

    public CircleAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void bindView(CircleItemBean item, CircleViewHolder holder, int position) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getCoverUrl(),
                holder.cover, ImageConfig.getInstance().getCircleOptions());
        // The icon state is restored from the item on every bind, so a recycled cell never keeps a
        // previous item's selection.
        holder.joinIcon.setSelected(item.getIsChecked());
        // A new listener per bind ties the click to the current item, so a tap on either the cover
        // or the icon toggles the same flag.
        CircleCheckClickListener circleCheckLis = new CircleCheckClickListener(this,holder, item);
        holder.cover.setOnClickListener(circleCheckLis);
        holder.joinIcon.setOnClickListener(circleCheckLis);
        holder.name.setText(item.getCircleName());
    }

    public void setCircles(List<CircleItemBean> circles) {
        this.circles = circles;

    }

    @Override
    public int getCount() {
        return circles == null ? 0 : circles.size();
    }

    @Override
    public Object getItem(int position) {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CircleViewHolder holder = null;
        if (convertView != null) {
            // The keyed tag, not the plain tag, marks cells built by this adapter; a recycled view
            // without it is dropped and a new one inflated.
            if (convertView.getTag(R.id.list_column_mode_recommend_circle) != null)
                holder = (CircleViewHolder) convertView.getTag(R.id.list_column_mode_recommend_circle);
            else {
                convertView = inflater.inflate(R.layout.recommend_gird_item_circle, null);
                holder = new CircleViewHolder(convertView);
            }
        } else {
            convertView = inflater.inflate(R.layout.recommend_gird_item_circle, null);
            holder = new CircleViewHolder(convertView);
        }
        CircleItemBean item = circles.get(position);
        bindView(item, holder, position);
        return convertView;
    }

    static class CircleViewHolder {

        public ImageView cover;
        public ImageView joinIcon;

        public TextView name;

        public CircleViewHolder(View convertView) {
            this.cover = (ImageView) convertView.findViewById(R.id.circle_recommend);

            this.joinIcon = (ImageView) convertView.findViewById(R.id.join_circle);
            this.name = (TextView) convertView.findViewById(R.id.tv_circle_name);

            // Stores the holder under the same keyed tag that getView checks before reusing a
            // view.
            convertView.setTag(R.id.list_column_mode_recommend_circle, this);
        }

    }
}

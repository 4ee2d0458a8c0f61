/*
 * Feeds a list with one header row followed by one row per CircleItemBean, so position 0 is the
 * header and position n shows items[n-1]. getCount adds one row for the header and getItemViewType
 * picks the layout from the position. getView reuses recycled views through holders stored as tags
 * keyed by view type. It fills entity rows with the description, the circle name and a cover
 * loaded through FrescoBuilder.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.utils.FrescoBuilder;

import java.util.List;

public class CircleItemAdapter extends BaseAdapter {

    private List<CircleItemBean> items;
    private Context context;

    /**
     * View type ids returned by getItemViewType; they must stay below the count from
     * getViewTypeCount, which is 2.
     */
    private final int typeSplit = 0;
    private final int typeEntity = 1;

    public CircleItemAdapter(List<CircleItemBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Shifts by one because position 0 is the header, so position 3 reads items.get(2); returns
     * null only when no list is set.
     */
    public CircleItemBean getItemAt(int position) {
        return items != null ? items.get(position - 1) : null;
    }

    /**
     * Replaces the list without notifying, so callers must call notifyDataSetChanged for the list
     * to redraw.
     */
    public void setItems(List<CircleItemBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // One extra row for the header: three items give a count of 4, while a null list gives 0
        // and hides the header as well.
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return typeSplit;
        } else {
            return typeEntity;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = null;
        switch (getItemViewType(position)) {
            case typeSplit:
                SplitHeaderHolder splitHolder;
                // Tags are keyed by view-type id, so a recycled view is reused as a header only
                // when it carries a header holder; any other view is replaced by a freshly
                // inflated header layout.
                if (convertView != null && convertView.getTag(R.id.circle_list_type_split) != null) {
                    splitHolder = (SplitHeaderHolder)convertView.getTag(R.id.circle_list_type_split);
                } else {
                    splitHolder = new SplitHeaderHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.fragment_circle_item_split_search, parent, false);
                    splitHolder.nameView = (TextView) convertView.findViewById(R.id.tv_split_name);
                    convertView.setTag(R.id.circle_list_type_split, splitHolder);
                }
                currentView = convertView;
                break;
            case typeEntity:
                CircleItemHolder itemHolder;
                // A recycled view without the entity tag, such as a former header, is not reused;
                // a new entity layout is inflated and its holder attached.
                if (convertView != null && convertView.getTag(R.id.circle_list_type_entity) != null) {
                    itemHolder = (CircleItemHolder)convertView.getTag(R.id.circle_list_type_entity);
                } else {
                    itemHolder = new CircleItemHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.fragment_circle_item, parent, false);

                    itemHolder.coverView = (SimpleDraweeView) convertView.findViewById(R.id.drawee_view);
                    itemHolder.titleView = (TextView) convertView.findViewById(R.id.tv_circle_title);
                    itemHolder.descView = (TextView) convertView.findViewById(R.id.tv_circle_hint);

                    convertView.setTag(R.id.circle_list_type_entity, itemHolder);
                }

                // getItem goes through getItemAt, so this is items[position - 1]; the text and
                // cover are set only when that item is non-null.
                CircleItemBean item = (CircleItemBean) getItem(position);
                if (item != null) {
                    itemHolder.descView.setText(item.getDescript());
                    itemHolder.titleView.setText(item.getCircleName());
                    FrescoBuilder.getInstance().loadImage(context, item.getCoverUrl(), itemHolder.coverView);
                }
                currentView = convertView;
                break;
        }
        return currentView;
    }

    /**
     * Caches the child views of an entity row so that each bind skips the findViewById lookups.
     */
    private class CircleItemHolder {
        // 封面
        SimpleDraweeView coverView;
        // 圈子名
        TextView titleView;
        // 简介
        TextView descView;
    }

    // 分割标题
    private class SplitHeaderHolder {
        TextView nameView;
    }
}

/*
 * Backs a list of circles. getView inflates or recycles a row, caches its three views in a holder
 * stored under a dedicated tag key, and fills the title, description and cover image from the bean
 * at that position. The bean list is replaced through setItems or extended through addItems, and a
 * null list shows zero rows.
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

public class CircleListAdapter extends BaseAdapter {

    private List<CircleItemBean> items;
    private Context context;
    public CircleListAdapter(List<CircleItemBean> items, Context context){
        this.items = items;
        this.context = context;
    }

    /**
     * Returns null when no list is set; a position outside a non-null list still throws from
     * List.get.
     */
    public CircleItemBean getBean(int pos){
        return items!=null ? items.get(pos) : null;
    }

    public void setItems(List<CircleItemBean> items) {
        this.items = items;
    }

    /**
     * Appends into the current list in place, so the constructor or setItems must have supplied a
     * non-null, modifiable list; neither this method nor setItems calls notifyDataSetChanged, so
     * callers do that.
     */
    public void addItems(List<CircleItemBean> items){
        for(CircleItemBean item : items){
            this.items.add(item);
        }
    }


    @Override
    public int getCount() {
        return items!=null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleViewHolder holder;
        // A recycled view with no holder under this key is not reused but replaced by a fresh
        // inflation, so a view from another layout never reaches the cast below.
        if(convertView == null || convertView.getTag(R.id.circle_list_type_entity) == null) {
            holder = new CircleViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_circle_item,parent,false);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.drawee_view);
            holder.title = (TextView) convertView.findViewById(R.id.tv_circle_title);
            holder.hint = (TextView) convertView.findViewById(R.id.tv_circle_hint);
            convertView.setTag(R.id.circle_list_type_entity, holder);
        }else {
            holder = (CircleViewHolder) convertView.getTag(R.id.circle_list_type_entity);
        }

        CircleItemBean bean = getBean(position);

        if(bean!=null){
            holder.hint.setText(bean.getDescript());
            holder.title.setText(bean.getCircleName());
            FrescoBuilder.getInstance().loadImage(context, bean.getCoverUrl(),holder.avatar);
        }
        return convertView;
    }

    private class CircleViewHolder{
        SimpleDraweeView avatar;
        TextView title;
        TextView hint;
    }

}

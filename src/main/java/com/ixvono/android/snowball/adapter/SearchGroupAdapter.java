/*
 * Lists groups from a search, one GroupItemInfo per row, on top of BaseArrayAdapter. remove finds
 * the row by group id instead of object identity and refreshes the list itself. getView stores the
 * current item and holder in fields, builds the row once per new view, and binds avatar,
 * cleaned-up tags, name, member count, distance, description and hot mark. A tap on a row's click
 * layout opens the group screen for the id at that position.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchGroupAdapter extends BaseArrayAdapter<GroupItemInfo> {

    Context context;
    /**
     * Overwritten at the start of every getView, so holder and item are valid only inside one
     * getView call and must not be read elsewhere.
     */
    private GroupHolder holder;

    GroupItemInfo item;

    public SearchGroupAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void remove(GroupItemInfo object) {
        // Removes only the first row whose id equals the given object's id, then stops. Rows that
        // are null or have a null id are skipped. A null id in the argument matches nothing,
        // because equals(null) is false.
        int count = getCount();
        String id = object.getId();
        for (int i = 0; i < count; i++) {
            GroupItemInfo item = getItem(i);
            if (item == null) {
                continue;
            }
            if(item.getId()!=null) {//删除
                if (item.getId().equals(id)) {
                    super.remove(item);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void updateItem(GroupItemInfo groupItemInfo) {
        super.updateItem(groupItemInfo);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.item = getItem(position);
        if (convertView == null) {
            holder = new GroupHolder();
            // Inflated without a parent, so the root's layout parameters in item_search_group are
            // not applied.
            convertView = View.inflate(getContext(), R.layout.item_search_group, null);
            holder.clickLayout = (LinearLayout) convertView
                    .findViewById(R.id.item_add_ll);
            holder.avatarView = (AsyncImageView) convertView
                    .findViewById(R.id.create_activity_choose_ivheader);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.name_view);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.item_add_tvunrreadmsg);
            holder.distanceView = (TextView) convertView
                    .findViewById(R.id.distance_view);
            holder.descView = (TextView) convertView
                    .findViewById(R.id.descriptions_view);
            holder.tagsView = (TextView) convertView
                    .findViewById(R.id.group_label_desc);
            holder.hotView = (TextView) convertView
                    .findViewById(R.id.group_detail_hot);
            holder.tagIcon = (ImageView) convertView
                    .findViewById(R.id.group_label_icon);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(
                CommonUtils.getPicHeardUrl(getContext(), item.getPic()),
                holder.avatarView, SnowballApplication.getImageSmallOptionsInstance(),
                new GroupImageLoadListener2(this));
        // 标签
        String tags = item.getTags();
        // A null or empty tag string hides the icon and clears the text.
        if(tags!=null&&!"".equals(tags)) {
            // Removes one trailing comma before the commas become spaces. For example, "a,b,"
            // becomes "a,b" and then "a b". A lone "," is too short to trim and becomes " ".
            if (tags.endsWith(",")&&tags.length()>1) {
                tags = tags.substring(0, tags.length() - 1);
            }
            // 把tags的","逗号换成空格
            tags = tags.replaceAll(",", " ");
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagsView.setText(tags);
        } else {
            // INVISIBLE keeps the icon's space so rows with and without tags line up.
            holder.tagIcon.setVisibility(View.INVISIBLE);
            holder.tagsView.setText("");
        }
        holder.nameView.setText(item.getGroupname());
        // For example, a count of 12 shows as "12人".
        holder.countView.setText(item.getCount() + "人");
        holder.distanceView.setText(item.getDistance());
        holder.descView.setText(item.getDesc());
        // Only a hot value of 1 shows the hot mark; any other value hides it.
        if(item.getHot()==1){
            holder.hotView.setVisibility(View.VISIBLE);
        }else{
            holder.hotView.setVisibility(View.GONE);
        }

        // The listener keeps the position, not the item, so the group id is read at tap time. If
        // the list changes between binding and the tap, it uses whatever row is then at that
        // position.
        holder.clickLayout.setOnClickListener(new GroupItemClickListener(position));

        return convertView;
    }

    class GroupItemClickListener implements View.OnClickListener {

        int position;
        public GroupItemClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            GotoActivityActions.gotoGroupMainActivity(context, getItem(position).getId(), true);
        }

    }


}

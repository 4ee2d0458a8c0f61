/*
 * Displays a RecyclerView list of dates with section headers mixed in, all from one list of
 * DateBean. getItemViewType maps each bean's date type to view type 0 for headers or 1 for
 * ordinary dates, createHolder inflates the matching layout and holder, and the base class's
 * onBindViewHolder then calls that holder's bind. Header rows show one of two fixed titles, while
 * item rows fill in the user, date, time, address, type and like count.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.utils.DateUtils4;
import com.ixvono.android.snowball.utils.FrescoBuilder;

public class DateListAdapter2 extends ListRecyclerAdapter<DateBean> {

    private Context context;

    public DateListAdapter2(Context context) {
        super(context);
        this.context = context;
    }

    // date types -1 and -2 mark section headers
    @Override
    public int getItemViewType(int position) {
        DateBean dateBean = getItem(position);
        int dateType = dateBean.getDate_type();
        if (-1 == dateType || -2 == dateType) {
            return 0;
        }
        // Any other date type, including 0, gets view type 1 and the full date item layout.
        return 1;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * getItemViewType returns only 0 or 1; any other viewType passed here gets a blank view with a
     * DateDefaultHolder.
     */
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        ItemHolder holder;
        switch (viewType) {
            case 0:
                // Inflating with the parent but attachToRoot false gives the row the parent's
                // layout params while leaving RecyclerView to attach it.
                itemView = inflater.inflate(R.layout.date_list_header, parent, false);
                holder = new DateHeaderHolder(itemView);
                break;

            case 1:
                itemView = inflater.inflate(R.layout.date_list_item, parent, false);
                holder = new DateItemHolder(itemView);
                break;

            default:
                itemView = new View(parent.getContext());
                holder = new DateDefaultHolder(this, itemView);
                break;
        }
        return holder;
    }

    private class DateHeaderHolder extends ItemHolder {

        TextView headerText;

        public DateHeaderHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.list_item_header);
        }

        @Override
        public void bind(DateBean item) {
            super.bind(item);
            // Type -1 gets the dating title; any other header type, which is -2 here, gets the
            // finished title.
            if (item.getDate_type() == -1) {
                headerText.setText(R.string.dating);
            } else {
                headerText.setText(R.string.date_finished);
            }
        }
    }

    private class DateItemHolder extends ItemHolder {

        SimpleDraweeView avatar;
        TextView userInfo;
        TextView dateTitle;
        TextView dateView;
        TextView timeView;
        TextView addressView;
        TextView typeView;
        TextView zanView;
        View recommendBadge;
        ImageView onlineIcon;

        public DateItemHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            onlineIcon = (ImageView) itemView.findViewById(R.id.user_online);
            userInfo = (TextView) itemView.findViewById(R.id.user_info);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            dateView = (TextView) itemView.findViewById(R.id.date_date);
            timeView = (TextView) itemView.findViewById(R.id.date_time);
            addressView = (TextView) itemView.findViewById(R.id.date_address);
            typeView = (TextView) itemView.findViewById(R.id.date_type);
            zanView = (TextView) itemView.findViewById(R.id.date_zan);
            recommendBadge = itemView.findViewById(R.id.date_rec);
        }

        @Override
        public void bind(DateBean item) {
            super.bind(item);
            if (item.getUser() != null) {
                // The online icon is hidden both for an offline user (online 0) and when the date
                // has no user; INVISIBLE keeps its space in the layout.
                if (item.getUser().getOnline() == 0) onlineIcon.setVisibility(View.INVISIBLE);
                else onlineIcon.setVisibility(View.VISIBLE);
            } else onlineIcon.setVisibility(View.INVISIBLE);
            userInfo.setText(item.getUser().getUsername());
            String url = item.getUser().getSmall_avatar();
            FrescoBuilder.getInstance().loadImage(context, url, avatar);

            // The badge appears only for is_recommend 1; GONE also removes its space.
            if (item.getIs_recommend() == 1) {
                recommendBadge.setVisibility(View.VISIBLE);
            } else recommendBadge.setVisibility(View.GONE);

            dateTitle.setText(item.getDate_title());
            // Date time is treated as seconds and scaled to milliseconds, e.g. 1500000000 becomes
            // 1500000000000, and the date and time fields are both formatted from that one
            // instant.
            long date = item.getDate_time() * 1000L;
            dateView.setText(DateUtils4.formatWithPattern(date, "yyyy-MM-dd"));
            timeView.setText(DateUtils4.formatWithPattern(date, "HH:mm"));
            addressView.setText(item.getDate_address());
            // The type index is date type minus one, so type 1 reads the first entry of the
            // data_type array and type 2 the second.
            String[] typeArray = DateListAdapter2.this.getContext().getResources().getStringArray(R.array.data_type);
            String type = typeArray[item.getDate_type() - 1];
            typeView.setText(type);
            // String.valueOf keeps setText from taking the count as a string resource id.
            zanView.setText(String.valueOf(item.getZan_num()));
        }
    }
}

/*
 * RecyclerView adapter that lists Recharge records. Each row is inflated from profit_item into a
 * NotificationViewHolder, whose constructor has ButterKnife fill its three TextViews. bindData
 * first runs the base class binding, then writes the formatted timestamp, the amount and the
 * description.
 */
package com.ixvono.android.snowball.activity.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.live.Recharge;
import com.zank.lib.util.DateUtils;

public class ProfitAdapter extends BaseRecyclerAdapter {

    public ProfitAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerAdapter<Recharge>.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params resolve.
        View view = inflater.inflate(R.layout.profit_item, parent, false);
        return new NotificationViewHolder(view);
    }


    public class NotificationViewHolder extends BaseRecyclerAdapter<Recharge>.BaseViewHolder {
        @Bind(R.id.date)
        TextView mDate;
        @Bind(R.id.content)
        TextView mContent;
        @Bind(R.id.title)
        TextView mTitle;


        public NotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void bindData(Recharge data, int position) {
            super.bindData(data, position);
            // DateUtils.formatTime turns the record's timestamp into the text for the date column.
            mDate.setText(DateUtils.formatTime(data.getTimestamp()));
            mContent.setText(data.getAmount());
            mTitle.setText(data.getDesc());
        }

    }

}

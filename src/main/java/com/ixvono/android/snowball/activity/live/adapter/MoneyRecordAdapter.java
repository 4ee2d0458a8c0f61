/*
 * Lists LiveBillboardOutgo entries in a recycler. The base adapter holds the data,
 * onCreateViewHolder inflates money_record_item for each row, and RecordViewHolder finds its three
 * views once and fills them on every bind.
 */
package com.ixvono.android.snowball.activity.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.live.LiveBillboardOutgo;
import com.ixvono.android.snowball.utils.ImageLoader;

/**
 * The people who gave an anchor red packets: avatar, name and the amount given.
 */
public class MoneyRecordAdapter extends BaseRecyclerAdapter<LiveBillboardOutgo> {

    public MoneyRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(inflate(parent, R.layout.money_record_item));
    }

    public class RecordViewHolder extends BaseViewHolder {
        SimpleDraweeView mAvatar;
        TextView mName;
        TextView mAmount;

        /**
         * The views are found once per holder, so rebinding a recycled row only sets values.
         */
        public RecordViewHolder(View itemView) {
            super(itemView);
            mAvatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            mName = (TextView) itemView.findViewById(R.id.name);
            mAmount = (TextView) itemView.findViewById(R.id.amount);
        }

        @Override
        public void bindData(LiveBillboardOutgo data, int position) {
            // The avatar is loaded through ImageLoader from the entry's avatar value.
            ImageLoader.load(data.getAvatar(), mAvatar);
            mName.setText(data.getNickname());
            // The amount is formatted through the amount_s string resource rather than shown raw.
            mAmount.setText(getContext().getString(R.string.amount_s, data.getAmount()));
        }
    }
}

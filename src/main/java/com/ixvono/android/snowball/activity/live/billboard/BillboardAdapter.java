/*
 * RecyclerView adapter for leaderboard rows built from LiveBillboard entries. Each row is inflated
 * from red_table_item into a RedTableViewHolder, and ButterKnife fills its views. bindData turns
 * the list position into the displayed rank and spreads the rank over two text views. It then
 * loads the avatar and sets the nickname and the formatted amount.
 */
package com.ixvono.android.snowball.activity.live.billboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.live.LiveBillboard;
import com.ixvono.android.snowball.utils.ImageLoader;

public class BillboardAdapter extends BaseRecyclerAdapter {
    public BillboardAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerAdapter<LiveBillboard>.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, R.layout.red_table_item);
        return new RedTableViewHolder(view);
    }


    public class RedTableViewHolder extends BaseRecyclerAdapter<LiveBillboard>.BaseViewHolder {
        @Bind(R.id.rank_1)
        TextView mRank1;
        @Bind(R.id.rank_2)
        TextView mRank2;
        @Bind(R.id.avatar)
        SimpleDraweeView mAvatar;
        @Bind(R.id.name)
        TextView mName;
        @Bind(R.id.amount)
        TextView mAmount;

        public RedTableViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(LiveBillboard data, int position) {
            super.bindData(data, position);
            // the first three ranks are shown outside this list
            int rank = position + 4;
            // A single-digit rank goes entirely into mRank1, and mRank2 is hidden with INVISIBLE
            // so it keeps its space. For example, position 3 gives rank 7.
            if (rank < 10) {
                mRank1.setText(String.valueOf(rank));
                mRank2.setVisibility(View.INVISIBLE);
            } else {
                // A two-digit rank is split into tens and units. For example, position 10 gives
                // rank 14, shown as "1" and "4". From position 96 on, rank / 10 itself has two
                // digits: rank 100 shows "10" and "0".
                mRank1.setText(String.valueOf(rank / 10));
                mRank2.setVisibility(View.VISIBLE);
                mRank2.setText(String.valueOf(rank % 10));
            }
            ImageLoader.load(data.getAvatar(), mAvatar);
            mName.setText(data.getNickname());
            // The amount is formatted through the amount_s string resource, using the enclosing
            // adapter's context.
            mAmount.setText(BillboardAdapter.this.getContext().getString(R.string.amount_s, data.getAmount()));
        }
    }
}

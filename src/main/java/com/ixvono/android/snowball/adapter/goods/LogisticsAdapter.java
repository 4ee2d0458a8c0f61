/*
 * Shows each parcel tracking step in a RecyclerView row built by BaseRecyclerAdapter. Each view
 * holder fills its time and description from one Track when bound.
 */
package com.ixvono.android.snowball.adapter.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.goods.Track;

/**
 * The steps of a parcel's way, newest first: when and what happened.
 */
public class LogisticsAdapter extends BaseRecyclerAdapter<Track> {

    public LogisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row has the same layout, so viewType is ignored.
        return new TrackViewHolder(inflate(parent, R.layout.logistics_track_item));
    }

    class TrackViewHolder extends BaseViewHolder {
        final TextView timeView;
        final TextView contextView;

        TrackViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time);
            contextView = (TextView) itemView.findViewById(R.id.content);
        }

        @Override
        public void bindData(Track data, int position) {
            timeView.setText(data.getTime());
            contextView.setText(data.getContext());
        }
    }
}

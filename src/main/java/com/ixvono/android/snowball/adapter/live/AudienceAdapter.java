/*
 * Keeps the list of avatars for a live room's viewers. addUsers feeds the adapter one viewer at a
 * time, and each holder loads that viewer's avatar URL into its drawee view when bound.
 */
package com.ixvono.android.snowball.adapter.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.live.LiveUser;
import com.ixvono.android.snowball.utils.ImageLoader;

/**
 * The avatars of the viewers of a live room, in a row.
 */
public class AudienceAdapter extends BaseRecyclerAdapter<LiveUser> {

    public AudienceAdapter(Context context) {
        super(context);
    }

    /**
     * Adds the viewers in order; a slot whose viewer couldn't be loaded is left out.
     */
    public void addUsers(LiveUser[] users) {
        // A null array throws here. Null entries are skipped, so bindData never receives a null
        // LiveUser. Their slots are dropped rather than shown empty, which shifts later viewers up
        // one position.
        for (LiveUser user : users) {
            if (user != null) {
                add(user);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudienceViewHolder(inflate(parent, R.layout.live_audience_item));
    }

    /**
     * This is an inner (non-static) holder, so it can call the BaseViewHolder constructor with a
     * plain super.
     */
    public class AudienceViewHolder extends BaseViewHolder {
        final SimpleDraweeView mAvatar;

        public AudienceViewHolder(View itemView) {
            super(itemView);
            mAvatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
        }

        @Override
        public void bindData(LiveUser data, int position) {
            ImageLoader.load(data.getAvatar(), mAvatar);
        }
    }
}

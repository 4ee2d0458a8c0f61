/*
 * List of liking users, shown with base_user_item and the base UserViewHolder, so only the common
 * user fields appear.
 */
package com.ixvono.android.snowball.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.user.LikeUserBean;

public class LikeUserAdapter extends BaseUserAdapter<LikeUserBean> {

    public LikeUserAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLikeHolder(parent, viewType);
    }

    /**
     * Ignores viewType and returns the same base holder for every row; the layout must hold the
     * ids UserViewHolder looks up.
     */
    public ListRecyclerAdapter<LikeUserBean>.ItemHolder createLikeHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_user_item, parent, false);
        return new UserViewHolder(itemView);
    }
}

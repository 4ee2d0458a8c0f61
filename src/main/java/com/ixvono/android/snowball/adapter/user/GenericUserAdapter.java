/*
 * Plain user list: every row uses base_user_item and the base UserViewHolder, so only the common
 * user fields are shown.
 */
package com.ixvono.android.snowball.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.user.BaseUserBean;

public class GenericUserAdapter extends BaseUserAdapter<BaseUserBean> {


    public GenericUserAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGenericHolder(parent, viewType);
    }

    /**
     * The layout must contain the avatar, username and desc ids that UserViewHolder looks up; no
     * view type switch is made.
     */
    public ListRecyclerAdapter<BaseUserBean>.ItemHolder createGenericHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_user_item, parent, false);
        return new UserViewHolder(itemView);
    }
}

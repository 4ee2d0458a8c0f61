/*
 * Member list built on base_user_item. Its holder adds a distance text to the common user fields,
 * written into the view with the info id after the base bind.
 */
package com.ixvono.android.snowball.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.user.MemberBean;

public class MemberAdapter extends BaseUserAdapter<MemberBean> {

    public MemberAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberHolder(parent, viewType);
    }

    /**
     * Every row gets a MemberViewHolder; base_user_item must also contain the info view it looks
     * up.
     */
    public ListRecyclerAdapter<MemberBean>.ItemHolder createMemberHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_user_item, parent, false);
        return new MemberViewHolder(itemView);
    }


    /**
     * Extends UserViewHolder so the avatar, name and description are bound first, then the
     * distance.
     */
    class MemberViewHolder extends BaseUserAdapter<MemberBean>.UserViewHolder{
        TextView distanceView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            distanceView = (TextView) itemView.findViewById(R.id.info);
        }

        @Override
        public void bind(MemberBean item) {
            super.bind(item);
            // The distance string is shown as given, with no formatting or empty check.
            distanceView.setText(item.getDistance());
        }
    }
}

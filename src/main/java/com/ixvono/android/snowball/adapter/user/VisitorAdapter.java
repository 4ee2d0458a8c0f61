/*
 * Visitor list built on base_user_item. Its holder adds the visit time, written into the view with
 * the info id after the common user fields are bound.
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
import com.ixvono.android.snowball.bean.user.VisitorBean;

public class VisitorAdapter extends BaseUserAdapter<VisitorBean> {

    public VisitorAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVisitorHolder(parent, viewType);
    }

    /**
     * Every row gets a VisitorViewHolder; base_user_item must contain the info view in addition to
     * the base user ids.
     */
    public ListRecyclerAdapter<VisitorBean>.ItemHolder createVisitorHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_user_item, parent, false);
        return new VisitorViewHolder(itemView);
    }

    /**
     * Extends UserViewHolder so the common fields are bound first and the visit time is set last.
     */
    class VisitorViewHolder extends BaseUserAdapter<VisitorBean>.UserViewHolder{
        TextView visitTimeView;

        public VisitorViewHolder(View itemView) {
            super(itemView);
            visitTimeView = (TextView) itemView.findViewById(R.id.info);
        }

        @Override
        public void bind(VisitorBean item) {
            super.bind(item);
            // The visit time is shown as given, with no formatting or empty check.
            visitTimeView.setText(item.getVisitTime());
        }
    }
}

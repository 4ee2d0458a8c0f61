/*
 * Lists requests to join a date, each row with an avatar, a name and, depending on status, either
 * accept and reject buttons or a status label. The adapter holds three callback slots filled by
 * its setters. bindRequest attaches small per-row click listeners from this package that look up
 * those slots when clicked and hand back the row's DateRequest. The request list is shared with
 * the caller and must not be null, since getCount and getItem read it directly.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.DateRequest;
import com.ixvono.android.snowball.utils.CollectionUtils;
import com.ixvono.android.snowball.utils.ImageConfig;

import java.util.List;

public class DateRequestAdapter extends BaseAdapter {
    private Context context;
    public List<DateRequest> requests = null;
    OnRejectListener rejectListener;
    OnAcceptListener acceptListener;
    /**
     * Package-private so the click listener classes can read them when a click arrives; each stays
     * null until its setter is called.
     */
    OnAvatarClickListener avatarClickListener;

    public interface OnAcceptListener{
        public void onClick(DateRequest request);
    }

    public interface OnRejectListener{
        public void onClick(DateRequest request);
    }

    public interface OnAvatarClickListener{
        public void onClick(DateRequest request);
    }

    public DateRequestAdapter(Context context, List<DateRequest> requests){
        this.context = context;
        this.requests = requests;
    }

    public void setOnRejectListener(OnRejectListener l){
        rejectListener = l;
    }

    public void setOnAcceptListener(OnAcceptListener l){
        acceptListener = l;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener l){
        avatarClickListener = l;
    }

    /**
     * Passes both lists to CollectionUtils.merge; the field keeps referring to the same list, and
     * no refresh is triggered here.
     */
    public void updateRequests(List<DateRequest> other){
        CollectionUtils.merge(this.requests, other);
    }

    @Override
    public int getCount() {
        return requests.size();
    }

    @Override
    public Object getItem(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DateRequest request = requests.get(i);
        DateRequestViewHolder holder;
        // A new row gets its holder from the constructor, which also sets the holder as the view's
        // tag for later recycling.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.date_request_list_item,viewGroup,false);
            holder = new DateRequestViewHolder(view);
        }else {
            holder = (DateRequestViewHolder) view.getTag();
        }

        bindRequest(request,holder,i);
        return view;
    }

    private void bindRequest(DateRequest request, DateRequestViewHolder holder, int position){
        holder.username.setText(request.getUsername());
        // Status 1 shows the two buttons and binds fresh listeners for this request; 2 and 3 hide
        // the buttons and show the accepted or rejected text; any other value leaves the
        // visibilities and listeners the recycled row already had.
        switch (request.getDate_accept_status()){
            case 1:
                holder.acceptButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
                // These listeners read acceptListener and rejectListener only at click time, so
                // the setters can be called after binding but must be called before a button is
                // clicked.
                holder.acceptButton.setOnClickListener(new AcceptClickListener(DateRequestAdapter.this, request));
                holder.rejectButton.setOnClickListener(new RejectClickListener(DateRequestAdapter.this, request));
                break;

            case 2:
                holder.acceptButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(R.string.accepted);
                break;

            case 3:
                holder.acceptButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(R.string.rejected);
                break;
        }

        String avatar = request.getSmall_avatar();
        // Avatars here load through ImageLoader with shared display options instead of Fresco, so the
        // holder uses a plain ImageView.
        ImageLoader.getInstance().displayImage(avatar, holder.avatar, ImageConfig.getInstance().getDefaultOptions());
        // Set on every bind so a recycled row reports the request it currently shows.
        holder.avatar.setOnClickListener(new AvatarClickListener(DateRequestAdapter.this, request));
        holder.desc.setText(R.string.join_date_request);
    }


    private class DateRequestViewHolder{
        ImageView avatar;
        TextView desc;
        TextView username;
        TextView status;
        TextView acceptButton;
        TextView rejectButton;
        public DateRequestViewHolder(View view){
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            this.avatar = avatar;
            TextView desc = (TextView) view.findViewById(R.id.desc);
            this.desc = desc;
            TextView username = (TextView) view.findViewById(R.id.username);
            this.username = username;
            TextView accept = (TextView) view.findViewById(R.id.accept);
            this.acceptButton = accept;
            TextView reject = (TextView) view.findViewById(R.id.reject);
            this.rejectButton = reject;
            TextView status = (TextView) view.findViewById(R.id.status);
            this.status = status;
            view.setTag(this);
        }
    }
}

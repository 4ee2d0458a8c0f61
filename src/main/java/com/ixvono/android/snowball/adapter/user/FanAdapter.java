/*
 * Fan list with a follow button on each row. bind labels the button from followStatus and attaches
 * a FollowClickListener for that item. A click follows at once when the status is "0"; otherwise
 * it asks for confirmation, and UnfollowConfirmListener then calls unfollowUser. Both service
 * calls report back through result listeners, which set the fan's new status on the bean and
 * refresh the whole adapter.
 */
package com.ixvono.android.snowball.adapter.user;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.user.FanBean;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;

public class FanAdapter extends BaseUserAdapter<FanBean> {
    /**
     * One service instance per adapter, shared by all its holders through FanAdapter.this.
     */
    UserService userService;

    public FanAdapter(Context context) {
        super(context);
        userService = new UserServiceImpl(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFanHolder(parent, viewType);
    }


    /**
     * Inflates fan_item, which must hold the base user ids plus the follow button.
     */
    public ListRecyclerAdapter<FanBean>.ItemHolder createFanHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fan_item, parent, false);
        return new FanViewHolder(itemView);
    }

    class FanViewHolder extends BaseUserAdapter<FanBean>.UserViewHolder {

        TextView followButton;
        public FanViewHolder(View itemView) {
            super(itemView);
            followButton = (TextView) itemView.findViewById(R.id.follow);
        }

        /**
         * Lets the listener classes in this package reach the outer adapter for its context and
         * for notifyDataSetChanged.
         */
        FanAdapter getAdapter() {
            return FanAdapter.this;
        }

        /**
         * A status of "0" means not followed, so following needs no prompt; "1" or "2" open the
         * unfollow confirmation.
         */
        void onFollowClicked(FanBean fan) {
            if("0".equals(fan.getFollowStatus())) {
                followUser(fan);
            } else {
                // The dialog cannot be dismissed without a choice. The positive button, labelled
                // cancel, only closes it; the negative button, labelled ok, unfollows.
                new AlertDialog.Builder(getContext())
                    .setMessage(R.string.confirm_unfollow)
                    .setCancelable(false)
                    .setPositiveButton(R.string.cancel, new CancelDialogListener(this))
                    .setNegativeButton(R.string.ok, new UnfollowConfirmListener(this, fan))
                    .show();
            }
        }

        private void followUser(FanBean fan) {
            FanAdapter.this.userService.followUser(fan.getUid(), new FollowResultListener(this, fan));
        }

        /**
         * Package-private so UnfollowConfirmListener can call it once the user confirms.
         */
        final void unfollowUser(FanBean fan) {
            FanAdapter.this.userService.unFollowUser(fan.getUid(), new UnfollowResultListener(this, fan));
        }

        @Override
        public void bind(FanBean item) {
            super.bind(item);
            // "1" and "2" get their own labels; any other value, including "0" or null, shows the
            // plain follow label.
            if("1".equals(item.getFollowStatus())) {
                followButton.setText(R.string.follow_y);
            } else if("2".equals(item.getFollowStatus())) {
                followButton.setText(R.string.follow_xh);
            } else {
                followButton.setText(R.string.follow);
            }
            // A new listener is attached on each bind so a recycled holder acts on the fan it
            // currently shows.
            followButton.setOnClickListener(new FollowClickListener(this, item));
        }
    }
}

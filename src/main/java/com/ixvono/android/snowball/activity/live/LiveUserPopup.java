/*
 * Shows a live-room user card as a dialog fragment. newInstance packs the user, the room ids and
 * the ownership flags into the arguments, and onCreate reads them back. onCreateView fills in the
 * name and avatar at once, then loadDetail asks LiveServiceImpl for the rest. The follow and block
 * buttons stay disabled until showDetail has a detail, and each tap disables its button while its
 * request runs. After a successful block or unblock, loadDetail runs again, so the block label
 * follows the latest detail fetched.
 */
package com.ixvono.android.snowball.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.base.BaseDialogFragment;
import com.ixvono.android.snowball.bean.live.LiveUser;
import com.ixvono.android.snowball.bean.user.LiveUserDetail;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.LiveServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.event.FollowEvent;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import de.greenrobot.event.EventBus;

/**
 * The card of a user in a live room: avatar, name, place, follows and fans, and what was given and
 * earned in lives. Others can be followed; the anchor can also silence a viewer or let them talk
 * again.
 */
public class LiveUserPopup extends BaseDialogFragment implements View.OnClickListener {

    LiveUser user;
    String roomId;
    String chatRoomId;
    /**
     * True when the viewer is the room's anchor. Together with userIsOwner, it decides whether the
     * block button is shown.
     */
    boolean selfIsOwner;
    boolean userIsOwner;
    /**
     * Null until the first detail reply. The block button is disabled until showDetail has run,
     * which keeps onClick from reading detail before it is loaded.
     */
    LiveUserDetail detail;

    SimpleDraweeView avatarView;
    TextView nameView;
    TextView placeView;
    TextView countView;
    TextView moneyView;
    TextView followView;
    TextView blockView;

    public static LiveUserPopup newInstance(LiveUser user, String roomId, String chatRoomId, boolean selfIsOwner, boolean userIsOwner) {
        // The values travel in the fragment's arguments, which Android keeps when it recreates the
        // fragment, rather than in fields set from outside.
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        args.putString("room_id", roomId);
        args.putString("chat_room_id", chatRoomId);
        args.putBoolean("self_is_owner", selfIsOwner);
        args.putBoolean("user_is_owner", userIsOwner);
        LiveUserPopup popup = new LiveUserPopup();
        popup.setArguments(args);
        return popup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = getArguments().getParcelable("user");
        roomId = getArguments().getString("room_id");
        chatRoomId = getArguments().getString("chat_room_id");
        selfIsOwner = getArguments().getBoolean("self_is_owner");
        userIsOwner = getArguments().getBoolean("user_is_owner");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_user_popup, container, false);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar);
        nameView = (TextView) view.findViewById(R.id.username);
        placeView = (TextView) view.findViewById(R.id.location);
        countView = (TextView) view.findViewById(R.id.follow_fans);
        moneyView = (TextView) view.findViewById(R.id.live_money);
        followView = (TextView) view.findViewById(R.id.follow);
        blockView = (TextView) view.findViewById(R.id.block);

        ImageLoader.load(user.getAvatar(), avatarView);
        nameView.setText(user.getUsername());
        // Compares the card's uid with the logged-in uid. TextUtils.equals also counts two nulls
        // as equal.
        boolean self = TextUtils.equals(user.getUid(), UserSession.getInstance().getUserId());
        followView.setVisibility(self ? View.GONE : View.VISIBLE);
        // Disabled until showDetail knows whether this user is already followed.
        followView.setEnabled(false);
        followView.setOnClickListener(this);
        // Only an anchor looking at someone who is not the anchor sees the block button.
        blockView.setVisibility(selfIsOwner && !userIsOwner ? View.VISIBLE : View.GONE);
        blockView.setEnabled(false);
        blockView.setOnClickListener(this);
        loadDetail();
        return view;
    }

    private void loadDetail() {
        // Also reused after a block or unblock to refresh the card. Replies that arrive once the
        // dialog has detached change nothing.
        new LiveServiceImpl(getActivity()).getLiveUserInfo(user.getUid(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                detail = (LiveUserDetail) response.getModel("data");
                if (getActivity() != null && detail != null) {
                    showDetail();
                }
            }

            @Override
            public void onFailure(NetError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    final void showDetail() {
        // The location format is filled with the province first, then the city.
        placeView.setText(getString(R.string.location_s, detail.getProvince(), detail.getCity()));
        countView.setText(getString(R.string.follow_fans_s, detail.getFollowNum(), detail.getFansNum()));
        // Outlay and income are turned into strings with String.valueOf before formatting.
        moneyView.setText(getString(R.string.live_money_s, String.valueOf(detail.getLiveOutlay()), String.valueOf(detail.getLiveIncome())));
        followView.setText(detail.isFollow() ? R.string.followed : R.string.follow);
        // There is no unfollow on this card: once the user is followed, the button stays disabled.
        followView.setEnabled(!detail.isFollow());
        // A ban flag of 1 labels the button unblock_voice; any other value labels it block_voice.
        // onClick uses the same flag to pick the request.
        blockView.setText(detail.getIsBanVoice() == 1 ? R.string.unblock_voice : R.string.block_voice);
        blockView.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v == followView) {
            // Disabled for the duration of the request. onResultEnd enables it again only on
            // failure, so after a success it stays disabled, matching what showDetail does for a
            // followed user.
            followView.setEnabled(false);
            new UserServiceImpl(getActivity()).liveFollow(user.getUid(), roomId, chatRoomId, new AbstractServiceImpl.ResultListener() {
                @Override
                public void onSuccess(ResultSupport result) {
                    if (userIsOwner) {
                        // Only a follow of the anchor is broadcast as a FollowEvent. It is posted
                        // even if the dialog is gone by then.
                        EventBus.getDefault().post(new FollowEvent(true));
                    }
                    if (getActivity() != null) {
                        followView.setText(R.string.followed);
                    }
                }

                @Override
                public void onResultEnd(boolean success) {
                    if (!success && getActivity() != null) {
                        followView.setEnabled(true);
                    }
                }
            });
        } else if (v == blockView) {
            blockView.setEnabled(false);
            NetCallback callback = new NetCallback() {
                @Override
                public void onSuccess(NetResponse response) {
                    // The reloaded detail updates the label and re-enables the button through
                    // showDetail.
                    loadDetail();
                }

                @Override
                public void onFailure(NetError error) {
                    // Only a failure re-enables the button here, leaving the label and detail as
                    // they were.
                    if (getActivity() != null) {
                        blockView.setEnabled(true);
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // The current flag picks the request, so each tap asks for the opposite of the state
            // the button label was built from.
            if (detail.getIsBanVoice() == 1) {
                new LiveServiceImpl(getActivity()).unblockVoice(user.getUid(), roomId, chatRoomId, callback);
            } else {
                new LiveServiceImpl(getActivity()).blockVoice(user.getUid(), roomId, chatRoomId, callback);
            }
        }
    }
}

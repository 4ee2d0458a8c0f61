/*
 * Runs a live-room screen, showing one room's host, audience, chat, danmaku and red packets and
 * feeding them from chat-room messages. The views are set up before the room from the LiveInfo
 * argument is joined. ChatMessageListener filters incoming messages and posts them to
 * UiMessageHandler on the main thread, which routes them by their "type" attribute to the chat
 * list, the danmaku overlay, a subclass hook or UpdateHandler. UpdateHandler coalesces bursts into
 * single reloads of room info and red packets. Subclasses supply the layout, live type, activity
 * state and share-sheet attachment, and may override ringing and block handling.
 */
package com.ixvono.android.snowball.activity.live;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.base.BaseCommonFragment;
import com.ixvono.android.snowball.activity.live.billboard.RoomBillboardTabFragment;
import com.ixvono.android.snowball.adapter.live.AudienceAdapter;
import com.ixvono.android.snowball.adapter.live.LiveMsgAdapter;
import com.ixvono.android.snowball.adapter.live.LiveRpAdapter;
import com.ixvono.android.snowball.bean.live.LiveInfo;
import com.ixvono.android.snowball.bean.live.LiveMsg;
import com.ixvono.android.snowball.bean.live.LiveMsgComment;
import com.ixvono.android.snowball.bean.live.LiveMsgRedPacket;
import com.ixvono.android.snowball.bean.live.LivePlayerInfo;
import com.ixvono.android.snowball.bean.live.LiveUser;
import com.ixvono.android.snowball.biz.service.LiveService;
import com.ixvono.android.snowball.biz.service.impl.LiveServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.RedPacketServiceImpl;
import com.ixvono.android.snowball.utils.AppUtils;
import com.ixvono.android.snowball.utils.BottomBarHelper;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.widget.live.DanmakuView;
import com.ixvono.android.snowball.widget.live.GoldAnimLayout;
import com.ixvono.android.snowball.widget.live.RedPakcetView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.zank.lib.util.DisplayUtils;
import com.zank.lib.util.Logger;
import com.baidu.xf.android.widget.upgrade.util.ApkInfoHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The host activity must implement OnLiveEndListener, and the arguments must carry the room's
 * LiveInfo under "key_room_id".
 */
public abstract class LiveFragment extends BaseCommonFragment {
    //============constant===================
    public static final int MSG_CHAT = 10;
    /**
     * Like MSG_CHAT, these are values of the int "type" attribute on room messages, which
     * UiMessageHandler switches on as Message.what.
     */
    public static final int MSG_ROOM_INFO = 11;
    public static final int MSG_SYSTEM_CHAT = 12;
    public static final int MSG_DANMAKU = 13;
    public static final int MSG_RED_PACKET = 16;
    public static final int MSG_BLOCK = 15;
    public static final int MSG_NOTICE = 19;
    public static final int MSG_DANMAKU_ALT = 20;

    public static final int ACTION_CODE_DEFAULT = 101;

    /**
     * Inflated in onCreateView; it must contain every id bound below, or binding throws.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initLiveType();

    /**
     * Decides whether the close button asks for confirmation or finishes the activity at once.
     */
    protected abstract boolean isLiveActive();

    //============ui============
    @Bind(R.id.live_username)
    TextView mLiveUsername;
    @Bind(R.id.live_income)
    TextView mLiveIncome;
    @Bind(R.id.live_avatar)
    SimpleDraweeView mLiveAvatar;
    @Bind(R.id.live_user_verified)
    View mLiveUserVerified;
    @Bind(R.id.audience_number)
    TextView mAudienceNumber;
    @Bind(R.id.audience)
    RecyclerView mAudience;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.report)
    TextView mReport;
    @Bind(R.id.gold_animation)
    GoldAnimLayout mGoldAnim;
    @Bind(R.id.red_packet_anim)
    RedPakcetView mRedPakcetAnim;
    @Bind(R.id.red_packet_history)
    RecyclerView mRedPacketHistory;
    @Bind(R.id.msg)
    RecyclerView mMsg;
    @Bind(R.id.danmaku_view)
    DanmakuView mDanmakuView;

    //==================adapters====================
    AudienceAdapter audienceAdapter;
    LiveRpAdapter rpAdapter;
    LiveMsgAdapter msgAdapter;

    LiveService liveService;
    /**
     * Removed from the chat manager in onDestroy.
     */
    ChatMessageListener messageListener;
    LiveInfo liveInfo;
    LiveUser selfUser;

    OnLiveEndListener liveEndListener;
    /**
     * Created in onCreateView on the main thread, so messages posted from the chat SDK's callbacks
     * are handled on that thread.
     */
    private Handler uiHandler;
    private UpdateHandler updateHandler;

    /**
     * Holds up to 50 users keyed by uid and is seeded with selfUser, so loadAudience requests only
     * uids it has not kept.
     */
    android.support.v4.util.LruCache<String, LiveUser> userCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a LiveInfo under this key the next line throws; rpTimestamp starts at the enter
        // time, which is what the first red-packet pull is given.
        liveInfo = getArguments().getParcelable("key_room_id");
        rpTimestamp = liveInfo.getEnterTime();

        // Built from the session so the user popup can compare the viewer with the owner, and so
        // the viewer is already in the audience cache.
        selfUser = new LiveUser();
        selfUser.setUsername(UserSession.getInstance().getUsername());
        selfUser.setAvatar(UserSession.getInstance().getAvatar());
        selfUser.setUid(UserSession.getInstance().getUserId());
        selfUser.setVerified(UserSession.getInstance().getVerified());

        liveService = new LiveServiceImpl(getContext());
        messageListener = new ChatMessageListener();

        userCache = new android.support.v4.util.LruCache<>(50);
        userCache.put(selfUser.getUid(), selfUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);

        // Both handlers are made here, on the main thread, so they use its looper.
        uiHandler = new UiMessageHandler(this);
        updateHandler = new UpdateHandler(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Animations are stopped first because ButterKnife.unbind at the end nulls these fields.
        if (mDanmakuView != null) {
            mDanmakuView.clearComments();
        }
        if (mRedPakcetAnim != null) {
            mRedPakcetAnim.cancelAll();
        }
        if (mGoldAnim != null) {
            // Each coin runs its own property animation; a cancelled one ends and removes itself.
            for (int i = mGoldAnim.getChildCount() - 1; i >= 0; i--) {
                ViewCompat.animate(mGoldAnim.getChildAt(i)).cancel();
            }
        }

        // Marks the room's messages read, leaves the chat room and deletes the local conversation
        // together with its messages.
        EMConversation chat = EMClient.getInstance().chatManager().getConversation(liveInfo.getChatRoomId(), EMConversation.EMConversationType.ChatRoom, true);
        if (chat != null) {
            chat.markAllMessagesAsRead();
            EMClient.getInstance().chatroomManager().leaveChatRoom(liveInfo.getChatRoomId());
            EMClient.getInstance().chatManager().deleteConversation(liveInfo.getChatRoomId(), true);
        }

        // Drops routed messages and pending reloads so none run against views that are about to be
        // unbound; this must come before unbind.
        uiHandler.removeCallbacksAndMessages(null);
        updateHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageListener != null) {
            // Stops the chat SDK from calling this fragment once it is destroyed.
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews creates the adapters the message handlers write to, so it runs before the
        // room is joined.
        setupViews();
        joinChatRoom2();
    }

    final void joinChatRoom2() {
        // The join is skipped when the fragment is not attached; JoinRoomCallback receives this
        // fragment.
        if(isAdded()) {
            EMClient.getInstance().chatroomManager().joinChatRoom(liveInfo.getChatRoomId(), new JoinRoomCallback(this));
        }
    }

    private void setupViews() {
        // With no owner the header keeps its layout defaults; INVISIBLE keeps the badge's space,
        // so the name does not shift.
        if (liveInfo.getOwner() != null) {
            ImageLoader.load(liveInfo.getOwner().getAvatar(), mLiveAvatar);
            mLiveAvatar.setOnClickListener(new AvatarClickListener(this));
            mLiveUsername.setText(liveInfo.getOwner().getUsername());
            mLiveUserVerified.setVisibility(liveInfo.getOwner().isVerified() != 0 ? View.VISIBLE : View.INVISIBLE);
        }
        mLiveIncome.setText(getString(R.string.income_s, liveInfo.getIncome()));
        mTitle.setText(liveInfo.getTitle());
        mAudienceNumber.setText(getString(R.string.s_watching, liveInfo.getCount()));

        mAudience.setHasFixedSize(true);
        mAudience.addItemDecoration(new com.gelitenight.superrecyclerview.LinearSpacingDecoration(DisplayUtils.dpToPx(getContext(), 6.0F), 0));
        audienceAdapter = new AudienceAdapter(getContext());
        audienceAdapter.setOnItemClickListener(new AudienceItemListener(this));
        mAudience.setAdapter(audienceAdapter);
        // Only a LivePlayerInfo carries an initial audience list to preload.
        if (liveInfo instanceof LivePlayerInfo) {
            loadAudience(((LivePlayerInfo) liveInfo).getAudience());
        }

        mRedPacketHistory.setHasFixedSize(true);
        mRedPacketHistory.addItemDecoration(new com.gelitenight.superrecyclerview.LinearSpacingDecoration(DisplayUtils.dpToPx(getContext(), 4.0F), 0));
        rpAdapter = new LiveRpAdapter(getContext(), 5);
        rpAdapter.setOnItemClickListener(new RedPacketItemListener(this));
        mRedPacketHistory.setAdapter(rpAdapter);

        mRedPakcetAnim.setOnAnimFinishListener(new AnimFinishListener(this));

        mMsg.setHasFixedSize(true);
        mMsg.addItemDecoration(new com.gelitenight.superrecyclerview.LinearSpacingDecoration(DisplayUtils.dpToPx(getContext(), 4.0F), 0));
        msgAdapter = new LiveMsgAdapter(getContext(), 50);
        msgAdapter.setOnItemClickListener(new MsgItemListener(this));
        mMsg.setAdapter(msgAdapter);
    }

    @OnClick({R.id.live_user, R.id.red_table, R.id.close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_user:
                if (liveInfo != null && liveInfo.getOwner() != null) {
                    showUserPopup(liveInfo.getOwner());
                }
                break;
            case R.id.red_table:
                // With no owner, the billboard is opened with an empty user id.
                String userId = liveInfo.getOwner() == null ? "" : liveInfo.getOwner().getUid();
                RoomBillboardTabFragment fragment = RoomBillboardTabFragment.newInstance(liveInfo.getRoomId(), userId);
                fragment.show(getChildFragmentManager(), "red_table");

                break;
            case R.id.close:
                // An active live asks before quitting; otherwise the host activity is finished
                // directly.
                if(isLiveActive()) {
                    showQuitDialog();
                } else if(getActivity() != null){
                    getActivity().finish();
                }
                break;
        }
    }

    private void showQuitDialog() {
        // The negative button has no listener, so it only dismisses the dialog; the positive one
        // hands this fragment to QuitConfirmListener.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.quit_live_tip)
                .setPositiveButton(R.string.ok, new QuitConfirmListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The title is built from the owner's name and the live title, so liveInfo must have an owner;
     * the bottom bar is created for R.id.container, then the subclass attaches it.
     */
    public void shareLive(String url, String shareTitle) {
        if (getActivity() != null) {
            String title = getString(R.string.share_air_1, liveInfo.getOwner().getUsername(), liveInfo.getTitle());
            String content = getString(R.string.share_air);

            BottomBarHelper barHelper = BottomBarHelper.newInstance(getFragmentManager(),
                    R.id.container, null, title, content, url, liveInfo.getOwner().getAvatar());

            barHelper.setListener(new ShareDialogListener(this));
            attachShareDialog(barHelper);
        }
    }

    @OnClick(R.id.share)
    public void share(View view) {
        if (getActivity() != null && liveInfo != null) {
            shareLive(liveInfo.getShareUrl(), liveInfo.getTitle());
        }
    }

    protected abstract void attachShareDialog(BottomBarHelper helper);

    /**
     * Always consumes back and asks for confirmation, even when isLiveActive is false, unlike the
     * close button.
     */
    public boolean handleBackPress() {
        showQuitDialog();
        return true;
    }

    private class ChatMessageListener implements EMMessageListener {

        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // Keeps only chat-room messages addressed to this room. The "type" attribute becomes
            // Message.what (-1 if absent) and the raw message rides along as obj.
            for (EMMessage message : list) {
                if (message.getChatType() == EMMessage.ChatType.ChatRoom &&
                        TextUtils.equals(message.getTo(), liveInfo.getChatRoomId())) {
                    Message msg = uiHandler.obtainMessage(message.getIntAttribute("type", -1), message);
                    uiHandler.sendMessage(msg);
                }
            }
        }

        /**
         * The other callbacks are left empty; only ordinary received messages drive this screen.
         */
        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
        }
    }

    /**
     * The weak reference lets the fragment be collected while messages are queued; a message is
     * dropped once the fragment is gone or detached.
     */
    private static class UiMessageHandler extends Handler {
        final WeakReference<LiveFragment> fragmentRef;
        public UiMessageHandler(LiveFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            EMMessage rawMessage = (EMMessage) msg.obj;
            // MSG_CHAT and MSG_DANMAKU are accepted from anyone; every other type needs a sender
            // that AppUtils.isAdmin accepts. A type-20 message from an ordinary user is only
            // logged; a type -1 message from an admin matches no case and is ignored.
            if(msg.what == MSG_CHAT || msg.what == MSG_DANMAKU || AppUtils.isAdmin(rawMessage.getFrom())) {
                switch (msg.what) {
                    case MSG_CHAT:
                    case MSG_SYSTEM_CHAT:
                    case MSG_NOTICE:
                        LiveMsg liveMsg = LiveMsg.createMsg(rawMessage);
                        // createMsg returning null drops the message.
                        if (liveMsg == null) {
                            return;
                        }
                        Logger.log("oneMsg", "onMsgReceived " + ((LiveMsgComment)liveMsg).getContent());

                        fragment.msgAdapter.addMsg(liveMsg);
                        // Scrolls to the newest entry after each addition.
                        fragment.mMsg.smoothScrollToPosition(fragment.msgAdapter.getLastPosition());
                        break;

                    case MSG_ROOM_INFO:
                        Logger.log("oneMsg", "onMsgReceived: info");
                        // Removing the pending update and re-posting it 200 ms later coalesces
                        // bursts: room-info messages arriving 100 ms apart trigger one
                        // loadRoomInfo, 200 ms after the last.
                        fragment.updateHandler.removeMessages(UpdateHandler.MSG_UPDATE_ROOM_INFO);
                        fragment.updateHandler.sendEmptyMessageDelayed(UpdateHandler.MSG_UPDATE_ROOM_INFO, 200);
                        break;

                    case MSG_DANMAKU:
                    case MSG_DANMAKU_ALT:
                        Logger.log("oneMsg", "onMsgReceived: danmaku");
                        LiveMsgComment comment = (LiveMsgComment) LiveMsg.createMsg(rawMessage);
                        if (comment == null) {
                            return;
                        }
                        fragment.showDanmaku(comment);
                        break;

                    case MSG_BLOCK:
                        Logger.log("oneMsg", "onMsgReceived: block");
                        fragment.onBlockMessage(rawMessage);
                        break;

                    case MSG_RED_PACKET: {
                        Logger.log("oneMsg", "onMsgReceived: redPacket");
                        // A red-packet message schedules both a red-packet pull and a room-info
                        // reload, each coalesced the same way.
                        fragment.updateHandler.removeMessages(UpdateHandler.MSG_UPDATE_RED_PACKET);
                        fragment.updateHandler.sendEmptyMessageDelayed(UpdateHandler.MSG_UPDATE_RED_PACKET, 200);

                        fragment.updateHandler.removeMessages(UpdateHandler.MSG_UPDATE_ROOM_INFO);
                        fragment.updateHandler.sendEmptyMessageDelayed(UpdateHandler.MSG_UPDATE_ROOM_INFO, 200);
                        break;
                    }
                }
            } else {
                Logger.e("Receive a sever msg which doesn't come from admin user");
            }
        }
    }

    /**
     * Runs the coalesced reloads scheduled by UiMessageHandler; its what codes belong to this
     * handler only and do not overlap the MSG_ values in use.
     */
    private static class UpdateHandler extends Handler {
        public static final int MSG_UPDATE_ROOM_INFO = 0;
        public static final int MSG_UPDATE_RED_PACKET = 1;

        final WeakReference<LiveFragment> fragmentRef;
        public UpdateHandler(LiveFragment fragment) {
            fragmentRef = new WeakReference<LiveFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATE_ROOM_INFO:
                    Logger.log("oneMsg", "UPDATE_ROOM_INFO");
                    fragment.loadRoomInfo();
                    break;
                case MSG_UPDATE_RED_PACKET:
                    Logger.log("oneMsg", "UPDATE_RED_PACKET");
                    fragment.pullRedPackets();
                    break;
            }
        }
    }

    private void loadRoomInfo() {
        liveService.getLiveRoomInfo(liveInfo.getRoomId(), new RoomInfoCallback(this, this));
    }

    /**
     * Entries are uids. For ["a","b","c"] with only "a" cached, users[0] is set, uidsBuilder
     * becomes "b,c," and mapping is {b:1, c:2}.
     */
    void loadAudience(String [] audience) {
        if(audience == null) {
            return;
        }

        LiveUser [] users = new LiveUser[audience.length];
        StringBuilder uidsBuilder = new StringBuilder();

        Map<String, Integer> mapping = new HashMap<>(audience.length);
        for(int i = 0; i < audience.length;i++) {
            LiveUser cacheUser = userCache.get(audience[i]);
            if(cacheUser != null) {
                users[i] = cacheUser;
            } else {
                uidsBuilder.append(audience[i]).append(',');
                // An uncached uid listed twice keeps only its last index in mapping.
                mapping.put(audience[i], i);
            }
        }

        // When every uid was cached, or the list is empty, the adapter is refilled at once.
        // Otherwise the trailing comma is dropped and the missing users are fetched in one
        // request. The callback is given the slot mapping and the partly filled array.
        if(uidsBuilder.length() <= 0) {
            audienceAdapter.clear();
            audienceAdapter.addUsers(users);
        }
        else {
            uidsBuilder.deleteCharAt(uidsBuilder.length() - 1);
            liveService.getUserByUids(uidsBuilder.toString(), new AudienceLoadCallback(this,this, mapping, users));
        }
    }

    /**
     * Off by default; subclasses override it to ring when a red packet is shown.
     */
    protected boolean shouldRingOnRedPacket() {
        return false;
    }

    private void playRingtone() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int ringtoneMode = audioManager.getRingerMode();

        // Only silent mode skips the sound; vibrate mode still plays.
        if (ringtoneMode != AudioManager.RINGER_MODE_SILENT) {
            final Uri notification = Uri.parse("android.resource://" + ApkInfoHelper.getPackageName(getContext()) + "/2131034116");
            final Ringtone r = RingtoneManager.getRingtone(getContext(), notification);
            if (r != null && !r.isPlaying()) {
                String manufacturer = Build.MANUFACTURER;
                r.play();

                // On devices whose manufacturer name matches, RingtoneRetryRunnable is run
                // directly on this thread right after play(), not posted.
                if (manufacturer != null && manufacturer.toLowerCase().contains("samsung")) {
                    new RingtoneRetryRunnable(this, r).run();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects any host that does not implement OnLiveEndListener, failing at attach time
        // rather than later.
        if (activity instanceof OnLiveEndListener) {
            liveEndListener = (OnLiveEndListener) activity;
        } else {
            throw new IllegalStateException(String.format(Locale.getDefault(), "Activity %s must implement OnLiveEndListener", activity.getClass().getCanonicalName()));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        liveEndListener = null;
    }

    /**
     * The time passed to pullRpMsg; set from the room's enter time in onCreate.
     */
    long rpTimestamp = 0l;

    protected void pullRedPackets() {
        Logger.log("oneMsg", "pullRpMsg, timestamp: " + rpTimestamp);
        // A new service instance is created for each pull.
        new RedPacketServiceImpl(getContext()).pullRpMsg(liveInfo.getRoomId(), rpTimestamp, new RedPacketPullCallback(this, this));
    }

    protected void showRedPacket(LiveMsgRedPacket packet) {
        // Errors from ringing are swallowed so they never stop the packet from being shown.
        if(shouldRingOnRedPacket()) {
            try {
                playRingtone();
            } catch(Exception e) {}
        }

        // While the animation view is visible the packet animates there, and getShowGoldAnimation
        // above 0 adds a coin. Otherwise it only goes into the history list, scrolled to the
        // newest.
        if (mRedPakcetAnim.getVisibility() == View.VISIBLE) {
            mRedPakcetAnim.postPacket(packet);

            if (packet.getShowGoldAnimation() > 0) {
                mGoldAnim.addCoinView();
            }
        } else {
            rpAdapter.addPacket(packet);
            mRedPacketHistory.smoothScrollToPosition(rpAdapter.getLastPosition());
        }
    }

    /**
     * A danmaku is both shown floating and appended to the message list.
     */
    protected void showDanmaku(LiveMsgComment comment) {
        Logger.log("oneMsg", "onDanmakuReceived " + comment.getContent());

        mDanmakuView.postComment(comment);
        msgAdapter.addMsg(comment);
        mMsg.smoothScrollToPosition(msgAdapter.getLastPosition());
    }

    /**
     * Empty hook that subclasses override to handle block messages.
     */
    protected void onBlockMessage(EMMessage msg) {
    }

    private boolean isOwner(String uid) {
        // TextUtils.equals accepts a null uid, but the owner itself must be non-null.
        return TextUtils.equals(uid, liveInfo.getOwner().getUid());
    }

    void showUserPopup(LiveUser user) {
        // The popup gets two flags: whether the viewer owns the room and whether the shown user
        // does.
        LiveUserPopup.newInstance(user, liveInfo.getRoomId(), liveInfo.getChatRoomId(), isOwner(selfUser.getUid()), isOwner(user.getUid()))
            .show(getChildFragmentManager(), "dialog");
    }

    /**
     * Implemented by the host activity and held in liveEndListener between onAttach and onDetach.
     */
    public interface OnLiveEndListener {
        void onLiveEnd();
    }
}

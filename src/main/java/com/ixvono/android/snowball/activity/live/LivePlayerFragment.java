/*
 * Runs the viewer's overlay in a live room on top of the shared live fragment behaviour. It offers
 * a follow button for the room owner, and a button bar that opens either the red-packet list or an
 * input bar for chat comments or danmaku. Comments are added to the local message list and sent to
 * the chat room, while danmaku go through the red-packet service. onSwipe fades the info overlays
 * in or out on a horizontal swipe, and handleTouchOutside closes the keyboard and restores the
 * button bar. Block messages from the chat room switch the player info's blockVoice flag, which
 * makes sendMessage post a local hint instead of sending.
 */
package com.ixvono.android.snowball.activity.live;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.base.BaseDialogFragment;
import com.ixvono.android.snowball.bean.live.LiveMsgComment;
import com.ixvono.android.snowball.bean.live.LivePlayerInfo;
import com.ixvono.android.snowball.biz.service.RedPacketService;
import com.ixvono.android.snowball.biz.service.impl.RedPacketServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.event.FollowEvent;
import com.ixvono.android.snowball.service.InfoService;
import com.ixvono.android.snowball.utils.AppUtils;
import com.ixvono.android.snowball.utils.BottomBarHelper;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.widget.NoPasteEditText;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.zank.lib.util.DisplayUtils;
import com.zank.lib.util.Logger;
import com.zank.lib.util.MaxLengthFilter;
import com.ixvono.android.snowball.widget.SoftKeyboardRelativeLayout;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class LivePlayerFragment extends LiveFragment implements BaseDialogFragment.OnDismissListener, SoftKeyboardRelativeLayout.OnSoftKeyboardListener {

    /**
     * Both limits feed filters on the same input box in onActivityCreated, so typed text must pass
     * the MaxLengthFilter limit of 80 and the MaxCharsFilter limit of 15.
     */
    public static final int MAX_COMMENT_LENGTH = 15;
    private static final int MAX_DANMAKU_LENGTH = 80;
    @Bind(R.id.input)
    EditText mInput;
    @Bind(R.id.danmaku)
    TextView mDanmaku;
    @Bind(R.id.present)
    View mPresent;
    @Bind(R.id.input_bar)
    LinearLayout mInputBar;
    @Bind(R.id.btn_bar)
    View mBtnBar;
    @Bind(R.id.follow)
    View mFollow;
    @Bind(R.id.info)
    View mInfo;
    @Bind(R.id.root_view)
    SoftKeyboardRelativeLayout mRootView;

    RedPacketService redPacketService;
    /**
     * Created on the first present click and reused after that.
     */
    LiveRpList rpList;

    LivePlayerInfo playerInfo;

    /**
     * The player info is stored as a parcelable under key_room_id, the same key the activity uses
     * for its room id string.
     */
    public static LivePlayerFragment newInstance(LivePlayerInfo livePlayerInfo) {
        Bundle args = new Bundle();
        args.putParcelable("key_room_id", livePlayerInfo);

        LivePlayerFragment fragment = new LivePlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redPacketService = new RedPacketServiceImpl(getContext());
        // The cast requires liveInfo, set up by the base class, to hold the LivePlayerInfo passed
        // to newInstance.
        playerInfo = (LivePlayerInfo) liveInfo;
        // the danmaku left, which the input bar shows, comes with the user's home info
        InfoService.startGetMyInfo(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_player;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The follow button shows only when the owner is known and not yet followed. onFollowClick
        // relies on this, since it reads the owner's uid without a null check.
        if (playerInfo.getOwner() != null && playerInfo.getOwner().getFollow() == 0) {
            mFollow.setVisibility(View.VISIBLE);
        } else {
            mFollow.setVisibility(View.GONE);
        }
        mRootView.addSoftKeyboardListener(this);
        mInput.setFilters(new InputFilter[]{new MaxLengthFilter(MAX_DANMAKU_LENGTH), new NoPasteEditText.MaxCharsFilter(MAX_COMMENT_LENGTH)});
        mInput.setOnKeyListener(new InputKeyListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus registration lasts from resume to pause; the isRegistered check keeps it from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onEventMainThread(FollowEvent event) {
        // Keeps the follow button in step with follow changes posted on the bus.
        mFollow.setVisibility(event.isFollowed() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // The keyboard listener is removed before the base tears down the view.
        mRootView.removeSoftKeyboardListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.follow)
    public void onFollowClick() {
        // The button hides at once, without waiting for the follow result; no callback is passed.
        mFollow.setVisibility(View.GONE);
        new UserServiceImpl(getContext()).liveFollow(playerInfo.getOwner().getUid(), playerInfo.getRoomId(), playerInfo.getChatRoomId(), null);
    }

    @OnClick({R.id.talk, R.id.present})
    public void onActionClick(View view) {
        // Both actions hide the button bar. present opens the red-packet list with this fragment
        // as dismiss listener. talk shows the input bar with the danmaku count from the user
        // session and opens the keyboard.
        switch (view.getId()) {
            case R.id.present:
                if (rpList == null) {
                    rpList = LiveRpList.newInstance(playerInfo);
                }
                mBtnBar.setVisibility(View.GONE);
                rpList.show(getChildFragmentManager(), "rp_list", this);
                break;

            case R.id.talk:
                mBtnBar.setVisibility(View.GONE);
                showDanmakuCount(UserSession.getInstance().getDanmakuCount());
                mInputBar.setVisibility(View.VISIBLE);
                mInput.requestFocus();
                DisplayUtils.showSoftInput(getActivity(), mInput);
                break;
        }
    }

    @OnClick({R.id.danmaku, R.id.comment})
    public void sendMessage(View view) {
        // Checks run in order. A blocked viewer gets a local type 101 hint and nothing is sent.
        // Text that is blank after trimming is ignored and left in the box. A danmaku with no
        // known owner is dropped, because sendDanmaku reads the owner's uid. Only after these
        // checks is the input cleared.
        if (playerInfo.isBlockVoice()) {
            LiveMsgComment comment = new LiveMsgComment(null, getString(R.string.blocked_hint), 101);
            msgAdapter.addMessage(comment);
            mMsg.smoothScrollToPosition(msgAdapter.getItemCount());
            return;
        }
        String comment = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            return;
        }
        if (view.getId() == R.id.danmaku && playerInfo.getOwner() == null) {
            return;
        }
        mInput.setText("");
        switch (view.getId()) {
            case R.id.danmaku:
                sendDanmaku(comment);
                break;

            case R.id.comment:
                // A comment is type 10; it is added to the local list first, then sent to the chat
                // room.
                LiveMsgComment msg = new LiveMsgComment(selfUser, comment, 10);
                msgAdapter.addMessage(msg);
                mMsg.smoothScrollToPosition(msgAdapter.getItemCount());
                EMClient.getInstance().chatManager().sendMessage(msg.toEMMessage(playerInfo.getChatRoomId()));
                break;
        }
    }

    @Override
    protected void initLiveType() {
        if (getActivity() != null) {
            // Runs LiveTypeRunnable on the UI thread, and only while attached to an activity.
            getActivity().runOnUiThread(new LiveTypeRunnable(this));
        }
    }

    @Override
    protected boolean isLiveActive() {
        return false;
    }

    private void isOwner(String text) {
        // Sends a type 13 message to the chat room without adding it to the local list.
        LiveMsgComment msg1 = new LiveMsgComment(selfUser, text, 13);
        EMClient.getInstance().chatManager().sendMessage(msg1.toEMMessage(playerInfo.getChatRoomId()));
    }

    private void sendDanmaku(String comment) {
        // The owner must be non-null here; sendMessage checks this before calling.
        redPacketService.fireBullet(playerInfo.getRoomId(), playerInfo.getOwner().getUid(), playerInfo.getChatRoomId(), comment, new FireBulletCallback(this));
    }

    /**
     * Caps the shown count: 150 becomes 99+, 42 stays as is, and text that is not a number is
     * shown unchanged.
     */
    final void showDanmakuCount(String count) {
        try {
            int diamond = Integer.parseInt(count);
            if (diamond > 99) {
                count = "99+";
            }
        } catch (NumberFormatException e) {
        }
        mDanmaku.setText(getString(R.string.danmaku, count));
    }

    @OnClick(R.id.report)
    public void report(View view) {
        // The report is handled by ReportConfirmListener on ok; cancel only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.report_live)
                .setPositiveButton(R.string.ok, new ReportConfirmListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }


    /**
     * Records whether the info overlays were swiped away; onSwipe sets it together with the alpha
     * changes.
     */
    private boolean infoHidden;

    /**
     * Swipes that start inside the audience view, or that move more vertically than horizontally,
     * are ignored. A horizontal move beyond a fifth of the root width sets the direction. On a
     * 1080-pixel root the limit is 216, so a 300-pixel swipe right fades messages, red-packet
     * history and info to alpha 0, and a 300-pixel swipe left restores them. Shorter moves return
     * false. Because only alpha changes, the views keep their place in the layout.
     */
    public boolean onSwipe(MotionEvent downEvent, MotionEvent upEvent) {

        if ((!isOutside(mAudience, downEvent))) {
            return false;
        }
        float deltaX = upEvent.getX() - downEvent.getX();
        float deltaY = upEvent.getY() - downEvent.getY();
        if (Math.abs(deltaY) > Math.abs(deltaX)) {//不是水平滑动
            return false;
        }
        if (deltaX > mRootView.getWidth() / 5) {
            infoHidden = true;
            mMsg.setAlpha(0);
            mRedPacketHistory.setAlpha(0);
            mInfo.setAlpha(0);
            return true;
        } else if (deltaX < -mRootView.getWidth() / 5) {
            infoHidden = false;
            mMsg.setAlpha(1);
            mRedPacketHistory.setAlpha(1);
            mInfo.setAlpha(1);
            return true;
        }
        return false;
    }

    private boolean isOutside(View view, MotionEvent event) {
        // Compares the event's x and y, cut to int, with the view's visible rectangle on screen.
        Rect mRect = new Rect();
        view.getGlobalVisibleRect(mRect);
        return !mRect.contains((int) event.getX(), (int) event.getY());
    }

    public boolean handleTouchOutside(MotionEvent event) {
        // Acts only while an EditText has focus. A touch outside the input bar drops focus, hides
        // the keyboard and returns to the button bar, and true tells the caller the touch was
        // used.
        View curFocus = getActivity().getCurrentFocus() ;  //获取当前焦点控件
        if (curFocus instanceof EditText) {
            Rect mRect = new Rect();
            curFocus.getGlobalVisibleRect(mRect);
            if (isOutside(mInputBar, event)) {
                curFocus.clearFocus();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(curFocus.getWindowToken(), 0);
                playRingtone();
                return true;
            }
        }
        return false;
    }

    public void playRingtone() {
        // Swaps the input bar back for the button bar; used when the keyboard is dismissed or back
        // is pressed.
        mInputBar.setVisibility(View.GONE);
        mBtnBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean handleBackPress() {
        // Back first closes an open input bar and is consumed; otherwise the base decides.
        if (mInputBar.getVisibility() == View.VISIBLE) {
            playRingtone();
            return true;
        }
        return super.handleBackPress();
    }


    @Override
    protected void attachShareDialog(BottomBarHelper bottomBarHelper) {
        // Both bars are hidden while the share bar's listener is attached.
        bottomBarHelper.setListener(new BottomBarListener(this));
        mInputBar.setVisibility(View.GONE);
        mBtnBar.setVisibility(View.GONE);
    }

    @Override
    public void loadRoomInfo() {
        // The button bar appears once room info loads, but only while still attached.
        if (getActivity() != null) {
            mBtnBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideOverlays() {
        // Skipped once the fragment is detached. Scrolling to the end keeps the newest message in
        // view after the overlays change.
        if (getActivity() != null && isAdded()) {
            mInfo.setVisibility(View.GONE);
            mGoldAnim.setVisibility(View.GONE);
            mRedPakcetAnim.setVisibility(View.GONE);
            mRedPacketHistory.setVisibility(View.GONE);
            mMsg.smoothScrollToPosition(msgAdapter.getItemCount());
        }
    }

    @Override
    public void showOverlays() {
        if (getActivity() != null && isAdded()) {
            mInfo.setVisibility(View.VISIBLE);
            mGoldAnim.setVisibility(View.VISIBLE);
            mRedPakcetAnim.setVisibility(View.VISIBLE);
            mRedPacketHistory.setVisibility(View.VISIBLE);
            mMsg.smoothScrollToPosition(msgAdapter.getItemCount());
        }
    }

    @Override
    protected void onBlockMessage(EMMessage message) {
        Logger.debug("one", "onBlockReceived ");
        try {
            JSONObject json = message.getJSONObjectAttribute("dict");
            if (AppUtils.isCurrentUser(json.optString("targetId", ""))) {
                int action = json.optInt("action", 0);
                playerInfo.setBlockVoice(action == 1);
            }
        } catch (HyphenateException e) {
        }
    }

}

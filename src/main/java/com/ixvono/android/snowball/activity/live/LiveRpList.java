/*
 * Bottom-anchored dialog for giving red packets in a live room. newInstance stores the room's
 * LiveInfo in the arguments, and onCreate reads it back and builds the service. onCreateView binds
 * the views and subscribes to EventBus, and onActivityCreated fills the amount list and the
 * balance. The give button sends the adapter's selected amount to the room owner, and a
 * RechargeEvent starts a balance top-up query whose result can reach updateBalance. onDestroyView
 * undoes both the view binding and the subscription.
 */
package com.ixvono.android.snowball.activity.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.base.BaseDialogFragment;
import com.ixvono.android.snowball.adapter.live.RedPacketAdapter;
import com.ixvono.android.snowball.bean.live.LiveInfo;
import com.ixvono.android.snowball.biz.service.RedPacketService;
import com.ixvono.android.snowball.biz.service.impl.RedPacketServiceImpl;
import com.ixvono.android.snowball.event.RechargeEvent;
import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.util.Logger;

import de.greenrobot.event.EventBus;

public class LiveRpList extends BaseDialogFragment {

    @Bind(R.id.red_packet_list)
    RecyclerView mRedPacketList;

    @Bind(R.id.balance)
    TextView mBalance;

    RedPacketAdapter adapter;

    RedPacketService service;

    LiveInfo liveInfo;

    public static LiveRpList newInstance(LiveInfo liveInfo) {
        Bundle args = new Bundle();

        // The key name is only a label, but onCreate reads the same key, so both must change
        // together.
        args.putParcelable("key_room_id", liveInfo);
        LiveRpList fragment = new LiveRpList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new RedPacketServiceImpl(getContext());
        // Requires the fragment to have been made through newInstance, since without arguments
        // getArguments() returns null here.
        liveInfo = getArguments().getParcelable("key_room_id");
    }

    @Override
    public int getThemeResId() {
        return R.style.AppTheme_Popup_RpList;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_rp_list, container, false);
        // Must run before any use of mRedPacketList or mBalance, which stay null until bound.
        ButterKnife.bind(this, view);

        // The check prevents a second registration when the view is recreated for the same
        // fragment instance. onDestroyView unregisters to balance it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        UserSession session = UserSession.getInstance();
        session.refreshBalance();

        adapter = new RedPacketAdapter(getContext());
        adapter.setOnItemClickListener(new RedPacketSelectListener(this));
        mRedPacketList.setAdapter(adapter);
        // The balance shown here is read right after the refresh request above. updateBalance
        // replaces it later when a top-up result arrives.
        mBalance.setText(getString(R.string.balance_s, session.getBalance()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.recharge, R.id.give})
    public void redPacket(View view) {
        switch (view.getId()) {
            case R.id.recharge:
                RechargeBalanceDetailActivity.start(getContext());
                break;
            case R.id.give:
                // Assumes the adapter has a selected item. The amount is passed on as a string,
                // unchanged.
                String selected = adapter.getSelected().getAmount();
                sendRedPacket(selected);
                break;
        }
    }

    private void sendRedPacket(String money) {
        // Without an owner there is no recipient uid, so the send is skipped silently and the user
        // gets no message.
        if (liveInfo.getOwner() == null) {
            return;
        }
        service.send(money, liveInfo.getOwner().getUid(), liveInfo.getRoomId(), liveInfo.getChatRoomId(), new SendRedPacketCallback(this));
    }

    /**
     * The MainThread suffix makes EventBus deliver this on the main thread, so the service call
     * starts there.
     */
    public void onEventMainThread(RechargeEvent event) {
        Logger.info("recharge", "onEventMainThread");
        service.topupBalance(false, new TopupBalanceCallback(this));
    }

    final void updateBalance(String balance) {
        // A result can arrive after the fragment has been detached, and getString would then throw
        // IllegalStateException, so the text update is skipped.
        if (getActivity() != null) {
            mBalance.setText(getString(R.string.balance_s, balance));
        }
    }
}

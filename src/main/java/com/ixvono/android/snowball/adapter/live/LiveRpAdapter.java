/*
 * Shows red-packet messages by reusing LiveMsgAdapter but replacing its holder choice.
 * onCreateViewHolder ignores the view type and always inflates the red-packet row, and that row's
 * holder formats the sender's name and the amount through a string resource.
 */
package com.ixvono.android.snowball.adapter.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.live.LiveMsg;
import com.ixvono.android.snowball.bean.live.LiveMsgRedPacket;

public class LiveRpAdapter extends LiveMsgAdapter {

    public LiveRpAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    public BaseRecyclerAdapter<LiveMsg>.BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The inherited getItemViewType still returns each message's type, but every type maps to
        // this one holder.
        View view = inflate(parent, R.layout.live_red_packet_msg_item);
        return new RedPacketMsgViewHolder(view);
    }

    public class RedPacketMsgViewHolder extends BaseRecyclerAdapter<LiveMsg>.BaseViewHolder {

        @Bind (R.id.content) TextView mContent;

        public RedPacketMsgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(LiveMsg liveMsg, int position) {
            super.bind(liveMsg, position);
            // Every item must be a LiveMsgRedPacket, or this cast throws ClassCastException.
            LiveMsgRedPacket liveMsgComment = (LiveMsgRedPacket) liveMsg;
            mContent.setText(LiveRpAdapter.this.getContext().getString(R.string.red_packet_msg, liveMsgComment.getUser().getUsername(), liveMsgComment.getAmount()));
        }
    }
}

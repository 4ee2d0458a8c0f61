/*
 * Base for the live room's message lists, holding a rolling window of LiveMsg items. Every add
 * goes through addMsg, which trims the oldest message before appending once the count reaches cap.
 * getLastPosition gives the index to scroll to after an add. Subclasses supply the view holders
 * and can return EmptyViewHolder for message types they don't draw.
 */
package com.ixvono.android.snowball.adapter.live;

import android.content.Context;
import android.view.View;

import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.live.LiveMsg;
import com.ixvono.android.snowball.bean.live.LiveMsgComment;
import com.ixvono.android.snowball.bean.live.LiveMsgRedPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * The message lists of a live room: keeps at most cap messages, dropping the oldest when a new
 * one arrives past it.
 */
public abstract class LiveAdapterBase extends BaseRecyclerAdapter<LiveMsg> {

    /**
     * cap is fixed at construction and is not checked. With cap 0 or less, every addMsg removes
     * the single held message first, so at most one message is ever kept.
     */
    private final int cap;

    public LiveAdapterBase(Context context, int cap) {
        super(context);
        this.cap = cap;
    }

    public void addMsg(LiveMsg msg) {
        // Trimming happens before the add. With cap 3 and three messages held, the first is
        // removed and the new one appended, so the list stays at 3.
        if (getItemCount() >= cap) {
            removeFirst();
        }
        add(msg);
    }

    /**
     * addMessage and addPacket only narrow the accepted type for callers; both end in the same
     * capped addMsg.
     */
    public void addMessage(LiveMsgComment comment) {
        addMsg(comment);
    }

    public void addPacket(LiveMsgRedPacket packet) {
        addMsg(packet);
    }

    /**
     * The position of the newest message, for scrolling to it; 0 when the list is empty.
     */
    public int getLastPosition() {
        return Math.max(0, getItemCount() - 1);
    }

    /**
     * Rebuilds the list without item 0: items 1 to n-1 are copied, the list is cleared, and the
     * copies are re-added. The cost grows with the list size, and every kept message moves down
     * one position. On an empty list it just clears and adds nothing.
     */
    private void removeFirst() {
        List<LiveMsg> rest = new ArrayList<LiveMsg>();
        for (int i = 1; i < getItemCount(); i++) {
            rest.add(getItem(i));
        }
        clear();
        addAll(rest);
    }

    /**
     * A row that shows nothing, for message types the list doesn't display.
     */
    public class EmptyViewHolder extends BaseViewHolder {

        public EmptyViewHolder() {
            // A bare View made with the adapter's context, with no children to look up.
            super(new View(LiveAdapterBase.this.getContext()));
        }
    }
}

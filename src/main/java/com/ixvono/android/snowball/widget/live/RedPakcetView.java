/*
 * Animates red packet notices through a pool of two item views that are inflated once, kept hidden
 * at alpha 0 and reused. postPacket hands a packet to a main-thread Handler with a 500 ms delay.
 * showNextPacket takes the next packet from packetQueue when findAvailableItem returns an item,
 * marks that item busy, fills it and posts a RedPacketRunnable for it. Each Item's busy flag is
 * the only record of which views are in use, and this class sets it to true but never back to
 * false.
 */
package com.ixvono.android.snowball.widget.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.live.LiveMsgRedPacket;
import com.ixvono.android.snowball.utils.ImageLoader;

import java.util.LinkedList;
import java.util.Queue;

public class RedPakcetView extends RelativeLayout {

    public static final int MSG_SHOW_PACKET = 1;
    public static final int MSG_CLEAR = 2;


    public static interface AnimFinishListener {
        void onFinish(LiveMsgRedPacket packet);
    }


    /**
     * The pool size caps how many packets animate at once; the rest wait in packetQueue.
     */
    Item items[] = new Item[2];

    int itemIndex;

    Queue<LiveMsgRedPacket> packetQueue;

    AnimFinishListener animFinishListener;

    /**
     * Bound to the main looper, so postPacket may be called from any thread.
     */
    Handler handler = new RedPacketHandler(this, Looper.getMainLooper());

    public RedPakcetView(Context context) {
        super(context);
        init();
    }

    public RedPakcetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedPakcetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < items.length; i++) {
            View view = inflater.inflate(R.layout.red_packet_anim_item, RedPakcetView.this, false);
            // Hidden until resetTranslation sets alpha to 1, so an idle item takes space in the
            // layout but shows nothing.
            view.setAlpha(0);
            addView(view);
            items[i] = new Item(getContext(), view);
        }

        itemIndex = 0;

        packetQueue = new LinkedList<>();
    }

    public void setOnAnimFinishListener(AnimFinishListener listener) {
        animFinishListener = listener;
    }

    public void postPacket(LiveMsgRedPacket packet) {
        Message msg = handler.obtainMessage(MSG_SHOW_PACKET, packet);
        handler.sendMessageDelayed(msg, 500);
    }

    public void cancelAll() {
        // Nulling the listener detaches whatever was registered through setOnAnimFinishListener;
        // undelivered show and clear messages are then removed and each child's view animation is
        // cleared.
        animFinishListener = null;
        handler.removeMessages(MSG_SHOW_PACKET);
        handler.removeMessages(MSG_CLEAR);

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }

    }

    void showNextPacket(boolean needClear) {
        // The item is chosen before polling, so a packet stays queued when no item fits.
        Item item = findAvailableItem(needClear);
        if (item != null) {
            LiveMsgRedPacket packet = packetQueue.poll();

            if (packet != null) {
                animatePacket(item, packet);
            }
        }
    }

    private void animatePacket(Item item, LiveMsgRedPacket packet) {

        // Marked busy before the runnable is posted, so a showNextPacket call in between picks the
        // other item or none.
        item.setBusy(true);
        item.bind(packet);
        item.resetTranslation();
        item.getItemView().post(new RedPacketRunnable(RedPakcetView.this, item, packet));

    }

    private Item findAvailableItem(boolean needClear) {


        // With needClear every item must be idle and then items[0] is returned, so a cleared run
        // restarts on the first view; for example an idle second item with a busy first one gives
        // null.
        if (needClear) {
            for (Item item : items) {
                if (item.isBusy()) {
                    return null;
                }
            }

            return items[0];
        }


        // Without needClear the first idle item in array order is used, and null is returned when
        // both are busy.
        for (Item item : items) {
            if (!item.isBusy()) {
                return item;
            }
        }

        return null;
    }


    /**
     * Holds one pooled item view, its bound child views and the busy flag that decides whether
     * findAvailableItem may hand it out.
     */
    static class Item {

        View itemView;
        Context context;

        @Bind(R.id.avatar)
        SimpleDraweeView mAvatar;

        @Bind(R.id.name)
        TextView mName;

        @Bind(R.id.amount)
        TextView mAmount;

        boolean busy;

        Item(Context context, View itemView) {
            this.context = context;
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);

            busy = false;
        }

        public boolean isBusy() {
            return busy;
        }

        public void setBusy(boolean busy) {
            this.busy = busy;
        }

        public View getItemView() {
            return itemView;
        }

        public void resetTranslation() {

            // Shifts the item one item-width to the left of its place at full opacity; before the
            // first layout getWidth() is 0, so it starts in place.
            itemView.setTranslationX(-itemView.getWidth());
            itemView.setTranslationY(0);
            itemView.setAlpha(1);
        }

        public void bind(LiveMsgRedPacket packet) {
            ImageLoader.displayImage(packet.getUser().getAvatar(), mAvatar);
            mName.setText(packet.getUser().getUsername());
            // The amount is formatted into the red_packet_content string resource, so that
            // resource's placeholder must accept the type getAmount returns.
            mAmount.setText(context.getString(R.string.red_packet_content, packet.getAmount()));
        }
    }

}

/*
 * Plays one packet's two-stage animation on its slot's view: a 400 ms slide from off the left edge
 * to its place, then, after a 2 s pause, a 400 ms rise by its own height with a fade. Only after
 * the second stage does it free the slot, notify the finish listener and post a clear message.
 */
package com.ixvono.android.snowball.widget.live;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

import com.ixvono.android.snowball.bean.live.LiveMsgRedPacket;

/**
 * Slides a bound packet in from the left, holds it, then floats it up and fades it out; at the
 * end the slot is free again, the listener is told and the next packet is shown.
 */
class RedPacketRunnable implements Runnable {
    private final RedPakcetView view;
    private final RedPakcetView.Item item;
    private final LiveMsgRedPacket packet;

    RedPacketRunnable(RedPakcetView view, RedPakcetView.Item item, LiveMsgRedPacket packet) {
        this.view = view;
        this.item = item;
        this.packet = packet;
    }

    @Override
    public void run() {
        View itemView = item.getItemView();
        itemView.setTranslationX(-itemView.getWidth());
        // The view's animator keeps its start delay between runs, so without this reset the 2000
        // ms delay left by a previous packet's fade would hold up this slide.
        ViewCompat.animate(itemView).translationX(0).setDuration(400).setStartDelay(0)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View v) {
                        ViewCompat.animate(v).translationY(-v.getHeight()).alpha(0).setStartDelay(2000).setDuration(400)
                                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(View v) {
                                        // The slot is freed before the clear message is sent, so
                                        // showNextPacket can reuse it for the next queued packet.
                                        item.setBusy(false);
                                        if (view.animFinishListener != null) {
                                            view.animFinishListener.onFinish(packet);
                                        }
                                        view.handler.sendEmptyMessage(RedPakcetView.MSG_CLEAR);
                                    }
                                }).start();
                    }
                }).start();
    }
}

/*
 * Animates one placed comment leftward at a constant speed. When the animation ends, it removes
 * the comment's view, empties its row and posts a clear message so the handler places the next
 * queued comment.
 */
package com.ixvono.android.snowball.widget.live;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Runs a comment across the view from the right edge until it has left on the left, then frees
 * its row and shows the next queued comment.
 */
class DanmakuRunnable implements Runnable {
    private final DanmakuView view;
    private final View itemView;
    private final DanmakuView.DanmakuHolder holder;

    DanmakuRunnable(DanmakuView view, View itemView, DanmakuView.DanmakuHolder holder) {
        this.view = view;
        this.itemView = itemView;
        this.holder = holder;
    }

    @Override
    public void run() {
        // For a 1000 px view and a 200 px comment the distance is 1200 px and the duration 6000
        // ms; a view not yet laid out (width 0) falls back to 5000 ms and avoids dividing by zero.
        int distance = view.getWidth() + itemView.getWidth();
        // the same speed for every comment: a view width in 5 s
        long duration = view.getWidth() > 0 ? 5000L * distance / view.getWidth() : 5000L;
        ViewCompat.animate(itemView).translationX(-itemView.getWidth()).setDuration(duration)
                .setInterpolator(new LinearInterpolator())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View v) {
                        view.removeView(itemView);
                        // The row must be emptied before the clear message is sent, or
                        // showNextComment would still find it taken.
                        view.rows[holder.getRow()] = null;
                        view.handler.sendEmptyMessage(DanmakuView.MSG_CLEAR);
                    }
                }).start();
    }
}

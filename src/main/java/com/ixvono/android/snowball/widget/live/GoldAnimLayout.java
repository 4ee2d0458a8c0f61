/*
 * Plays gold coin animations, one full-size GoldCoinView child per coin. addCoinView adds a coin,
 * registers this layout as its animator listener and posts a GoldCoinRunnable for it, while
 * startCoins starts every current child together. Ending animations remove their views, which lets
 * addCoinView add more.
 */
package com.ixvono.android.snowball.widget.live;

import android.content.Context;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds at most MAX_COINS GoldCoinView children, and each removes itself when its animation ends
 * through onAnimationEnd.
 */
public class GoldAnimLayout extends RelativeLayout implements ViewPropertyAnimatorListener {

    public static final int MAX_COINS = 3;

    public GoldAnimLayout(Context context) {
        super(context);
    }

    public GoldAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoldAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addCoinView() {
        // A call made while the cap is reached adds nothing and is not remembered for later.
        if (getChildCount() < MAX_COINS) {
            GoldCoinView v = new GoldCoinView(getContext());
            addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            v.setAnimatorListener(this);
            // The listener is set and the runnable posted only after the view is attached, so the
            // runnable runs once this call returns.
            v.post(new GoldCoinRunnable(this, v));
        }

    }

    @Override
    public void onAnimationStart(View v) {

    }

    @Override
    public void onAnimationEnd(View v) {
        // Called from each coin's animator; removing the child frees a place under MAX_COINS.
        removeView(v);
    }

    @Override
    public void onAnimationCancel(View v) {

    }

    public void startCoins() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast requires every child to be a GoldCoinView; addCoinView adds only those.
            GoldCoinView v = (GoldCoinView) getChildAt(i);
            v.startAnimation();
        }
    }
}

/*
 * Posted to run after a coin is added; it starts the rise only if the coin still sits in that
 * layout, so a coin removed in the meantime never animates.
 */
package com.ixvono.android.snowball.widget.live;

/**
 * Starts a coin's animation once it has been laid out in the layout.
 */
class GoldCoinRunnable implements Runnable {
    private final GoldAnimLayout layout;
    private final GoldCoinView coin;

    GoldCoinRunnable(GoldAnimLayout layout, GoldCoinView coin) {
        this.layout = layout;
        this.coin = coin;
    }

    @Override
    public void run() {
        if (coin.getParent() == layout) {
            coin.startAnimation();
        }
    }
}

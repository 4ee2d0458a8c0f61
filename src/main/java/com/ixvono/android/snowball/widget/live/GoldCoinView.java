/*
 * An image view that shows the coin drawable centred. startAnimation plays a 1.5 s rise of half
 * its own height while fading to transparent, and reports to whatever listener was set beforehand.
 */
package com.ixvono.android.snowball.widget.live;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.widget.ImageView;

import com.ixvono.android.snowball.R;

/**
 * A gold coin that rises from the bottom of its parent and fades out.
 */
public class GoldCoinView extends ImageView {

    private ViewPropertyAnimatorListener animatorListener;

    public GoldCoinView(Context context) {
        super(context);
        setImageResource(R.drawable.live_gold_coin);
        setScaleType(ScaleType.CENTER);
    }

    public void setAnimatorListener(ViewPropertyAnimatorListener listener) {
        animatorListener = listener;
    }

    public void startAnimation() {
        // Resets position and opacity so a coin that was animated before starts again from its
        // laid-out place, fully visible.
        setTranslationY(0);
        setAlpha(1f);
        ViewCompat.animate(this).translationY(-getHeight() / 2f).alpha(0).setDuration(1500)
                .setListener(animatorListener).start();
    }
}

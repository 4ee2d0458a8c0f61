package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * Hides the like heart once the fade animation reaches its end callback. The other callbacks do
 * nothing.
 */
class AnimationEndHideListener implements com.b.a.a_2.a_3 {

    final PhotoAdapter adapter;
    final ImageView view;

    AnimationEndHideListener(PhotoAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.view = imageView;
    }

    @Override
    public void a(com.b.a.a_2 animator) {
    }

    @Override
    public void b(com.b.a.a_2 animator) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void c(com.b.a.a_2 animator) {
    }

    @Override
    public void d(com.b.a.a_2 animator) {
    }
}

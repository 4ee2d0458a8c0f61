/*
 * On bind, finds the required R.id.red_packet_image view and casts it into a
 * RedPacketAdapter.RedPacketViewHolder's mRedPacketImage. On unbind, sets that field back to null.
 */
package com.ixvono.android.snowball.adapter.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;

public class RedPacketAdapter$RedPacketViewHolder$$ViewBinder<T extends RedPacketAdapter.RedPacketViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.red_packet_image, "field 'mRedPacketImage'");
    target.mRedPacketImage = finder.castView(view, R.id.red_packet_image, "field 'mRedPacketImage'");
  }

  @Override public void unbind(T target) {
    target.mRedPacketImage = null;
  }
}

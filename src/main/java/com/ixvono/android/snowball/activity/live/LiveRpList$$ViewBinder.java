/*
 * Connects the red-packet dialog's layout to its fields and click handler. bind looks up each
 * required view by id in the given source, casts it into the target's field, and attaches
 * listeners that forward clicks to the target's redPacket method. unbind clears only the two view
 * fields, so it must follow bind for the same target, and the click listeners stay attached to
 * their views.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvono.android.snowball.R;

public class LiveRpList$$ViewBinder<T extends LiveRpList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what the finder reports if the id is absent, so a layout without
    // this view fails at bind time rather than leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.red_packet_list, "field 'mRedPacketList'");
    target.mRedPacketList = finder.castView(view, R.id.red_packet_list, "field 'mRedPacketList'");
    view = finder.findRequiredView(source, R.id.balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.recharge, "method 'redPacket'");
    // The recharge and give buttons both end up in redPacket, which tells them apart by view id.
    view.setOnClickListener(new RechargeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.give, "method 'redPacket'");
    view.setOnClickListener(new GiveClickListener(this, target));
  }

  /**
   * As a DebouncingOnClickListener it ignores rapid repeat taps, so one fast double tap opens the
   * recharge screen once.
   */
  public static class RechargeClickListener extends DebouncingOnClickListener {
    private LiveRpList$$ViewBinder<? extends LiveRpList> viewBinder;
    private LiveRpList arg;
    public RechargeClickListener(LiveRpList$$ViewBinder<? extends LiveRpList> viewBinder, LiveRpList arg) {
      this.viewBinder = viewBinder;
      this.arg = arg;
    }
    @Override public void doClick(View view) {
      arg.redPacket(view);
    }
  }

  /**
   * Forwards to the same method as the recharge listener, and a rapid double tap on give leads to
   * one redPacket call rather than two sends.
   */
  public static class GiveClickListener extends DebouncingOnClickListener {
    private LiveRpList$$ViewBinder<? extends LiveRpList> viewBinder;
    private LiveRpList arg;
    public GiveClickListener(LiveRpList$$ViewBinder<? extends LiveRpList> viewBinder, LiveRpList arg) {
      this.viewBinder = viewBinder;
      this.arg = arg;
    }
    @Override public void doClick(View view) {
      arg.redPacket(view);
    }
  }

  @Override public void unbind(T target) {
    target.mRedPacketList = null;
    target.mBalance = null;
  }
}

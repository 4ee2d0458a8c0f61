/*
 * Wires LiveFragment's annotated fields and click handlers to the views of an inflated layout.
 * bind looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. It then attaches debouncing listeners that forward taps to the fragment's onClick or
 * share. unbind clears the view fields again, so bind must run before the fragment touches its
 * views, and unbind once the hierarchy is torn down.
 */
package com.ixvono.android.snowball.activity.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.widget.live.DanmakuView;
import com.ixvono.android.snowball.widget.live.GoldAnimLayout;
import com.ixvono.android.snowball.widget.live.RedPakcetView;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup here is required: if an id is missing from the layout, findRequiredView throws
     * with the quoted field or method name, so the layout and the annotated members must change
     * together.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.live_username, "field 'mLiveUsername'");
        target.mLiveUsername = finder.castView(view, R.id.live_username, "field 'mLiveUsername'");
        view = finder.findRequiredView(source, R.id.live_income, "field 'mLiveIncome'");
        target.mLiveIncome = finder.castView(view, R.id.live_income, "field 'mLiveIncome'");
        view = finder.findRequiredView(source, R.id.live_avatar, "field 'mLiveAvatar'");
        target.mLiveAvatar = finder.castView(view, R.id.live_avatar, "field 'mLiveAvatar'");
        view = finder.findRequiredView(source, R.id.live_user_verified, "field 'mLiveUserVerified'");
        // mLiveUserVerified is declared as a plain View, so the found view is stored without a
        // cast.
        target.mLiveUserVerified = view;
        view = finder.findRequiredView(source, R.id.audience_number, "field 'mAudienceNumber'");
        target.mAudienceNumber = finder.castView(view, R.id.audience_number, "field 'mAudienceNumber'");
        view = finder.findRequiredView(source, R.id.audience, "field 'mAudience'");
        target.mAudience = finder.castView(view, R.id.audience, "field 'mAudience'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.report, "field 'mReport'");
        target.mReport = finder.castView(view, R.id.report, "field 'mReport'");
        view = finder.findRequiredView(source, R.id.gold_animation, "field 'mGoldAnim'");
        target.mGoldAnim = finder.castView(view, R.id.gold_animation, "field 'mGoldAnim'");
        view = finder.findRequiredView(source, R.id.red_packet_anim, "field 'mRedPakcetAnim'");
        target.mRedPakcetAnim = finder.castView(view, R.id.red_packet_anim, "field 'mRedPakcetAnim'");
        view = finder.findRequiredView(source, R.id.red_packet_history, "field 'mRedPacketHistory'");
        target.mRedPacketHistory = finder.castView(view, R.id.red_packet_history, "field 'mRedPacketHistory'");
        view = finder.findRequiredView(source, R.id.msg, "field 'mMsg'");
        target.mMsg = finder.castView(view, R.id.msg, "field 'mMsg'");
        view = finder.findRequiredView(source, R.id.danmaku_view, "field 'mDanmakuView'");
        target.mDanmakuView = finder.castView(view, R.id.danmaku_view, "field 'mDanmakuView'");
        // close, live_user and red_table have no field; they are looked up only to receive
        // listeners that all call the same onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
        view.setOnClickListener(
            new CloseClickListener(this, target));
        view = finder.findRequiredView(source, R.id.live_user, "method 'onClick'");
        view.setOnClickListener(
            new LiveUserClickListener(this, target));
        view = finder.findRequiredView(source, R.id.red_table, "method 'onClick'");
        view.setOnClickListener(
            new RedTableClickListener(this, target));
        // share goes to its own method, share(View), instead of onClick.
        view = finder.findRequiredView(source, R.id.share, "method 'share'");
        view.setOnClickListener(
            new ShareClickListener(this, target));
    }

    /**
     * Forwards a click on the close view to the fragment; DebouncingOnClickListener drops a click
     * that follows another before the main thread resets its shared flag, so a quick double tap
     * acts once.
     */
    public static class CloseClickListener extends DebouncingOnClickListener {
        private LiveFragment$$ViewBinder<? extends LiveFragment> viewBinder;
        /**
         * The fragment receiving the click, held strongly by the listener and thus by the view for
         * as long as the listener stays set.
         */
        private LiveFragment arg;
        public CloseClickListener(LiveFragment$$ViewBinder<? extends LiveFragment> viewBinder, LiveFragment arg) {
            this.viewBinder = viewBinder;
            this.arg = arg;
        }
        @Override public void doClick(View view) {
            arg.onClick(view);
        }
    }

    /**
     * Same forwarding as CloseClickListener, for the live_user view.
     */
    public static class LiveUserClickListener extends DebouncingOnClickListener {
        private LiveFragment$$ViewBinder<? extends LiveFragment> viewBinder;
        private LiveFragment arg;
        public LiveUserClickListener(LiveFragment$$ViewBinder<? extends LiveFragment> viewBinder, LiveFragment arg) {
            this.viewBinder = viewBinder;
            this.arg = arg;
        }
        @Override public void doClick(View view) {
            arg.onClick(view);
        }
    }

    /**
     * Same forwarding as CloseClickListener, for the red_table view.
     */
    public static class RedTableClickListener extends DebouncingOnClickListener {
        private LiveFragment$$ViewBinder<? extends LiveFragment> viewBinder;
        private LiveFragment arg;
        public RedTableClickListener(LiveFragment$$ViewBinder<? extends LiveFragment> viewBinder, LiveFragment arg) {
            this.viewBinder = viewBinder;
            this.arg = arg;
        }
        @Override public void doClick(View view) {
            arg.onClick(view);
        }
    }

    /**
     * Works like the other listeners but calls share rather than onClick.
     */
    public static class ShareClickListener extends DebouncingOnClickListener {
        private LiveFragment$$ViewBinder<? extends LiveFragment> viewBinder;
        private LiveFragment arg;
        public ShareClickListener(LiveFragment$$ViewBinder<? extends LiveFragment> viewBinder, LiveFragment arg) {
            this.viewBinder = viewBinder;
            this.arg = arg;
        }
        @Override public void doClick(View view) {
            arg.share(view);
        }
    }

    /**
     * Only the field references are dropped; the click listeners set in bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.mLiveUsername = null;
        target.mLiveIncome = null;
        target.mLiveAvatar = null;
        target.mLiveUserVerified = null;
        target.mAudienceNumber = null;
        target.mAudience = null;
        target.mTitle = null;
        target.mReport = null;
        target.mGoldAnim = null;
        target.mRedPakcetAnim = null;
        target.mRedPacketHistory = null;
        target.mMsg = null;
        target.mDanmakuView = null;
    }
}

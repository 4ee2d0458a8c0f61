/*
 * Shows live comments as views that start at the right edge in a fixed number of stacked rows.
 * postComment hands each comment to a main-thread Handler with a 500 ms delay. showNextComment
 * takes the next comment from pendingComments only when a row is free, inflates the layout
 * matching its type, binds it through a holder and places it in that row. rows holds the holder
 * occupying each row, a null slot marks the row as free, and this class fills slots without ever
 * clearing them.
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
import com.ixvono.android.snowball.bean.live.LiveMsgComment;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.zank.lib.util.DisplayUtils;

import java.util.LinkedList;
import java.util.Queue;

public class DanmakuView extends RelativeLayout {


    public static final int MSG_SHOW_COMMENT = 1;
    public static final int MSG_CLEAR = 2;

    /**
     * Length of rows; further comments wait in pendingComments until a slot is null again.
     */
    public static final int MAX_ROWS = 2;

    /**
     * The index is the row number, which also sets the vertical offset of that row's view.
     */
    DanmakuHolder[] rows;
    Queue<LiveMsgComment> pendingComments;

    // 各行之间的间隔.
    private int rowSpacing;

    /**
     * Bound to the main looper, so messages are handled on the UI thread whichever thread calls
     * postComment.
     */
    Handler handler = new DanmakuHandler(this, Looper.getMainLooper());

    public DanmakuView(Context context) {
        super(context);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        pendingComments = new LinkedList<>();
        rows = new DanmakuHolder[MAX_ROWS];
        rowSpacing = DisplayUtils.dp2px(getContext(), 36.0F);
    }

    public void postComment(LiveMsgComment comment) {
        Message msg = handler.obtainMessage(MSG_SHOW_COMMENT, comment);
        handler.sendMessageDelayed(msg, 500);
    }

    public void clearComments() {
        // Drops delayed show and clear messages not yet delivered, then detaches every comment
        // view.
        handler.removeMessages(MSG_SHOW_COMMENT);
        handler.removeMessages(MSG_CLEAR);
        removeAllViews();
    }

    final void showNextComment() {
        // The free-row check comes before polling, so while both rows are taken a comment stays
        // queued instead of being taken off the queue; an empty queue leaves the row free.
        int pos = getAvailableDanmakuPos();

        if (pos >= 0) {
            LiveMsgComment comment = pendingComments.poll();

            if (comment != null) {
                createRow(comment, pos);
            }
        }
    }

    private void createRow(LiveMsgComment comment, int pos) {
        DanmakuHolder holder;

        // 官方弹幕.
        if (comment.getType() == 20) {
            // Type 20 selects the official layout, anything else the normal one. Passing this view
            // as parent with attach false gives the item RelativeLayout.LayoutParams, which
            // bindAndShow casts and edits before adding it.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.live_official_danmaku_item, DanmakuView.this, false);
            holder = new OfficialDanmakuVH(itemView, pos);

        } else {
            // 普通弹幕.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.live_danmaku_item, DanmakuView.this, false);
            holder = new NormalDanmakuVH(itemView, pos);
        }

        bindAndShow(holder, comment);
    }

    private void bindAndShow(DanmakuHolder holder, LiveMsgComment comment) {

        // Claims the row before the view is added, so a later getAvailableDanmakuPos skips it.
        rows[holder.getRow()] = holder;
        holder.bind(comment);

        View itemView = holder.getItemView();

        LayoutParams params = (LayoutParams) itemView.getLayoutParams();
        // Row 0 sits at the top and row 1 one rowSpacing lower, for example 72 px down if
        // rowSpacing is 72.
        params.topMargin = rowSpacing * holder.getRow();

        // After adding, the view is shifted by getWidth() so it starts just past the right edge;
        // before this layout's first layout pass getWidth() is 0 and the view starts at the left.
        addView(itemView, params);
        // 设置起始位置.

        itemView.setTranslationX(getWidth());

        // Posting defers the runnable to a later turn of the main message queue, after the view
        // has been added and placed.
        itemView.post(new DanmakuRunnable(DanmakuView.this, itemView, holder));
    }

    private int getAvailableDanmakuPos() {
        // 检查有空闲的位置.
        for (int i = 0; i < rows.length; i++) {
            // Returns the lowest free row, so with both free a comment goes to row 0; -1 means
            // every row is taken.
            if (rows[i] == null) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Pairs an inflated item view with the row it occupies; each subclass fills the view from a
     * comment in bind.
     */
    public static abstract class DanmakuHolder {
        View itemView;
        int row;

        public DanmakuHolder(View itemView, int row) {
            this.itemView = itemView;
            this.row = row;
        }

        public View getItemView() {
            return itemView;
        }

        public int getRow() {
            return row;
        }

        abstract public void bind(LiveMsgComment comment);
    }

    public static class NormalDanmakuVH extends DanmakuHolder {

        /**
         * Package-private so the generated ViewBinder can assign it.
         */
        @Bind(R.id.username)
        TextView mUsername;

        @Bind(R.id.content)
        TextView mContent;

        @Bind(R.id.avatar)
        SimpleDraweeView mAvatar;

        public NormalDanmakuVH(View itemView, int row) {
            super(itemView, row);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(LiveMsgComment comment) {
            // comment.getUser() is dereferenced directly here and in the official holder, so it
            // must be non-null.
            ImageLoader.displayImage(comment.getUser().getAvatar(), mAvatar);
            mUsername.setText(comment.getUser().getUsername());
            mContent.setText(comment.getContent());
        }

    }

    public static class OfficialDanmakuVH extends DanmakuHolder {

        @Bind(R.id.content)
        TextView mContent;

        @Bind(R.id.avatar)
        SimpleDraweeView mAvatar;

        public OfficialDanmakuVH(View itemView, int row) {
            super(itemView, row);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(LiveMsgComment comment) {
            ImageLoader.displayImage(comment.getUser().getAvatar(), mAvatar);
            mContent.setText(comment.getContent());
        }
    }

}

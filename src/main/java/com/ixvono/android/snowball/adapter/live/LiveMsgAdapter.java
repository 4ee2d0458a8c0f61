/*
 * Renders live chat messages in a RecyclerView, choosing a row layout and holder from each
 * LiveMsg's integer type. getItemViewType returns that type, and onCreateViewHolder maps it to one
 * of four holders, or to an EmptyViewHolder for unknown codes. Each holder's bind casts the
 * message to LiveMsgComment and writes into its single mContent TextView. Official notifications
 * also turn web addresses into clickable spans, and SpanClickMovement dispatches taps to those
 * spans.
 */
package com.ixvono.android.snowball.adapter.live;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.live.LiveMsg;
import com.ixvono.android.snowball.bean.live.LiveMsgComment;
import com.ixvono.android.snowball.utils.MyUrlSpan;

import java.util.Locale;
import java.util.regex.Matcher;

public class LiveMsgAdapter extends LiveAdapterBase {

    // Fires the tapped ClickableSpan on ACTION_UP and always consumes the touch event
    private static class SpanClickMovement extends LinkMovementMethod{
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN){
                // Moves the touch point from view coordinates into layout coordinates by removing
                // padding and adding scroll, so a tap at x 10 with 4px left padding and no scroll
                // lands at layout x 6.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // A zero-width range at the tapped offset returns every ClickableSpan that covers
                // that character. Only the first one is fired, and ACTION_DOWN runs the lookup
                // without clicking.
                ClickableSpan[] cs = buffer.getSpans(off, off, ClickableSpan.class);
                if(cs.length != 0 && action == MotionEvent.ACTION_UP) cs[0].onClick(widget);
            }
            // super.onTouchEvent is never called, so LinkMovementMethod's own link and selection
            // handling never runs for any action.
            return true;
        }
    }

    public LiveMsgAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getItemViewType(int position) {
        // The message's own type code becomes the view type and reaches onCreateViewHolder
        // unchanged.
        LiveMsg liveMsg = getItem(position);
        return liveMsg.getType();
    }

    @Override
    public BaseRecyclerAdapter<LiveMsg>.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerAdapter<LiveMsg>.BaseViewHolder holder;
        // Types 10 and 13 share the comment holder, and 19 and 20 share the official holder. Types
        // 12 and 101 inflate the same admin layout but bind differently.
        switch (viewType){
            case 10:
            case 13:
                holder = new CommentVH(inflate(parent, R.layout.live_msg_normal_item));
                break;
            case 12:
                holder = new NotificationVH(inflate(parent, R.layout.live_msg_admin_item));
                break;
            case 19:
            case 20:
                holder = new OfficialNotificationVH(inflate(parent, R.layout.live_msg_official_noti_item));
                break;
            case 101:
                holder = new HintVH(inflate(parent, R.layout.live_msg_admin_item));
                break;
            default:
                holder = new EmptyViewHolder();
                break;
        }
        return holder;
    }

    public class NotificationVH extends BaseRecyclerAdapter<LiveMsg>.BaseViewHolder {

        @Bind (R.id.content) TextView mContent;

        public NotificationVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(LiveMsg liveMsg, int position) {
            super.bind(liveMsg, position);
            // Every type-12 message must be a LiveMsgComment or this cast throws
            // ClassCastException, and the same precondition holds in each holder here.
            LiveMsgComment liveMsgComment = (LiveMsgComment) liveMsg;
            // Plain text with no styling: a username "u" and content "hi" give "u hi".
            mContent.setText(String.format(Locale.getDefault(), "%s %s", liveMsgComment.getUser().getUsername(),
                    liveMsgComment.getContent()));
        }
    }

    public class CommentVH extends BaseRecyclerAdapter<LiveMsg>.BaseViewHolder {

        @Bind (R.id.content) TextView mContent;
        /**
         * One green span per holder, created in the constructor and attached to a fresh builder on
         * every bind.
         */
        private ForegroundColorSpan nameSpan;

        public CommentVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            nameSpan = new ForegroundColorSpan(ContextCompat.getColor(LiveMsgAdapter.this.getContext(), R.color.green));
        }
        @Override
        public void bind(LiveMsg liveMsg, int position) {
            super.bind(liveMsg, position);
            LiveMsgComment liveMsgComment = (LiveMsgComment) liveMsg;
            SpannableStringBuilder span = new SpannableStringBuilder(liveMsgComment.getUser().getUsername());
            // EXCLUSIVE_EXCLUSIVE stops the colour from spreading into the text appended next, so
            // for a 3-character name only offsets 0 to 3 are green.
            span.setSpan(nameSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Spannable span1 = span.append(" ").append(liveMsgComment.getContent());
            mContent.setText(span1);
        }
    }

    public class HintVH extends BaseRecyclerAdapter<LiveMsg>.BaseViewHolder {

        @Bind (R.id.content) TextView mContent;
        /**
         * Resolved once in the constructor rather than on every bind.
         */
        private int textColor;
        public HintVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            textColor = ContextCompat.getColor(LiveMsgAdapter.this.getContext(), R.color.orange);
        }

        @Override
        public void bind(LiveMsg liveMsg, int position) {
            super.bind(liveMsg, position);
            LiveMsgComment liveMsgComment = (LiveMsgComment) liveMsg;
            mContent.setTextColor(textColor);
            // Hints show only the content, without the sender's name.
            mContent.setText(liveMsgComment.getContent());
        }
    }

    public class OfficialNotificationVH extends BaseRecyclerAdapter<LiveMsg>.BaseViewHolder {

        @Bind (R.id.content) TextView mContent;

        private ForegroundColorSpan nameSpan;

        public OfficialNotificationVH(View view) {
            super(view);
            ButterKnife.bind(this, view);

            nameSpan = new ForegroundColorSpan(ContextCompat.getColor(LiveMsgAdapter.this.getContext(), R.color.black));
        }

        @Override
        public void bind(LiveMsg liveMsg, int position) {
            super.bind(liveMsg, position);
            LiveMsgComment liveMsgComment = (LiveMsgComment) liveMsg;
            SpannableStringBuilder builder = new SpannableStringBuilder(liveMsgComment.getUser().getUsername());
            builder.setSpan(nameSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Each Patterns.WEB_URL match gets a MyUrlSpan built from the matched text over
            // exactly its characters, so a match from offset 4 to 19 is spanned 4 to 19. Content
            // with no match stays plain.
            Spannable webUrlSpan = new SpannableString(liveMsgComment.getContent());
            Matcher matcher = Patterns.WEB_URL.matcher(webUrlSpan);
            while (matcher.find()){
                int start = matcher.start();
                int end = matcher.end();
                webUrlSpan.setSpan(new MyUrlSpan(matcher.group()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Appending keeps the URL spans but shifts them by the name length plus one for the
            // space.
            builder.append(" ").append(webUrlSpan);
            mContent.setText(builder);
            // Without this movement method, taps would not reach the URL spans. A new instance is
            // set on every bind.
            mContent.setMovementMethod(new SpanClickMovement());
        }
    }
}

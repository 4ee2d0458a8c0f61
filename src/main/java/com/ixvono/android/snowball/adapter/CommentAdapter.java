/*
 * Renders a photo's comment list, where each row shows an avatar, a nickname with an optional VIP
 * badge, a relative time and content with emoticons. Taps go to small listener classes that reach
 * back into this adapter's package-visible fields. Row and content taps go to the
 * CommentActionListener set by the host. Avatar and nickname taps, and taps on the replied user's
 * name, go to a PhotoActionHandler that is created on first use and kept in processor. setComments
 * adopts the first list it is given and appends any later lists into it.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.processer.PhotoActionHandler;
import com.ixvono.android.snowball.utils.DateUtils3;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.SmileUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    protected class CommentViewHolder {
        private SimpleDraweeView avatar;
        private TextView nickname;
        private TextView time;
        private TextView content;
        private RelativeLayout layout;
    }

    Context context;
    /**
     * Created lazily by the span and user click listeners, then shared by every later click of
     * either kind.
     */
    PhotoActionHandler processor;
    private LayoutInflater inflater;


    /**
     * Package-visible so the click listener classes can read it at tap time; while it is null they
     * do nothing.
     */
    CommentActionListener listener;
    private List<Comment> comments;

    public interface CommentActionListener {
        public void onCommentClick(Comment item);

        public void onCommentLongClick(Comment item);
    }

    public CommentAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnCommentActionListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null only when no list has been set; an out-of-range position still throws from the
     * list.
     */
    public Comment getComment(int position) {
        if (comments == null) {
            return null;
        }
        return comments.get(position);
    }

    /**
     * Ignored until setComments has supplied a list.
     */
    public void addComment(Comment comment) {
        if (comments != null) {
            comments.add(comment);
        }
    }

    /**
     * The first call adopts the caller's list itself, so later adds and removals change that list.
     * Each later call appends, so setting 20 comments and then 10 gives 30 rows.
     */
    public void setComments(List<Comment> items) {
        if (comments == null) {
            comments = items;
        } else {
            comments.addAll(items);
            for (Comment comment : comments) {
            }

        }

    }

    public void removeComment(Comment comment) {
        if (comments != null) {
            comments.remove(comment);
        }
    }

    public void clear() {
        if (comments != null) {
            comments.clear();
        }
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the comment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        // Only views inflated here get a CommentViewHolder tag, so a recycled view is assumed to
        // carry one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_show_detail_comment_item, null);
            holder = new CommentViewHolder();
            holder.avatar = (SimpleDraweeView) convertView
                    .findViewById(R.id.iv_comment_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_comment_nickname);
            holder.content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_datetime);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_comment_item);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        Comment comment = getComment(position);
        bindView(comment, holder);

        return convertView;
    }


    private void bindView(Comment comment, CommentViewHolder holder) {
        holder.nickname.setText(comment.getUsername());
        holder.time.setText(DateUtils3.formatRelativeTime(comment.getTimestamp(), context));

        // Avatar and nickname share one listener that hands the comment to the shared action
        // handler with false.
        View.OnClickListener commentClick = new CommentUserClickListener(this, comment);

        holder.nickname.setOnClickListener(commentClick);

        holder.avatar.setOnClickListener(commentClick);
        // Both branches set the drawables, so a recycled row never keeps a previous VIP badge.
        if (comment.getVip() == 0) {
            holder.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip_vip, 0);
        }
        // A buid other than "0" marks a reply, and its text is built from the reply_sb_content
        // string using the replied user's name and the content.
        if (!"0".equals(comment.getBuid())) {
            CommentSpanClickListener clickListener = new CommentSpanClickListener(this, comment);
            SpannableString spanable = new SpannableString(context.getString(R.string.reply_sb_content, comment.getBusername(), comment.getContent()));
            // The clickable span runs from index 3 to 3 plus the name length, so a five-character
            // name gives 3 to 8. This covers the name only if the formatted string places it right
            // after three characters.
            spanable.setSpan(clickListener, 3, 3 + comment.getBusername().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.content.setText(SmileUtils.getSmiledText(context, spanable), TextView.BufferType.SPANNABLE);
        } else {
            holder.content.setText(SmileUtils.getSmiledText(context, comment.getContent()), TextView.BufferType.SPANNABLE);
        }

        // LinkMovementMethod lets the clickable span receive taps; without it the replied name
        // would not respond.
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());

        FrescoBuilder.getInstance().loadImage(context, comment.getAvatar(), holder.avatar);
        CommentClickListener commentClickListener = new CommentClickListener(this, comment);
        CommentLongClickListener longClickListener = new CommentLongClickListener(this, comment);
        // Both the row and the content view get the same listeners, so a tap on either reaches the
        // host listener.
        holder.layout.setOnClickListener(commentClickListener);
        holder.content.setOnClickListener(commentClickListener);
        holder.layout.setOnLongClickListener(longClickListener);
        holder.content.setOnLongClickListener(longClickListener);
    }


}

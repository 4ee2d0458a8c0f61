/*
 * Renders a thread of floor-numbered replies. Each row shows an avatar, a name with a VIP badge,
 * the floor, a time, text with emoticons, an optional picture and, for replies, a quoted block of
 * the earlier comment. Fields on each comment decide what is shown. The marker beside the name
 * appears when the uid matches the id given to setCurrentUserId. The reply button is hidden for
 * deleted comments and for the signed-in user's own comments. Taps go to small listener classes
 * that call back through the four listener fields, which the host must set before any tap because
 * those classes call them without a null check.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.ixvono.android.snowball.utils.UserSettings;

import java.util.List;

public class CommentReplyAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor or setComments; null yields an empty list.
     */
    private List<Comment> comments;
    /**
     * Read once in the constructor, so a later change of signed-in user only takes effect in a new
     * adapter.
     */
    private String myUid;
    private Context context;


    /**
     * kind tells which name was tapped: 0 for the commenter's avatar or name, 1 for the quoted
     * user's name.
     */
    OnUserClickListener userClickListener;

    public interface OnUserClickListener {
        public void onClick(Comment comment, int kind);
    }

    OnReplyClickListener replyClickListener;

    public interface OnReplyClickListener {
        public void onClick(Comment comment);
    }

    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        public void onClick(Comment comment);
    }

    OnImageClickListener imageClickListener;

    public interface OnImageClickListener {
        public void onClick(Comment comment);
    }

    public CommentReplyAdapter(List<Comment> comments, Context context) {
        this.comments = comments;
        this.context = context;
        myUid = String.valueOf(UserSettings.getInstance().getUserId());
    }

    public Comment getComment(int position) {
        return comments != null ? comments.get(position) : null;
    }

    /**
     * The default of 0 matches a uid of "0", because the marker check compares the two as text.
     */
    private long currentUserId = 0;

    public void setCurrentUserId(long userId) {
        currentUserId = userId;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        userClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        imageClickListener = listener;
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        replyClickListener = listener;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReplyViewHolder holder = null;
        // Any recycled view is assumed to carry a ReplyViewHolder, because only views inflated
        // below are given one.
        if (convertView != null) {
            holder = (ReplyViewHolder) convertView.getTag();
        } else {
            holder = new ReplyViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.re_comment_layou, null, false);
            holder.username = (TextView) convertView.findViewById(R.id.re_username);
            holder.content = (TextView) convertView.findViewById(R.id.re_comment);
            holder.dateline = (TextView) convertView.findViewById(R.id.re_dateline);
            holder.portrait = (SimpleDraweeView) convertView.findViewById(R.id.re_portrait);
            holder.position = (TextView) convertView.findViewById(R.id.postion);
            holder.quoteLayout = (LinearLayout) convertView.findViewById(R.id.re_bcomment_layou);
            holder.quoteUsername = (TextView) convertView.findViewById(R.id.busername);
            holder.quoteTime = (TextView) convertView.findViewById(R.id.bshowtime);

            holder.usernameMaster = (ImageView) convertView.findViewById(R.id.re_username_master);
            holder.quoteUsernameMaster = (ImageView) convertView.findViewById(R.id.busername_master);

            holder.commentImage = (SimpleDraweeView) convertView.findViewById(R.id.comment_img);
            holder.quoteContent = (TextView) convertView.findViewById(R.id.re_bcomment);
            holder.replyButton = (TextView) convertView.findViewById(R.id.btn_replay);
            holder.replyTip = (TextView) convertView.findViewById(R.id.tip_replay);
            convertView.setTag(holder);
        }
        Comment comment = getComment(position);
        // A null comment can occur only when no list is set; in that case the view is returned
        // unbound.
        if (comment != null) {
            //图片
            if (TextUtils.isEmpty(comment.getSmallUrl()) || comment.getSmallUrl().length() <= 1) {
                // An empty or one-character small URL counts as no picture, and the image view is
                // hidden.
                holder.commentImage.setVisibility(View.GONE);
            } else {
                holder.commentImage.setVisibility(View.VISIBLE);
                // The image listener is attached only when a picture is shown.
                holder.commentImage.setOnClickListener(new ImageClickListener(this, comment));
                FrescoBuilder.getInstance().loadImage(context, comment.getSmallUrl(), holder.commentImage);
            }

            //判断楼主
            if (comment.getUid().equals("" + currentUserId)) {
                // The marker shows when the commenter's uid equals the id from setCurrentUserId
                // compared as text, so uid "42" matches 42.
                holder.usernameMaster.setVisibility(View.VISIBLE);
            } else {
                holder.usernameMaster.setVisibility(View.GONE);
            }

            // A buid of "0" means the comment quotes nobody. Otherwise the quoted block is filled
            // from the quoted user's name, time and content.
            if (comment.getBuid().equals("0")) {
                holder.quoteLayout.setVisibility(View.GONE);
            } else {
                holder.quoteLayout.setVisibility(View.VISIBLE);
                holder.quoteUsername.setText(comment.getBusername());
                holder.quoteTime.setText(comment.getBshowtime());
                holder.quoteContent.setText(SmileUtils.getSmiledText(context, comment.getBcontent()), TextView.BufferType.SPANNABLE);
            }
            holder.position.setText(context.getString(R.string.floor_with_number, comment.getFloorNumber()));
            holder.username.setText(comment.getUsername());

            holder.replyTip.setText(context.getString(R.string.replay_floor_with_number, comment.getBfloorNumber()));
            // Null content clears the text so that a recycled row does not keep the previous
            // comment.
            if (comment.getContent() != null) {
                holder.content.setText(SmileUtils.getSmiledText(context, comment.getContent()), TextView.BufferType.SPANNABLE);
            } else {
                holder.content.setText("");
            }
            holder.dateline.setText(comment.getShowtime());

            FrescoBuilder.getInstance().loadImage(context, comment.getAvatar(), holder.portrait);
            // Only a vip value of exactly 1 shows the badge here, whereas CommentAdapter shows it
            // for any non-zero value.
            if (comment.getVip() == 1) {
                holder.username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip_vip, 0);
            } else {
                holder.username.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            //评论是否被删除
            if (comment.getIsDel().equals("1")) {
                // An isDel of "1" hides the reply button and greys the text; every other value
                // takes the normal branch.
                holder.replyButton.setVisibility(View.GONE);
                holder.content.setTextColor(Color.rgb(169, 169, 169));
            } else {
                holder.replyButton.setVisibility(View.VISIBLE);
                holder.content.setTextColor(Color.rgb(68, 68, 68));
                // The user's own comments get no reply button; myUid is the signed-in id as text.
                if (myUid.equals(comment.getUid())) {
                    holder.replyButton.setVisibility(View.GONE);
                } else {
                    holder.replyButton.setVisibility(View.VISIBLE);

                }
            }

            // Listeners are attached on every bind, even for deleted comments. The reply and row
            // listeners themselves act only when isDel is exactly "0".
            holder.replyButton.setOnClickListener(new ReplyClickListener(this, comment));
            convertView.setOnClickListener(new ItemClickListener2(this, comment));
            holder.portrait.setOnClickListener(new UserAvatarClickListener(this, comment));
            holder.username.setOnClickListener(new UserNameClickListener(this, comment));
            holder.quoteUsername.setOnClickListener(new QuoteClickListener(this, comment));


        }
        return convertView;
    }

    /**
     * Caches a row's child views; it is stored as the plain view tag so that getView can reuse it.
     */
    private class ReplyViewHolder {
        public TextView username;
        public TextView content;
        public TextView dateline;
        public SimpleDraweeView portrait;
        public TextView position;
        public LinearLayout quoteLayout;
        private TextView quoteUsername;
        private TextView quoteTime;
        private TextView quoteContent;
        public ImageView usernameMaster;
        public ImageView quoteUsernameMaster;
        public TextView replyButton;
        private SimpleDraweeView commentImage;
        private TextView replyTip;
    }


}

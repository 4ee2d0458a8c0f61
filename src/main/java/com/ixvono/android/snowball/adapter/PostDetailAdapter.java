/*
 * Shows a post's comments as list rows, one Comment per row. getView inflates item_postdetail only
 * when there is no recycled view, caches the child views in a PostDetailHolder stored as the
 * view's tag, and then fills every field from the Comment at that position. Each clickable view
 * gets a listener that holds the row's Comment and passes it to one of four callbacks set through
 * the setOn… methods; a callback that was never set makes the click do nothing. The comment list
 * is kept by reference, and none of the methods that change it call notifyDataSetChanged, so the
 * caller must refresh the list after changing it.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Fields are set on every bind because rows are recycled: a value left unset keeps whatever the
 * previous Comment put there.
 */
public class PostDetailAdapter extends BaseAdapter {

    public static final int RETYPE = 0;
    public static final int REBTYPE = 1;

    /**
     * Shared with the caller; setComment swaps it, delComment and addComment change it in place,
     * and getCount and getItem read it on every layout pass.
     */
    private List<Comment> comments;
    private Context context;
    private String userId;

    OnClickCommentListener commentListener;
    OnClickAvatarListener avatarListener;
    OnClickReplyListener replyListener;
    OnClickImageListener imageListener;

    public PostDetailAdapter(List<Comment> comments, Context context) {
        this.comments = comments;
        this.context = context;
        // Read once when the adapter is built and turned into a String so getView can compare it
        // with Comment.getUid() using equals.
        userId = String.valueOf(SnowballAppSettings.getInstance(this.context).getUserId());
    }

    public void setComment(List<Comment> comments){
        // Swaps only the reference; the list does not redraw until notifyDataSetChanged is called.
        this.comments=comments;
    }
    /**
     * 删除一条数据
     */
    public void delComment(Comment comment){
        // List.remove(Object) removes the first element equal to the argument. It needs a non-null
        // list, because a null one throws NullPointerException.
        this.comments.remove(comment);
    }
    /**
     * 添加数据
     */
    public void addComment(List<Comment> comments){
        // Appends to the current list in place, so the caller's list grows too. A null argument or
        // a null current list throws.
        this.comments.addAll(comments);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list, not as an error.
        return comments != null ? comments.size()
                : 0;
    }

    @Override
    public Comment getItem(int position) {
        return comments != null ? comments.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so nothing may rely on item ids to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostDetailHolder holder;
        // A recycled view already holds its PostDetailHolder in its tag, set below the first time
        // the view is inflated.
        if (convertView != null) {
            holder = (PostDetailHolder) convertView.getTag();
        } else {
            holder = new PostDetailHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_postdetail, parent, false);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.post_detail_name);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.post_detail_content);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.post_detail_time);
            holder.avatarView = (AsyncImageView) convertView
                    .findViewById(R.id.post_detail_avatar);
            holder.floorView = (TextView) convertView
                    .findViewById(R.id.post_detail_floornumber_view);
            holder.replyLayout = (LinearLayout) convertView
                    .findViewById(R.id.post_detail_reply_layout);
            holder.replyNameView = (TextView) convertView
                    .findViewById(R.id.post_detail_reply_name);
            holder.replyTimeView = (TextView) convertView
                    .findViewById(R.id.post_detail_reply_time);
            holder.replyAvatarView = (AsyncImageView) convertView
                    .findViewById(R.id.post_detail_reply_avatar);
            holder.replyContentView = (TextView) convertView
                    .findViewById(R.id.post_detail_reply_content);
            holder.deleteView = (TextView) convertView
                    .findViewById(R.id.post_detail_del_reply_view);
            holder.replyFloorView = (TextView) convertView
                    .findViewById(R.id.post_detail_reply_floor_view);
            // Storing the holder lets later calls skip the twelve findViewById lookups.
            convertView.setTag(holder);
        }
        final Comment item = getItem(position);
        if (item != null) {
            // The attached image shows only when the URL has at least two characters, so an empty
            // or one-character URL hides it. getUrl() must not be null.
            if(item.getUrl().length()>1) {
                holder.replyAvatarView.setVisibility(View.VISIBLE);
                // The image listener is only attached when the image is shown; a hidden image
                // keeps an older listener but cannot be clicked.
                holder.replyAvatarView.setOnClickListener(new PostImageClickListener(item));
                ImageLoader.getInstance().displayImage(item.getUrl(), holder.replyAvatarView,
                        SnowballApplication.getSmallimgoptionsInstance());
            }else{
                holder.replyAvatarView.setVisibility(View.GONE);
            }
            // A buid of "0" means the comment quotes no other comment, so the quoted block is
            // hidden. Any other value fills it with the quoted author, time and smiley-formatted
            // text.
            if (item.getBuid().equals("0")) {
                holder.replyLayout.setVisibility(View.GONE);
            } else {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.replyNameView.setText(item.getBusername());
                holder.replyTimeView.setText(item.getBshowtime());
                holder.replyContentView.setText(
                        SmileUtils.getSmiledText(context, item.getBcontent()),
                        BufferType.SPANNABLE);
            }
            // For example, floor number 7 shows as "7楼".
            holder.floorView.setText(item.getFloorNumber()+"楼");// 设置楼层序号
            holder.nameView.setText(item.getUsername());
            // Set even when the quoted block is hidden. For example, a bfloorNumber of 3 gives "回复
            // 3楼 ".
            holder.replyFloorView.setText("回复 "+item.getBfloorNumber()+"楼 ");
            // A null body is cleared explicitly, so a recycled row does not show the previous
            // comment's text.
            if (item.getContent() != null) {
                holder.contentView.setText(
                        SmileUtils.getSmiledText(context, item.getContent()),
                        BufferType.SPANNABLE);
            } else {
                holder.contentView.setText("");
            }
            holder.timeView.setText(item.getShowtime());
            // PostAvatarLoadListener shows the uploading placeholder while the avatar loads and if
            // loading fails.
            ImageLoader.getInstance().displayImage(item.getAvatar(), holder.avatarView,
                    SnowballApplication.getImageOvalOptionsInstance(),
                    new PostAvatarLoadListener());
            if (item.getVip() == 1) {// 加V标识
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.jia_v, 0);
            } else {
                // Clears the V badge so a recycled row from a VIP author does not keep it.
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        0, 0);
            }
            // getIsDel() must not be null. A value of "1" greys the text and hides the delete
            // view. Otherwise the text is dark grey, and the delete view shows unless the
            // comment's uid equals the signed-in user's id.
            if (item.getIsDel().equals("1")) {// 判断该条帖子是否已删除
                holder.deleteView.setVisibility(View.GONE);
                holder.contentView.setTextColor(Color.rgb(169, 169, 169));
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.contentView.setTextColor(Color.rgb(68, 68, 68));
                if (userId.equals(item.getUid())) {
                    holder.deleteView.setVisibility(View.GONE);
                } else {
                    holder.deleteView.setVisibility(View.VISIBLE);
                }
            }

            // 删除回复贴
            holder.deleteView.setOnClickListener(new PostReplyClickListener(item));
            // A tap on the whole row goes to replyListener, the same callback as the delete view.
            convertView.setOnClickListener(new PostItemClickListener(item));
            holder.avatarView.setOnClickListener(new PostAvatarClickListener(item));
            holder.nameView.setOnClickListener(new PostNameClickListener(item));
            holder.replyNameView.setOnClickListener(new PostReplyNameClickListener(item));

        }
        return convertView;
    }

    /**
     * A tap on the author's name goes to commentListener.
     */
    class PostNameClickListener implements View.OnClickListener{

        Comment comment;
        public PostNameClickListener(Comment comment){
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            if(commentListener!=null)
                commentListener.onClick(comment);
        }
    }

    class PostReplyClickListener  implements View.OnClickListener {
        Comment comment;
        public PostReplyClickListener(Comment comment){
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            if(replyListener!=null)
                replyListener.onClick(comment);
        }
    }

    class PostItemClickListener implements View.OnClickListener{
        Comment comment;
        public PostItemClickListener(Comment comment){
            this.comment = comment;
        }
        @Override
        public void onClick(View v) {
            if(replyListener!=null)
                replyListener.onClick(comment);
        }
    }

    /**
     * Calls avatarListener with type 0, meaning the comment author's avatar.
     */
    class PostAvatarClickListener  implements View.OnClickListener{
        Comment comment;
        public PostAvatarClickListener(Comment comment){
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            if(avatarListener!=null)
                avatarListener.onClick(comment,0);
        }
    }

    /**
     * Calls avatarListener with the same Comment and type 1, meaning the quoted author's name.
     */
    class PostReplyNameClickListener implements View.OnClickListener{
        Comment comment;
        public PostReplyNameClickListener(Comment comment){
            this.comment = comment;
        }
        @Override
        public void onClick(View v) {
            if(avatarListener!=null)
                avatarListener.onClick(comment,1);
        }
    }

    class PostImageClickListener implements View.OnClickListener{
        private Comment comment;
        public PostImageClickListener(Comment comment){
            this.comment = comment;
        }
        @Override
        public void onClick(View v) {
            if(imageListener!=null)
                imageListener.onClick(comment);
        }
    }

    /**
     * Assumes every view it receives is an AsyncImageView, which holds for the avatar view it is
     * used with. A cancelled load leaves the view as it was.
     */
    class PostAvatarLoadListener implements ImageLoadingListener {

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            ((AsyncImageView) view).setImageBitmap(bitmap);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            ((AsyncImageView) view).setImageResource(R.drawable.public_image_uploading);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            ((AsyncImageView) view).setImageResource(R.drawable.public_image_uploading);
        }
    }

    /*点击回复监听*/
    public void setOnClickReplyListener(OnClickReplyListener listener){
        this.replyListener = listener;
    }

    /*点击图片监听*/
    public void setOnClickImageListener(OnClickImageListener listener){
        this.imageListener = listener;
    }

    /*点击用户头像或名称监听*/
    public void setOnClickAvatarListener(OnClickAvatarListener listener){
        this.avatarListener = listener;
    }

    /**
     * Gets taps on the author's name.
     */
    public void setOnClickCommentListener(OnClickCommentListener listener){
        this.commentListener = listener;
    }

    /**
     * type is 0 for a tap on the author's avatar and 1 for a tap on the quoted author's name.
     */
    public interface OnClickAvatarListener {
        void onClick(Comment comment,int type);
    }

    public interface OnClickCommentListener {
        void onClick(Comment comment);
    }

    public interface OnClickImageListener {
        void onClick(Comment comment);
    }

    /**
     * Gets taps on the whole row and on the delete view.
     */
    public interface OnClickReplyListener {
        void onClick(Comment comment);
    }
}

/*
 * Backs a ListView of photo posts in one of two modes: feed rows with up to five inline comments,
 * or a detail header with a row of liker avatars. getView reuses each row's holder through the
 * view tag, bindPhoto fills header, counts, like state, description and the square image, then
 * bindComments or bindLikes fills the mode-specific part. Every click goes through a small helper
 * class that calls the shared PhotoActionListener built in the constructor. The photo list is held
 * by reference and changed in place by set, append, update and remove, none of which notifies the
 * view.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.bean.Like;
import com.ixvono.android.snowball.bean.Photo;
import com.ixvono.android.snowball.biz.service.PhotoService;
import com.ixvono.android.snowball.processer.PhotoActionHandler;
import com.ixvono.android.snowball.utils.DateUtils3;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.CoverRevealActivity;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {

    /**
     * Picks the row layout, which holder fields get filled and which click helpers are wired;
     * ThumbLikeClickListener also reads it.
     */
    boolean isDetail;

    private List<Photo> photos;

    boolean clickPending;

    long lastUpdateTime = 0;

    private Context context;

    /**
     * These are static, so each new adapter overwrites them for every instance; all use the
     * metrics from the latest construction.
     */
    private static int screenWidth;

    private static int horizontalPadding;
    private static int avatarMargin;

    private static int topPadding;
    private static int smallAvatarSize;
    /**
     * Cap on like avatars drawn in the detail row; a like count above it shows the checkout arrow.
     */
    private static int maxLikeAvatars;
    private static final int commentColor = Color.parseColor("#828282");

    /**
     * Package-visible so the click helper classes can call it directly.
     */
    PhotoActionListener listener;

    public PhotoAdapter(Context context, UserSettings userSettings, PhotoService photoService, boolean isDetail) {
        super();
        this.context = context;
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        horizontalPadding = this.context.getResources().getDimensionPixelSize(R.dimen.s10);
        avatarMargin = this.context.getResources().getDimensionPixelSize(R.dimen.s10);
        topPadding = this.context.getResources().getDimensionPixelSize(R.dimen.s5);

        // Feeds the like-row cap below: with a 1080 px screen, 30 px padding and margin and 90 px
        // avatars, (1080 - 150) / (90 + 30) = 930 / 120 gives 7 after integer division.
        smallAvatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.small_avatar_size);

        // How many like avatars fit into one row
        maxLikeAvatars = (this.context.getResources().getDisplayMetrics().widthPixels - horizontalPadding * 5) / (smallAvatarSize + avatarMargin);
        this.isDetail = isDetail;
        // The handler is given this adapter and the detail flag, through setAdapter and
        // setPostEvents.
        listener = new PhotoActionHandler().setContext(this.context).setUserSettings(userSettings).setPhotoService(photoService).setPostEvents(isDetail).setAdapter(this);
    }

    // Bounces the like counter when the photo is now liked
    void animateLike(PhotoViewHolder holder, Photo photo) {
        // Keyframes 0.7, 1, 1.2, 1 over 300 ms give a short overshoot; clearAnimation first drops
        // any view animation still on the counter. Nothing runs when the photo is not liked, so
        // unliking shows no bounce.
        if (photo.isLiked()) {
            holder.thumbState.clearAnimation();
            ObjectAnimator.ofFloat(holder.thumbState, "scaleX", new float[]{0.7f, 1f, 1.2f, 1f}).setDuration(300L).start();
            ObjectAnimator.ofFloat(holder.thumbState, "scaleY", new float[]{0.7f, 1f, 1.2f, 1f}).setDuration(300L).start();
        }
    }

    void showFullImage(String url) {
        Log.d("src", url);
        Intent intent = new Intent(context, CoverRevealActivity.class);
        intent.putExtra("selectedItems", new String[]{url});
        intent.putExtra("position", 0);
        intent.putExtra("showDelete", false);
        intent.putExtra("showSaveLocal", true);
        context.startActivity(intent);
    }

    public Photo getPhoto(int position) {
        // Null for an unset list and for a position past its end (the list's footer row).
        return photos == null || position >= photos.size() ? null : photos.get(position);
    }

    public void clear() {
        if (photos != null) {
            // Empties the list object in place, which also empties it for any caller still holding
            // it; the adapter is not notified.
            photos.clear();
        }
    }

    public void updatePhoto(Photo photo) {
        if (photos != null) {
            // Replaces each entry whose pid matches; set does not change the list's size, and
            // indexOf finds the first position whose element equals p.
            for (Photo p : photos) {
                if (p.getPid().equals(photo.getPid())) {
                    photos.set(photos.indexOf(p), photo);
                }
            }
        }
    }

    public void playLikeAnimation(Photo photo, ImageView imageView) {
        // Made visible first because AnimationEndHideListener leaves the overlay GONE after each
        // play.
        imageView.setVisibility(View.VISIBLE);
        imageView.clearAnimation();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX",
                new float[]{0.7f, 1f, 1.1f, 1}).setDuration(300L);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY",
                new float[]{0.7f, 1f, 1.1f, 1}).setDuration(300L);
        // Seven evenly spaced alpha keyframes over 1000 ms keep full opacity until about 833 ms
        // and fade to 0 only in the last sixth, well after the 300 ms scale bounce.
        ObjectAnimator opacity = ObjectAnimator
                .ofFloat(imageView, "alpha", new float[]{0.7f, 1f, 1f, 1f, 1f, 1f, 0f}).setDuration(1000L);

        // Only the fade carries the hide listener, since it is the longest of the three
        // animations.
        opacity.addListener(new AnimationEndHideListener(this, imageView));
        scaleX.start();
        scaleY.start();
        opacity.start();
    }

    public void bindLikeState(Photo photo, TextView thumbState) {
        if (photo.isLiked()) {
            thumbState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.photo_show_thumb_hover, 0, 0, 0);
        } else {
            thumbState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.photo_show_thumb_default, 0, 0, 0);
        }

        // Shows the stored like count, which bindLikes compares with the avatar cap apart from the
        // like list's size.
        thumbState.setText(String.valueOf(photo.getLikeCount()));
    }

    public void bindLikes(final Photo photo, final PhotoViewHolder holder) {
        List<Like> likes = photo.getLike();
        // Cleared first because a recycled holder still carries the avatars of the photo bound
        // before.
        holder.thumbContainer.removeAllViews();
        if (likes != null && likes.size() > 0) {
            holder.thumbPlatform.setVisibility(View.VISIBLE);
            // The arrow follows the total like count while the avatars drawn follow the list size:
            // with a cap of 7, a count of 12 and 3 listed likes, 3 avatars show and the arrow is
            // visible.
            if (photo.getLikeCount() <= maxLikeAvatars) {
                holder.thumbsCheckout.setVisibility(View.GONE);
            } else {
                holder.thumbsCheckout.setVisibility(View.VISIBLE);
            }

            if (likes.size() >= maxLikeAvatars) {
                for (int z = 0; z < maxLikeAvatars; z++) {
                    Like like = likes.get(z);
                    addLikeAvatar(holder, like, photo);
                }
            } else {
                for (Like like : likes) {
                    addLikeAvatar(holder, like, photo);
                }
            }
        } else {
            holder.thumbPlatform.setVisibility(View.GONE);
        }
        // Set in both branches, so the row opens the like list for the photo bound now.
        holder.thumbPlatform.setOnClickListener(new LikeCountClickListener(this, photo));
    }

    private void addLikeAvatar(final PhotoViewHolder holder, Like like, Photo photo) {
        SimpleDraweeView avatar = null;
        avatar = FrescoBuilder.getInstance().createBasicView(context, like.getAvatar(), smallAvatarSize, R.drawable.default_user_portrait_round);
        // Right margin only, so avatars are spaced by avatarMargin; this is the per-avatar width
        // the cap formula in the constructor counts.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) avatar.getLayoutParams();
        param.setMargins(0, 0, avatarMargin, 0);
        avatar.setOnClickListener(new LikeAvatarClickListener(this, photo));
        holder.thumbContainer.addView(avatar);
    }

    public void removePhoto(String deletedPid) {
        if (photos != null) {
            // Removes only the first match; returning right after remove keeps the for-each
            // iterator from advancing over the changed list.
            for (Photo p : photos) {
                if (p.getPid().equals(deletedPid)) {
                    photos.remove(p);
                    return;
                }
            }
        }
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void refreshByUid(Photo p) {
        if (photos != null) {
            for (Photo photo : photos) {
                if (photo.getUid().equals(p.getUid())) {
                }
            }
            notifyDataSetChanged();
        }
    }

    public void bindPhoto(final Photo photo, final PhotoViewHolder photoViewHolder) {
        bindHeader(photo, photoViewHolder);
        photoViewHolder.location.setText(photo.getDistance());
        photoViewHolder.commentsCount.setText(String.valueOf(photo.getCommentCount()));
        photoViewHolder.thumbState.setEnabled(true);
        bindLikeState(photo, photoViewHolder.thumbState);

        if (TextUtils.isEmpty(photo.getContent())) {
            photoViewHolder.description.setVisibility(View.GONE);
        } else {
            photoViewHolder.description.setVisibility(View.VISIBLE);
            photoViewHolder.description.setText(SmileUtils.getSmiledText(context, photo.getContent()),
                    TextView.BufferType.SPANNABLE);
        }

        // Feed rows open comments from the description and send image taps to
        // PhotoLikeClickListener; the detail screen sends image taps to PhotoUrlClickListener
        // instead.
        if (listener != null) {
            photoViewHolder.thumbState.setOnClickListener(new ThumbLikeClickListener(this, photo, photoViewHolder));
            if (!isDetail) {
                photoViewHolder.commentMore.setOnClickListener(new LikeListClickListener(this, photo, photoViewHolder));
                DescriptionClickListener descriptionClickListener = new DescriptionClickListener(this, photo);
                photoViewHolder.photoView.setOnClickListener(new PhotoLikeClickListener(this, photoViewHolder, photo));
                photoViewHolder.description.setOnClickListener(descriptionClickListener);
            } else {
                photoViewHolder.photoView.setOnClickListener(new PhotoUrlClickListener(this, photo));
            }
        }

        // Height equal to the screen width gives a square image area when the view spans the full
        // width.
        ViewGroup.LayoutParams params = photoViewHolder.photoView.getLayoutParams();
        params.height = screenWidth;

        FrescoBuilder.getInstance().loadImage(context, photo.getUrl(), photoViewHolder.photoView);
    }

    public void appendPhotos(List<Photo> mPhotos) {
        // Adopts the given list itself when none is held, so later appends add into the caller's
        // list.
        if (this.photos == null) {
            this.photos = mPhotos;
        } else {
            this.photos.addAll(mPhotos);
        }
    }

    public void bindHeader(final Photo photo, final PhotoViewHolder mHolder) {
        if (photo == null || mHolder == null) {
            return;
        }

        mHolder.username.setText(photo.getUsername());
        // Vip 0 clears the drawables; any other value shows the badge at the end of the name.
        if (photo.getVip() == 0) {
            mHolder.username.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mHolder.username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip_vip, 0);
        }
        mHolder.location.setText(photo.getDistance());
        mHolder.timeAgo.setText(DateUtils3.formatTimeAgo(photo.getTimestamp(), context));
        FrescoBuilder.getInstance().loadImage(context, photo.getAvatar(), mHolder.avatar);
        if (listener != null) {
            AvatarClickListener2 avatarClickListener = new AvatarClickListener2(this, photo);
            mHolder.avatar.setOnClickListener(avatarClickListener);
            mHolder.username.setOnClickListener(avatarClickListener);
        }
    }

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder photoViewHolder = null;

        View v = convertView;
        // A new row inflates a layout by mode and caches its views in a tag holder; feed and
        // detail holders fill different fields, so a holder only suits rows of the mode it was
        // made in.
        if (convertView == null) {
            photoViewHolder = new PhotoViewHolder();
            if (isDetail) {
                v = View.inflate(context, R.layout.photo_show_detail_header_view, null);
                photoViewHolder.thumbContainer = (LinearLayout) v.findViewById(R.id.ll_thumb_container);
                photoViewHolder.thumbsCheckout = (ImageView) v.findViewById(R.id.iv_checkout_thumbs);
                photoViewHolder.thumbPlatform = (RelativeLayout) v.findViewById(R.id.ll_thumb_platform);
            } else {
                v = View.inflate(context, R.layout.photo_show_item, null);
                photoViewHolder.commentMore = (TextView) v.findViewById(R.id.tv_comment_more);
                photoViewHolder.commentsContainer = (LinearLayout) v.findViewById(R.id.ll_comments);
                photoViewHolder.heartIcon = (ImageView) v.findViewById(R.id.iv_heart);
            }

            photoViewHolder.avatar = (SimpleDraweeView) v.findViewById(R.id.iv_avatar);
            photoViewHolder.username = (TextView) v.findViewById(R.id.tv_nickname);
            photoViewHolder.timeAgo = (TextView) v.findViewById(R.id.tv_times_ago);
            photoViewHolder.photoView = (SimpleDraweeView) v.findViewById(R.id.drawee_view);
            photoViewHolder.commentsCount = (TextView) v.findViewById(R.id.tv_comments_count);
            photoViewHolder.description = (TextView) v.findViewById(R.id.tv_description);
            photoViewHolder.thumbState = (TextView) v.findViewById(R.id.tv_thumb_state);
            photoViewHolder.location = (TextView) v.findViewById(R.id.tv_location);
            v.setTag(photoViewHolder);
        } else {
            photoViewHolder = (PhotoViewHolder) convertView.getTag();
        }
        // Past the list's end getPhoto gives null, and the view is returned unbound.
        Photo photo = this.getPhoto(position);
        // Bind Data
        if (photo == null || photoViewHolder == null) {
            return v;
        }
        bindPhoto(photo, photoViewHolder);

        if (!isDetail) {
            bindComments(photo, photoViewHolder);
        } else {
            bindLikes(photo, photoViewHolder);
        }

        if (!isDetail) {
            // Detail mode sets no row click, so only the inner views react there.
            v.setOnClickListener(new PhotoItemClickListener(this, photo));
        }

        return v;
    }

    private void bindComments(Photo photo, PhotoViewHolder photoViewHolder) {
        List<Comment> commentList = photo.getComment();
        if (commentList != null && commentList.size() > 0) {
            Log.d("", "commentList size=" + commentList.size());
            photoViewHolder.commentsContainer.setVisibility(View.VISIBLE);
            photoViewHolder.commentsContainer.removeAllViews();

            // At most five comments are drawn: a list of 8 gives 5 rows, and the more link appears
            // when the photo's comment count exceeds 5.
            int size = (commentList.size() > 5) ? 5 : commentList.size();

            for (int z = 0; z < size; z++) {
                TextView textView = new TextView(context);
                textView.setTextColor(commentColor);
                // Transparent highlight hides the press colour LinkMovementMethod would paint over
                // a tapped span.
                textView.setHighlightColor(Color.TRANSPARENT);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
                Comment comment = commentList.get(z);

                PhotoCommentClickListener clickListener = new PhotoCommentClickListener(this, comment);
                SpannableString ss;
                // A buid other than "0" marks a reply: the commenter span runs from 0 to one past
                // the name, and the target span starts five characters past it. With "ann" and
                // "bob" the spans are 0 to 4 and 8 to 12, so the offsets rely on where the format
                // string puts both names.
                if (!"0".equals(comment.getBuid())) {
                    CommentUserSpan clickableSpan = new CommentUserSpan(this, comment);
                    ss = new SpannableString(context.getString(R.string.sb_reply_sb_content, comment.getUsername(),
                            comment.getBusername(), comment.getContent()));
                    ss.setSpan(clickListener, 0, comment.getUsername().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(clickableSpan, comment.getUsername().length() + 5, comment.getUsername().length() + 5
                            + comment.getBusername().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(SmileUtils.getSmiledText(context, ss), TextView.BufferType.SPANNABLE);
                } else {
                    ss = new SpannableString(comment.getUsername() + ": " + comment.getContent());
                    ss.setSpan(clickListener, 0, comment.getUsername().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(SmileUtils.getSmiledText(context, ss), TextView.BufferType.SPANNABLE);
                }

                photoViewHolder.commentsContainer.addView(textView);
                // The movement method is what lets the spans receive clicks.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            photoViewHolder.commentMore.setVisibility(photo.getCommentCount() > 5 ? View.VISIBLE : View.GONE);
            photoViewHolder.commentMore.setOnClickListener(new CommentMoreClickListener(this, photo));
        } else {
            // Cleared as well as hidden, so a recycled row keeps no comments from an earlier
            // photo.
            photoViewHolder.commentsContainer.removeAllViews();
            photoViewHolder.commentsContainer.setVisibility(View.GONE);
            photoViewHolder.commentMore.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the handler built in the constructor; each method is called by one of the
     * click helper classes in this package.
     */
    public interface PhotoActionListener {
        void onItemClick(Photo photo, View anchor);

        void onCommentsClick(Photo photo);

        void onLikeClick(Photo photo, TextView thumbState);

        void onLikeListClick(Photo photo);

        void onCommentClick(Comment comment, boolean replyListClick);

        void onAvatarClick(Photo photo);
    }

    /**
     * Caches a row's views; fields getView leaves unset stay null, such as commentsContainer on
     * detail rows and thumbContainer on feed rows.
     */
    public static class PhotoViewHolder {
        private SimpleDraweeView avatar;
        private TextView username;
        private TextView timeAgo;
        private TextView location;
        SimpleDraweeView photoView;
        private TextView commentsCount;
        private TextView description;
        TextView thumbState;
        private LinearLayout commentsContainer;
        ImageView heartIcon;
        private LinearLayout thumbContainer;
        private ImageView thumbsCheckout;
        private RelativeLayout thumbPlatform;
        TextView commentMore;

        public void setLocation(TextView location) {
            this.location = location;
        }

        public void setAvatar(SimpleDraweeView avatar) {
            this.avatar = avatar;
        }

        public void setUsername(TextView username) {
            this.username = username;
        }

        public void setTimeAgo(TextView timeAgo) {
            this.timeAgo = timeAgo;
        }
    }
}

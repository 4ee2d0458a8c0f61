/*
 * Binds a list of Photo items to the rows of a pull-to-refresh list, each showing the photo scaled
 * to the list width, the author's avatar and nickname, time and distance, description, tags, like
 * and comment counts and a follow button. Row clicks go to optional listener interfaces set by the
 * caller, and a null listener makes that click do nothing. Follow state for each author lives in
 * attentionList, which binding seeds from Photo.isFollowed and the caller updates through
 * addAttentionList and removeAttentionList. While binding, the adapter also checks how far the
 * list has scrolled and asks ScrollToLastCallBack for the next page.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Photo;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.DateUtils3;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewPhotoAdapter extends BaseAdapter {

    private Context context;

    /**
     * Holds the caller's list reference as passed in, so changes the caller makes to that list
     * show up here after the next notifyDataSetChanged.
     */
    List<Photo> photos;

    private LayoutInflater inflater;

    private ScrollToLastCallBack scrollToLastCallBack;

    private boolean follow = false; // 单页面关注时不显示关注按钮
    /**
     * Checked before follow in getView: when false the follow button is hidden whatever follow
     * holds.
     */
    private boolean showFollow = true;
    /**
     * Each click listener may stay null; the inner click classes check for null and then drop the
     * click.
     */
    OnClickCommentListener commentListener;
    OnClickUserListener userListener;
    OnClickContentListener contentListener;
    OnClickZanListener zanListener;

    OnClickFollowUserListener followUserListener;

    /**
     * Read only to get the last visible position for the load-more check in getView; with it null
     * that check is skipped.
     */
    private PullToRefreshListView listView;

    public List<Photo> getlPhotos() {
        return photos;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, and does not notify the
     * view, so the caller must call notifyDataSetChanged.
     */
    public void removePhotos(int pos){
        if (photos!=null){
            photos.remove(pos);
        }
    }

    /**
     * Swaps in the given list only when it is non-null, but redraws in both cases.
     */
    public void updateZan(List<Photo> photoList)
    {

        if(photoList!=null)
        photos=photoList;
        this.notifyDataSetChanged();

    }

    /**
     * Appends to the current list without notifying; the rows only change after
     * notifyDataSetChanged.
     */
    public void setData(List<Photo> photoList){
        if (photoList!=null){
            photos.addAll(photoList);
        }
    }

    private SnowballAppSettings appSettings;

    public NewPhotoAdapter(Context context, List<Photo> photos, SnowballAppSettings appSettings, PullToRefreshListView listView) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.photos = photos;
        this.appSettings = appSettings;
        this.listView = listView;
    }

    public void isFollow(boolean follow){
        this.follow = follow;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    public void setShowFollow(boolean showFollow) {
        this.showFollow = showFollow;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Caches the row's child views in the tag so a recycled convertView skips the findViewById
        // calls.
        final ViewHolder2 viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder2();
            convertView = View.inflate(context, R.layout.listview_item_new_photo, null);
            viewHolder.image = (AsyncImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.zanNumText = (TextView) convertView.findViewById(R.id.zan_num_tv);
            viewHolder.commentNumText = (TextView) convertView.findViewById(R.id.comment_num_tv);
            viewHolder.userHeaderIcon = (AsyncImageView) convertView.findViewById(R.id.iv_user_header_icon);
            viewHolder.nicknameText = (TextView) convertView.findViewById(R.id.user_nickname_tv);
            viewHolder.distanceText = (TextView) convertView.findViewById(R.id.photo_detail_distance_tv);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.photo_desc_tv);
            viewHolder.tagsText = (TextView) convertView.findViewById(R.id.photo_tags_tv);
            viewHolder.zanButtonLayout = (LinearLayout) convertView.findViewById(R.id.zan_btn_layout);
            viewHolder.descLayout = (LinearLayout) convertView.findViewById(R.id.photo_desc_layout);
            viewHolder.commentButtonLayout = (LinearLayout) convertView.findViewById(R.id.comment_btn_layout);
            viewHolder.followButton = (Button) convertView.findViewById(R.id.follow_btn);
            viewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.vip_icon);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }

        final Photo photo = photos.get(position);
        // A vip value of 0 hides the badge; any other value shows it.
        if(photo.getVip() == 0){
            viewHolder.vipIcon.setVisibility(View.GONE);
        } else{
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
        }
        viewHolder.nicknameText.setText(photo.getUsername());
        viewHolder.distanceText.setText(DateUtils3.formatRelativeTime(photo.getTimestamp(), context) + "  " + photo.getDistance());

        // Falls back to a URL built from the full avatar by CommonUtils.getPicHeardUrl when
        // CommonUtils.isNull reports no small avatar.
        if(CommonUtils.isNull(photo.getSmall_avatar())){
            ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(context, photo.getAvatar()), viewHolder.userHeaderIcon,
                    SnowballApplication.getImageRoundOptionsInstance());
        } else {
            ImageLoader.getInstance().displayImage(photo.getSmall_avatar(), viewHolder.userHeaderIcon,
                    SnowballApplication.getImageRoundOptionsInstance());
        }

        Log.d("photo.getContent()", (photo.getContent()==null)+"");
        // Content that is null or only whitespace hides the whole description block, not just the
        // text.
        if (photo.getContent() == null || photo.getContent().trim().length() < 1) {
            viewHolder.descLayout.setVisibility(View.GONE);
        } else {
            viewHolder.descLayout.setVisibility(View.VISIBLE);
            viewHolder.descText.setText(photo.getContent());
        }

        String[] tags = photo.getTag();
        String tagStr = "";
        if (tags != null) {
            viewHolder.tagsText.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < tags.length; i++) {
                stringBuffer.append(tags[i]);
                stringBuffer.append(" ");
            }
            // Drops the trailing space added after the last tag. An empty tag array leaves the
            // buffer empty, and tagStr then stays empty.
            tagStr = stringBuffer.substring(0, Math.max(0, stringBuffer.length() - 1));
        } else {
            // 没有标签时不可见但仍占位
            viewHolder.tagsText.setVisibility(View.INVISIBLE);
        }

        // setCompoundDrawables draws a drawable only with bounds set, so each branch sets them to
        // the drawable's minimum size first.
        if(photo.isLiked()){
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_like_pressed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.zanNumText.setCompoundDrawables(drawable, null, null, null);
        } else{
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_like_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.zanNumText.setCompoundDrawables(drawable, null, null, null);
        }

        // 关注按钮的显示  如果单页面关注此按钮将不显示
        if(showFollow) {
            if (follow){
                viewHolder.followButton.setVisibility(View.GONE);
            } else {
                // The button is hidden on the user's own photos, yet the styling below still runs
                // for those rows.
                if (photo.getUid().equals(String.valueOf(appSettings.getUserId())))
                    viewHolder.followButton.setVisibility(View.GONE);
                else
                    viewHolder.followButton.setVisibility(View.VISIBLE);
                // An author counts as followed if either the shared list or the photo says so, and
                // a followed photo adds its uid to the list, so the state holds for every row by
                // that author and after the row is recycled.
                if (attentionList.contains(photo.getUid()) || photo.isFollowed()) {
                    if (!attentionList.contains(photo.getUid())){
                        attentionList.add(photo.getUid());
                    }
                    // Every branch sets visibility, background, text and colour, because a
                    // recycled row keeps the last photo's values.
                    viewHolder.followButton.setBackgroundResource(0);
                    viewHolder.followButton.setText("已关注");
                    viewHolder.followButton.setTextColor(Color.rgb(125, 125, 125));
                } else {
                    viewHolder.followButton.setBackgroundResource(R.drawable.button_like);
                    viewHolder.followButton.setText("关注");
                    viewHolder.followButton.setTextColor(Color.rgb(255, 255, 255));
                }
            }
        } else {
            viewHolder.followButton.setVisibility(View.GONE);
        }

        viewHolder.tagsText.setText(tagStr);

        // Sizes the image before loading so the row keeps its height while the picture downloads.
        // For a 1080 pixel parent with 20 pixels of padding on each side and a 600 by 800 photo,
        // width is 1040 and height is round(1040 * 800 / 600) = 1387.
        ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
        int desireWidth = parent.getWidth() - convertView.getPaddingLeft()
                - convertView.getPaddingRight();
        params.width = parent.getWidth() - convertView.getPaddingLeft()
                - convertView.getPaddingRight();
        // Height and width are read as strings; a value parseFloat cannot read throws
        // NumberFormatException and stops binding this row.
        params.height = Math.round(desireWidth * Float.parseFloat(photo.getHeight())
                / Float.parseFloat(photo.getWidth()));

        viewHolder.image.setLayoutParams(params);

        // A zero count shows the label word in place of a number.
        String zan_text = photo.getLikeCount() == 0 ? "赞" : photo.getLikeCount() + "";
        viewHolder.zanNumText.setText(zan_text);
        String comment_text = photo.getCommentCount() == 0 ? "评论" : photo.getCommentCount() + "";
        viewHolder.commentNumText.setText(comment_text);

        ImageLoader.getInstance().displayImage(photo.getUrl(), viewHolder.image,
                SnowballApplication.getImageOptionsInstance());

        // Listeners are rebuilt on every bind so a recycled row never fires with the photo it
        // showed before.
        viewHolder.commentButtonLayout.setOnClickListener(new CommentClickListener(this, photo, position));

        viewHolder.userHeaderIcon.setOnClickListener(new UserAvatarClickListener(this, photo));

        viewHolder.image.setOnClickListener(new ImageClickListener(this, photo, position));

        convertView.setOnClickListener(new ItemClickListener(this, photo));

        viewHolder.zanButtonLayout.setOnClickListener(new ZanClickListener(this, photo, viewHolder, position));

        viewHolder.followButton.setOnClickListener(new FollowClickListener(this, photo, viewHolder));

        // 下拉刷新加载更多 最后一条一半出现加载下一页
        if(scrollToLastCallBack != null && listView != null){
            int lastVisiblePosition = listView.getRefreshableView().getLastVisiblePosition();
            if (lastVisiblePosition > getCount() - 3 && lastVisiblePosition < getCount() - 1 &&
                    lastVisiblePosition <= getCount()) {
                scrollToLastCallBack.onScrollToLast(position);
            }
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setOnClickCommentListener(OnClickCommentListener listener) {
        this.commentListener = listener;
    }

    public void setOnClickUserListener(OnClickUserListener listener) {
        this.userListener = listener;
    }

    public void setScrollToLastCallBack(ScrollToLastCallBack callBack) {
        this.scrollToLastCallBack = callBack;
    }

    public void setOnClickContentListener(OnClickContentListener listener){
        this.contentListener=listener;
    }

    public void setOnClickZanListener(OnClickZanListener listener){
        this.zanListener=listener;
    }

    public void setOnClickFollowUserListener(OnClickFollowUserListener listener){
        this.followUserListener = listener;
    }

    public interface OnClickCommentListener {
        void onClick(Photo photo);
    }

    public interface OnClickUserListener {
        void onClick(Photo photo);
    }

    public interface ScrollToLastCallBack {
        /**
         * Gets the position of the row being bound when the check fires.
         */
        void onScrollToLast(Integer id);
    }

    public interface OnClickContentListener{
        void onClick(Photo photo, int poistion);
    }

    public interface OnClickZanListener{
        /**
         * Gets the live list and the row's count view so the callback can change the like state
         * and text in place.
         */
        void onClick(Photo photo, TextView zan_num_tv, List<Photo> photos, int zan_num, int position);
    }

    public interface OnClickFollowUserListener{
        void onClick(Photo photo, Button follow_button);
    }
    // 添加关注用户
    public void addAttentionList(String add_uid) {
        if (!attentionList.contains(add_uid))
            attentionList.add(add_uid);
    }
    // 取消关注用户
    public void removeAttentionList(String remove_uid) {
        if (attentionList.contains(remove_uid))
            attentionList.remove(remove_uid);
    }

    /**
     * Uids shown as followed, kept for the adapter's lifetime and shared across all rows.
     */
    List<String> attentionList = new ArrayList<String>();

    static class ViewHolder2 {
        AsyncImageView image;
        TextView zanNumText;
        TextView commentNumText;
        AsyncImageView userHeaderIcon;
        TextView nicknameText;
        TextView distanceText;
        TextView descText;
        TextView tagsText;
        LinearLayout zanButtonLayout;
        LinearLayout descLayout;
        LinearLayout commentButtonLayout;
        Button followButton;
        ImageView vipIcon;
    }

    // 评论
    class CommentClickListener implements View.OnClickListener {
        final Photo photo;
        final int position;

        /**
         * The adapter argument is not stored; the listener reads the outer instance's
         * commentListener at click time.
         */
        CommentClickListener(NewPhotoAdapter adapter, Photo photo, int position) {
            this.photo = photo;
            this.position = position;
        }

        /**
         * Reads commentListener when clicked, not when built, so a listener set after binding
         * still gets the click.
         */
        @Override
        public void onClick(View v) {
            if (commentListener != null) {
                commentListener.onClick(photo);
            }
        }
    }

    // 头像
    class UserAvatarClickListener implements View.OnClickListener {
        final Photo photo;

        UserAvatarClickListener(NewPhotoAdapter adapter, Photo photo) {
            this.photo = photo;
        }

        @Override
        public void onClick(View v) {
            if (userListener != null) {
                userListener.onClick(photo);
            }
        }
    }

    // 图片
    class ImageClickListener implements View.OnClickListener {
        final Photo photo;
        final int position;

        ImageClickListener(NewPhotoAdapter adapter, Photo photo, int position) {
            this.photo = photo;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (contentListener != null) {
                // Passes the position captured at bind time, which can differ from the photo's
                // index if the list changed since.
                contentListener.onClick(photo, position);
            }
        }
    }

    // 整行
    class ItemClickListener implements View.OnClickListener {
        final Photo photo;

        ItemClickListener(NewPhotoAdapter adapter, Photo photo) {
            this.photo = photo;
        }

        @Override
        public void onClick(View v) {
            if (contentListener != null) {
                // Looks up the photo's index at click time, so it tracks removals made since
                // binding and gives -1 if the photo is gone.
                contentListener.onClick(photo, photos.indexOf(photo));
            }
        }
    }

    // 赞
    class ZanClickListener implements View.OnClickListener {
        final Photo photo;
        final ViewHolder2 holder;
        final int position;

        ZanClickListener(NewPhotoAdapter adapter, Photo photo, ViewHolder2 holder, int position) {
            this.photo = photo;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (zanListener != null) {
                // Passes the like count read at click time and the holder's count view; the holder
                // belongs to the row this listener was bound to.
                zanListener.onClick(photo, holder.zanNumText, photos, photo.getLikeCount(), position);
            }
        }
    }

    // 关注
    class FollowClickListener implements View.OnClickListener {
        final Photo photo;
        final ViewHolder2 holder;

        FollowClickListener(NewPhotoAdapter adapter, Photo photo, ViewHolder2 holder) {
            this.photo = photo;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (followUserListener != null) {
                // Passes the row's button so the listener can restyle it directly after a follow
                // or unfollow.
                followUserListener.onClick(photo, holder.followButton);
            }
        }
    }
}

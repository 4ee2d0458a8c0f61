/*
 * Taps on a photo or its comments start activities on the set context, while a like tap changes
 * the Photo at once and sends the change through photoService. The setters must supply whatever a
 * tap uses before that tap comes: context for every launch, and photoService, userSettings and
 * adapter for a like, since none of these is checked for null. setLiked is the one place that
 * changes the like flag and count, both for the tap and for the rollback in LikeResultListener. It
 * posts the PhotoHolder event when postEvents is on.
 */
package com.ixvono.android.snowball.processer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.PhotoShowDetailActivity;
import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.activity.user.UserListActivity;
import com.ixvono.android.snowball.adapter.PhotoAdapter;
import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.bean.Photo;
import com.ixvono.android.snowball.biz.service.PhotoService;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.PhotoHolder;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.UserSettings;

import de.greenrobot.event.EventBus;

/**
 * Carries out what is tapped on a photo or a comment: opens the photo detail, a profile or the
 * likers, and likes or unlikes the photo. Set up through its setters, which return the handler.
 */
public class PhotoActionHandler implements PhotoAdapter.PhotoActionListener {

    private Context context;
    private UserSettings userSettings;
    private PhotoService photoService;
    private PhotoAdapter adapter;
    /**
     * When true, every change of a photo is posted as a PhotoHolder so the lists showing it update.
     */
    private boolean postEvents;

    public PhotoActionHandler setContext(Context context) {
        this.context = context;
        return this;
    }

    public PhotoActionHandler setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
        return this;
    }

    public PhotoActionHandler setPhotoService(PhotoService photoService) {
        this.photoService = photoService;
        return this;
    }

    public PhotoActionHandler setPostEvents(boolean postEvents) {
        this.postEvents = postEvents;
        return this;
    }

    public PhotoActionHandler setAdapter(PhotoAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @Override
    public void onItemClick(Photo photo, View anchor) {
        openDetail(photo);
    }

    @Override
    public void onCommentsClick(Photo photo) {
        // A tap on the comments leads to the same detail screen as a tap on the photo itself.
        openDetail(photo);
    }

    /**
     * The photo takes its new like state at once; the request then sends it and the like button
     * stays disabled until the request ends. A failed request puts the old state back.
     */
    @Override
    public void onLikeClick(Photo photo, TextView thumbState) {
        // The target state is the opposite of the current one: a liked photo with count 5 becomes
        // unliked with 4.
        boolean like = !photo.isLiked();
        setLiked(photo, like);
        adapter.bindLikeState(photo, thumbState);
        // Disabling blocks a second tap while the request runs, which would otherwise flip the
        // state again before the server answers.
        thumbState.setEnabled(false);
        photoService.doLike(photo.getPid(), userSettings.getUserId(), like, new LikeResultListener(this, photo, thumbState));
    }

    @Override
    public void onLikeListClick(Photo photo) {
        Intent intent = new Intent(context, UserListActivity.class);
        // TYPE_APPROVED together with the photo id makes the user list show that photo's likers.
        intent.putExtra(UserListActivity.KEY_TYPE, UserListActivity.TYPE_APPROVED);
        intent.putExtra(UserListActivity.KEY_ID, photo.getPid());
        context.startActivity(intent);
    }

    @Override
    public void onCommentClick(Comment comment, boolean replyListClick) {
        handleComment(comment, replyListClick);
    }

    @Override
    public void onAvatarClick(Photo photo) {
        openProfile(photo.getUid());
    }

    /**
     * Opens the profile of the comment's writer, or with replyTarget of the user it answers.
     */
    public void handleComment(Comment comment, boolean replyTarget) {
        openProfile(replyTarget ? comment.getBuid() : comment.getUid());
    }

    private void openDetail(Photo photo) {
        Intent intent = new Intent(context, PhotoShowDetailActivity.class);
        intent.putExtra(PhotoShowDetailActivity.KEY_PID, photo.getPid());
        context.startActivity(intent);
    }

    private void openProfile(String uid) {
        Intent intent = new Intent(context, ProfileActivity.class);
        // Long.valueOf throws NumberFormatException when the uid is null or not a decimal number.
        intent.putExtra("uid", Long.valueOf(uid));
        context.startActivity(intent);
    }

    void setLiked(Photo photo, boolean liked) {
        photo.setLiked(liked);
        // The count moves by one with the flag: liking at 0 gives 1, unliking at 1 gives 0.
        photo.setLikeCount(photo.getLikeCount() + (liked ? 1 : -1));
        if (postEvents) {
            EventBus.getDefault().post(new PhotoHolder(photo));
        }
    }

    /**
     * Holds the photo and the button of one like request, so a failure can undo exactly that
     * change.
     */
    static class LikeResultListener extends AbstractServiceImpl.ResultListener {
        final PhotoActionHandler handler;
        final Photo photo;
        final TextView thumbState;

        LikeResultListener(PhotoActionHandler handler, Photo photo, TextView thumbState) {
            this.handler = handler;
            this.photo = photo;
            this.thumbState = thumbState;
        }

        @Override
        public void onError(ServiceException exception) {
            // Negating the current state undoes the tap's flip: a photo liked at count 6 goes back
            // to unliked at 5, and with postEvents the event is posted again.
            handler.setLiked(photo, !photo.isLiked());
            handler.adapter.bindLikeState(photo, thumbState);
            SnowballApplication.getInstance().showError(handler.context, exception);
        }

        @Override
        public void onResultEnd(boolean success) {
            // Runs the base end handling, then re-enables the button after success and failure
            // alike.
            super.onResultEnd(success);
            thumbState.setEnabled(true);
        }
    }
}

package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.CommentAdapter;
import com.ixvono.android.snowball.adapter.PhotoAdapter;
import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.bean.Photo;
import com.ixvono.android.snowball.biz.service.FeedService;
import com.ixvono.android.snowball.biz.service.PhotoService;
import com.ixvono.android.snowball.biz.service.impl.FeedServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.PhotoServiceIml;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

/**
 * One photo of the photo feed as the list header, its comments below, and a comment box. The
 * owner may delete the photo and any comment; others may report it.
 */
public class PhotoShowDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_PID = "pid";
    private static final int PAGE_SIZE = 20;

    UserSettings userSettings;
    private PhotoService photoService;
    private FeedService feedService;
    private String pid;

    Photo photo;
    PhotoAdapter photoAdapter;
    CommentAdapter commentAdapter;
    View headerView;

    PullRefreshLayout refreshLayout;
    PowerfulListView listView;
    View bottomBar;
    View commentBox;
    EditText commentInput;
    Button sendButton;

    /**
     * The user a new comment answers; 0 for a plain comment.
     */
    long replyUid;
    /**
     * The id of the last comment shown, sent as the cursor for the next page.
     */
    String lastCommentId = "0";
    int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show_detail);
        setHeaderTitle(R.string.photo_detail);
        pid = getIntent().getStringExtra(KEY_PID);
        userSettings = UserSettings.getInstance();
        photoService = new PhotoServiceIml(this);
        feedService = new FeedServiceImpl(this);
        photoAdapter = new PhotoAdapter(this, userSettings, photoService, true);
        commentAdapter = new CommentAdapter(this);
        commentAdapter.setOnCommentActionListener(new CommentActionHandler(this));

        refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
        listView = (PowerfulListView) findViewById(R.id.lv_photo_comments);
        bottomBar = findViewById(R.id.ll_comment_box);
        commentBox = bottomBar;
        commentInput = (EditText) findViewById(R.id.et_comment);
        sendButton = (Button) findViewById(R.id.btn_send_comment);

        listView.setNeedShowFootView(true);
        listView.setScrollPositionListener(new LoadMoreListener2(this));
        listView.setOnTouchListener(new CommentBoxTouchListener(this));
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
        sendButton.setOnClickListener(this);

        refreshLayout.setRefreshing(true);
        fetchComments(true);
    }

    /**
     * Loads the photo again with its first page of comments, which replace the shown ones.
     */
    void fetchComments(boolean isOffLine) {
        photoService.getPhotoInfo(pid, userSettings.getUserId(), PAGE_SIZE, userSettings.getLatitude(),
                userSettings.getLongitude(), new LoadPhotoResultListener(this), isOffLine);
    }

    /**
     * Loads the comments after lastCommentId.
     */
    void loadComments() {
        photoService.queryCommentById(pid, pageNum, PAGE_SIZE, lastCommentId, new LoadCommentsResultListener(this));
    }

    @Override
    public void onClick(View v) {
        String content = commentInput.getText().toString().trim();
        if (photo == null || TextUtils.isEmpty(content)) {
            return;
        }
        sendButton.setClickable(false);
        showLoading();
        photoService.addComment(photo.getPid(), userSettings.getUserId(), replyUid, content, new CommentDetailResultListener(this));
    }

    void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
    }

    /**
     * Back to a plain comment: the input shows the default hint and loses focus.
     */
    void resetCommentHint() {
        commentInput.setHint(R.string.add_comment);
        commentInput.clearFocus();
    }

    /**
     * Sets the photo's comment count and shows it in the photo header.
     */
    static void updateCommentCount(PhotoShowDetailActivity activity, int count) {
        activity.photo.setCommentCount(count);
        activity.photoAdapter.getView(0, activity.headerView, null);
    }

    static void deleteComment(PhotoShowDetailActivity activity, Comment comment) {
        activity.showLoading();
        activity.photoService.deleteComment(comment.getCommentId(), activity.photo.getPid(),
                activity.userSettings.getUserId(), new DeleteCommentResultListener(activity, comment));
    }

    /**
     * Reports the photo with the reason picked in the report dialog, counted from 1.
     */
    static void onMenuChoice(PhotoShowDetailActivity activity, int which) {
        activity.showLoading();
        activity.feedService.reportFeed(Long.valueOf(activity.photo.getPid()), activity.userSettings.getUserId(),
                4, which + 1, new ToastResultListener(activity));
    }

    /**
     * No menu until the photo is loaded; then delete for its owner and report for others.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (photo != null) {
            if (photo.getUid().equals(String.valueOf(userSettings.getUserId()))) {
                getMenuInflater().inflate(R.menu.photo_info_menu1, menu);
            } else {
                getMenuInflater().inflate(R.menu.photo_info_menu2, menu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_change:
                new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(R.string.make_sure_delete)
                        .setPositiveButton(R.string.confirm, new DeletePhotoListener(this))
                        .setNegativeButton(R.string.cancel, null).show();
                return true;
            case R.id.photo_info_report_change:
                new AlertDialog.Builder(this).setTitle(R.string.report)
                        .setItems(R.array.report_array, new ChoiceClickListener(this)).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    static class DeletePhotoListener implements DialogInterface.OnClickListener {
        final PhotoShowDetailActivity activity;

        DeletePhotoListener(PhotoShowDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.showLoading();
            activity.photoService.deletePhoto(activity.photo.getPid(), activity.userSettings.getUserId(),
                    new FinishResultListener(activity));
        }
    }
}

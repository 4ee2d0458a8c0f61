/*
 * Shows one photo's detail screen with its comment thread, and lets the user comment, reply, like
 * or follow the author, and report or delete the photo. onCreate binds the views and builds the
 * expression keyboard, then initData reads the launching intent and loadPhotoInfo fetches the
 * photo from the server. That fetch's success callback calls initView(Photo), which creates the
 * list adapter and attaches the adapter's click callbacks. The comments list keeps an empty
 * Comment at index 0, so real comments start at index 1, and the add, delete and load-more paths
 * keep commentCount, photo and the adapter in step. The reply target waits in replyCommentId until
 * addComment succeeds.
 */
package com.ixvono.android.snowball.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.adapter.ExpressionAdapter;
import com.ixvono.android.snowball.adapter.ExpressionPagerAdapter;
import com.ixvono.android.snowball.adapter.NewPhotoDescAdapter;
import com.ixvono.android.snowball.adapter.NewPhotoDescAdapter$OnClickCommentListener;
import com.ixvono.android.snowball.adapter.NewPhotoDescAdapter$OnClickContentListener;
import com.ixvono.android.snowball.adapter.NewPhotoDescAdapter$OnClickFollowUserListener;
import com.ixvono.android.snowball.adapter.NewPhotoDescAdapter$OnClickImageListener;
import com.ixvono.android.snowball.adapter.NewPhotoDescAdapter$OnClickLongContentListener;
import com.ixvono.android.snowball.adapter.NewPhotoDescAdapter$OnClickMoreZankListener;
import com.ixvono.android.snowball.adapter.NewPhotoDescAdapter$OnClickReContentListener;
import com.ixvono.android.snowball.adapter.NewPhotoDescAdapter$OnClickUserListener;
import com.ixvono.android.snowball.adapter.NewPhotoDescAdapter$OnClickZanListener;
import com.ixvono.android.snowball.adapter.NewPhotoDescAdapter$ScrollToLastCallBack;
import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.bean.Like;
import com.ixvono.android.snowball.bean.Photo;
import com.ixvono.android.snowball.bean.User;
import com.ixvono.android.snowball.biz.service.FeedService;
import com.ixvono.android.snowball.biz.service.PhotoService;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.FeedServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.PhotoServiceIml;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.http.HttpRequest;
import com.ixvono.android.snowball.ui.PasteEditText;
import com.ixvono.android.snowball.ui.SlideImageLayout;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.CoverRevealActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click listener for the send button and the expression toggle button, both
 * routed through onClick(View).
 */
public class ZankPhotoDetailsActivity extends SnowballActivity implements View.OnClickListener {
	public static final String KEY_PID = "pid";
	/**
	 * Set only when the user picks delete in the long-press dialog, just before the delete
	 * confirmation opens.
	 */
	Comment currentComment;
	BeautyDialog progressDialog4;
	private FeedService feedService;
    private RelativeLayout rootLayout;
	private boolean showFollow;
    PhotoService photoService;
	SnowballAppSettings appSettings;
	PullToRefreshListView refreshListView;
    private UserService userService;
 
    private ImageView moreButton;
    private RelativeLayout headerLayout;

    private View inputPanel;
    private ViewPager expressionPager;
    private LinearLayout expressionLayout;
    private LinearLayout toolbarLayout;
	private List<String> expressionNames;
    InputMethodManager inputMethodManager;

	private SlideImageLayout slideImageLayout;
	Button sendButton;
	/**
	 * Zero means a new top-level comment. The reply actions set it to the chosen comment's
	 * commentUserId, a successful send resets it to 0, and addComment also uses it to pick which
	 * empty-input toast to show.
	 */
	long replyCommentId;
	/**
	 * Both stay -1 until initData parses them from the intent's photo; authorId is compared with
	 * the current user to set isSelf.
	 */
	private long photoId = -1;
	private long authorId = -1;
	int tabIndex = -1;
	NewPhotoDescAdapter photoDescAdapter = null;
	PasteEditText commentEditText = null;
	private ViewGroup circleContainer = null;
	/**
	 * One dot per expression page. onPageSelected indexes this array by page position, so the page
	 * count must not exceed its length.
	 */
	ImageView[] circleImages = new ImageView[3];
	/**
	 * The server copy of the photo, which stays null until loadPhotoInfo succeeds. Report, delete,
	 * comment and delete-comment all return early or warn while it is null.
	 */
	Photo photo = null;
	/**
	 * Load-more requests send pageNo and pageSize. The reload after deleting a comment asks for
	 * page 1 instead, and getPhotoInfo also receives pageSize.
	 */
	int pageNo = 2;
	int pageSize = 50;
	/**
	 * After the photo loads, index 0 holds an empty placeholder Comment and real comments follow
	 * it, newest first after a local send.
	 */
	List<Comment> comments = new ArrayList<Comment>(); // 数据集合
	String draftText = "";
	private boolean isSelf = false;// 标记照片是否为当前用户所发
	/**
	 * Taken from the intent's "photo" extra. Only its pid and uid are read, to build photoId,
	 * authorId and the initial load request.
	 */
	Photo initialPhoto = null;
	/**
	 * Both flags are read by the handler 500 ms after the list is filled: isSkip nudges the list
	 * down, and isCommentMode jumps to the first real comment.
	 */
	boolean isSkip = false;
	boolean isCommentMode = false;
	/**
	 * Counts real comments only; initView derives it, addComment raises it and the delete path
	 * lowers it before copying it into photo.
	 */
	private int commentCount = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters: initView must bind the views that initEvent configures, and initEvent
		// must fill expressionNames before the pages are built. initData starts the asynchronous
		// load last, because its callback uses refreshListView and the adapter.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_info_new);
        appSettings = SnowballAppSettings.getInstance(getApplicationContext());
		photoService = new PhotoServiceIml(this);
        userService = new UserServiceImpl(this);
		feedService=new FeedServiceImpl(this);
        showProgress();
		initView();
        initEvent();
		initData();
		initTitleBar();
	}

    @SuppressLint("WrongViewCast")
	public void initView() {
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);
		refreshListView = (PullToRefreshListView) this
				.findViewById(R.id.photo_des_lv);
		commentEditText = (PasteEditText) this.findViewById(R.id.et_sendmessage);
		sendButton = (Button) this.findViewById(R.id.btn_send);
		moreButton = (ImageView) this.findViewById(R.id.btn_more);
		expressionPager = (ViewPager) this.findViewById(R.id.vp_contains);
		circleContainer = (ViewGroup) this.findViewById(R.id.iv_image);
		expressionLayout = (LinearLayout) this.findViewById(R.id.ll_face_container);
        headerLayout= (RelativeLayout) this.findViewById(R.id.bar_top);
        moreButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		moreButton.setVisibility(View.VISIBLE);
		inputPanel = this.findViewById(R.id.rl_input_panel);
	}

	public void initEvent() {
		// Closes the soft keyboard as soon as the user drags or flings the list; the idle state is
		// ignored.
		refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滑动的时候隐藏软件盘
				switch (scrollState) {
				case SCROLL_STATE_FLING:
				case SCROLL_STATE_TOUCH_SCROLL:
					hideKeyboard();
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		// 数据加载对话框
		progressDialog4 = new BeautyDialog(this, 0);
		// Must run before createExpressionPage, which slices this list into pages.
		expressionNames = this.getExpressionRes(56);
		List<View> views = new ArrayList<View>();
		//表情按1，2，3编号
		View gv1 = createExpressionPage(1);
		View gv2 = createExpressionPage(2);
		View gv3 = createExpressionPage(3);
		views.add(gv1);
		views.add(gv2);
		views.add(gv3);
		expressionPager.setAdapter(new ExpressionPagerAdapter(views));
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the keyboard closed when the screen opens; it appears only when a reply or comment
        // action requests focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        slideImageLayout = new SlideImageLayout(this);
        slideImageLayout.setCircleImageLayout(slideImageLayout.IMAGESIZE);
        // Builds the page-indicator dots and stores each one, so that onPageSelected can restyle
        // them later.
        for (int i = 0; i < slideImageLayout.IMAGESIZE; i++) {
            circleImages[i] = slideImageLayout.getCircleImageLayout(i);
            circleContainer.addView(slideImageLayout.getLinearLayout(circleImages[i], 10, 10));
        }
        expressionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageScrollStateChanged(int position) {
            }
            @Override
            public void onPageSelected(int position) {
            	 // 控制三个小圆点
                for (int i = 0; i < SlideImageLayout.IMAGESIZE; i++) {
                    circleImages[i]
                            .setBackgroundResource(R.drawable.photo_detail_dot_empty);
                }
                circleImages[position].setBackgroundResource(R.drawable.photo_detail_dot_full);
            }
        });
	}

	public void updateList(boolean reload) {
		// The cursor for loading older comments is the id of the last item in the list, or "0"
		// when the list is empty. With [placeholder, c1…c50] it sends c50's id.
		String newerTime = "0";
		if (comments != null && comments.size() > 0) {
			newerTime = comments.get(comments.size() - 1).getCommentId();
		}
		if (reload) {
			// Results are appended after the existing items, so older comments accumulate at the
			// bottom of the list.
			photoService.queryCommentById(photo.getPid(), pageNo,
					+pageSize, newerTime, new AbstractResultHandler() {

						@Override
						public void onSuccess(Map<String, Object> resultCode, Map<String, Object> responseBody) {
							@SuppressWarnings("unchecked")
							List<Comment> oldList = GsonUtils.fromJson(ZankPhotoDetailsActivity.this,
									resultCode.get("data").toString(), new TypeToken<List<Comment>>() {}.getType());
							// On a null parse result nothing is appended; the pull-to-refresh
							// spinner is stopped by onFailure or onPostExecute instead.
							if (oldList != null) {
								comments.addAll(oldList);
								photoDescAdapter.setData(comments);
								photoDescAdapter.notifyDataSetChanged();
								refreshListView.onRefreshComplete();
							}
						}

						@Override
						public void onFailure(int statusCode, String content) {
							refreshListView.onRefreshComplete();
						}

                        @Override
                        public void onParseError(int statusCode, String content) {

                        }

                        public void onTokenInvalid(int code,String method,Map<String, Object> p){}

						@Override
						public void onPostExecute() {
							refreshListView.onRefreshComplete();
						}
					});
		}
		// Any touch on the list closes the keyboard. The listener returns false, so the list still
		// scrolls and handles clicks.
		refreshListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}

		});
	}

	final void hideKeyboard() {
        // hideSoftInputFromWindow needs the focused view's window token, so nothing is done when
        // no view has focus.
        if((getWindow().getAttributes().softInputMode)!=WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            if(getCurrentFocus()!=null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private View createExpressionPage(int page) {
		View view = View.inflate(this, R.layout.expression_gridview, null);
		GridView gridview = (GridView) view
				.findViewById(R.id.gridview_expression);
		// With the 54 names from getExpressionRes(56), the pages get 20, 20 and 14 expressions,
		// and each then gets a trailing delete key, giving 21, 21 and 15 cells.
		List<String> item_List = new ArrayList<String>();
		if (page == 1) {
			item_List.addAll(expressionNames.subList(0, 20));
		} else if (page == 2) {
			item_List.addAll(expressionNames.subList(20, 40));
		} else if (page == 3) {
			item_List.addAll(expressionNames.subList(40,
					expressionNames.size()));
		}
		// Every page ends with this entry, which the click handler treats as backspace rather than
		// as an expression.
		item_List.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,
				1, item_List);
		gridview.setAdapter(expressionAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				String filename = expressionAdapter.getItem(position);
				try {
					// 文字输入框可见时，才可输入表情
					if (sendButton != null && sendButton.getVisibility() == View.VISIBLE) {
						// Reads the public static field of SmileUtils named after the tapped item,
						// turns its value into styled text and appends it at the end of the input.
						// Any exception from the lookup is caught, and the tap then does nothing.
						if (filename != "delete_expression") { // 不是删除键，显示表情
							// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
							Class clz = Class
									.forName("com.ixvono.android.snowball.utils.SmileUtils");
							Field field = clz.getField(filename);
							commentEditText.append(SmileUtils.getSmiledText(ZankPhotoDetailsActivity.this,
									(String) field.get(null)));
						} else { // 删除文字或者表情
							if (!TextUtils.isEmpty(commentEditText.getText())) {

								// Backspace removes a whole expression code when the text from the
								// last '[' up to the cursor is a SmileUtils key; otherwise it
								// removes one character. With the cursor at 6 and '[' at 2, it
								// deletes 2–6 if the span is a key, or only 5–6 if it is not.
								// Nothing happens with the cursor at 0.
								int selectionStart = commentEditText.getSelectionStart();// 获取光标的位置
								if (selectionStart > 0) {
									String body = commentEditText.getText().toString();
									String tempStr = body.substring(0, selectionStart);
									int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
									if (i != -1) {
										CharSequence cs = tempStr.substring(i, selectionStart);
										if (SmileUtils.containsKey(cs.toString()))
											commentEditText.getEditableText().delete(i, selectionStart);
										else
											commentEditText.getEditableText().delete(selectionStart - 1, selectionStart);
									} else {
										commentEditText.getEditableText().delete(selectionStart - 1, selectionStart);
									}
								}
							}

						}
					}
				} catch (Exception e) {
				}

			}
		});
		return view;
	}

	public List<String> getExpressionRes(int getSum) {
		List<String> reslist = new ArrayList<String>();
		// Produces names ee_1 to ee_getSum, skipping 34 and 51. For 56 that gives 54 names, which
		// is enough for the fixed 20-item slices in createExpressionPage.
		for (int x = 1; x <= getSum; x++) {
            if(x==51||x==34)
				continue;
			String filename = "ee_" + x;

			reslist.add(filename);

		}
		return reslist;

	}

	// 点击内容区域关闭表情状态
	public void editClick(View view) {
		// Closes the expression panel only when it is open, and restores the toggle button that
		// onClick hid.
		if (inputPanel != null && inputPanel.getVisibility() == View.VISIBLE) {
			inputPanel.setVisibility(View.GONE);
			if (moreButton != null) {
				moreButton.setVisibility(View.VISIBLE);
			}
		}

	}

	public void more(View view) {
		// 隐藏控件
		if (inputPanel.getVisibility() == View.GONE) {
			System.out.println("more gone");
			hideKeyboard();
			inputPanel.setVisibility(View.VISIBLE);
			if (toolbarLayout != null) toolbarLayout.setVisibility(View.VISIBLE);
			expressionLayout.setVisibility(View.GONE);
		} else {
			if (expressionLayout.getVisibility() == View.VISIBLE) {
				expressionLayout.setVisibility(View.GONE);
				if (toolbarLayout != null) toolbarLayout.setVisibility(View.VISIBLE);
				moreButton.setVisibility(View.VISIBLE);
			} else {
				inputPanel.setVisibility(View.GONE);
			}

		}

	}

	public void initData() {
		// Requires a "photo" extra with numeric pid and uid: without it getPid throws, and a
		// non-numeric value makes Long.valueOf throw.
		initialPhoto = (Photo) getIntent()
				.getSerializableExtra("photo");
		isSkip = getIntent().getBooleanExtra("isSkip", false);
		isCommentMode = getIntent().getBooleanExtra("isComment", false);
		showFollow = getIntent().getBooleanExtra("isShowFollow", true);
		photoId = Long.valueOf(initialPhoto.getPid());
		authorId = Long.valueOf(initialPhoto.getUid());
		tabIndex = getIntent().getIntExtra("tab", -1);
		showFollow = getIntent().getBooleanExtra("isShowFollow", true);
		// Decides which options menu is inflated: the delete menu for the author, the report menu
		// for others.
		if (authorId == appSettings.getUserId()) {
			isSelf = true;
		} else {
			isSelf = false;
		}
        // Sends the current user's id along with the photo id, so the server can answer relative
        // to the viewer.
        loadPhotoInfo(photoId + "",appSettings.getUserId());
	}

	public void initTitleBar(){
        setActionBarTitle("照片详情");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reads isSelf, which initData has already set during onCreate.
		if (isSelf) {
			getMenuInflater().inflate(R.menu.photo_info_menu1, menu);
		} else {
			getMenuInflater().inflate(R.menu.photo_info_menu2, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		// Returns true for delete and report; other items, such as home, fall through to the
		// superclass.
		switch (item.getItemId()) {
		case R.id.delete_change:
			deletePhoto();
			break;
		case R.id.photo_info_report_change:
			createSelectDialog(getString(R.string.report));
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	public void createDoPhotoDialog(String title, final Comment replyComment) {
		Resources res = getResources();
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title)
				.setItems(res.getStringArray(R.array.do_comment_array),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Item 0 prepares a reply, setting the hint, the target user id
								// and keyboard focus. Item 1 asks to confirm deleting the comment.
								// Any other index does nothing.
								switch (which) {
								case 0:
									if (replyComment != null) {
										commentEditText.setHint("回复: "
												+ replyComment
														.getAuthorUserName());
										replyCommentId = replyComment
												.getCommentUserId();
										commentEditText.requestFocus();
										inputMethodManager.showSoftInput(commentEditText, 0);
									}
									break;
								case 1:
									if (replyComment != null) {
										currentComment = replyComment;
										showCommentDialog(replyComment);
									}
									break;
								default:
									break;
								}
							}
						}).create().show();
	}

	public void createSelectDialog(String title) {
		Resources res = getResources();
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title)
				.setItems(res.getStringArray(R.array.report_array),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Maps the dialog's items 0 to 3 onto report tags 1 to 4, passed
								// to reportFeed.
								switch (which) {
								case 0:
									reportFeed(1);
									break;
								case 1:
									reportFeed(2);
									break;
								case 2:
									reportFeed(3);
									break;
								case 3:
									reportFeed(4);
									break;
								default:
									break;
								}
							}
						}).create().show();
	}

	final void reportFeed(int tag) {
		// Nothing is sent until the server copy of the photo has loaded.
		if (photo != null && appSettings != null) {
			feedService.reportFeed(Long.valueOf(photo.getPid()), appSettings.getUserId(), 4,
					tag, new AbstractResultHandler() {

						@Override
						public void onPostExecute() {
						}

						@Override
						public void onSuccess(
								Map<String, Object> resultCode,
								Map<String, Object> responseBody) {
                            // Success and failure each show a one-button dialog whose button only
                            // closes it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ZankPhotoDetailsActivity.this);
                            builder.setTitle("感谢您的举报！我们会及时处理好你举报的内容的。");
                            builder.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which){}
                    });
                            AlertDialog dialog = builder.create();
                            dialog.show();
						}

						@Override
						public void onFailure(int statusCode,String content) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ZankPhotoDetailsActivity.this);
                            builder.setTitle("举报失败");
                            builder.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which){}
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }

                        @Override
                        public void onParseError(int statusCode, String content) {

                        }

                        public void onTokenInvalid(int code,String method,Map<String, Object> p){}
					});
		}
	}

	private void showCommentDialog(final Comment comment) {
		// Returns silently unless the photo has loaded and a comment was given.
		if (photo == null || appSettings == null || comment == null) {
			return;
		}
		final BeautyDialog beautyDialog = new BeautyDialog(this, 2);
		Resources r = getResources();
		beautyDialog.setMessage(r.getString(R.string.confirm_delete));
		BeautyDialog.BeautyDialogPositiveButtonListener confirmDeleteBtnClick = new BeautyDialog.BeautyDialogPositiveButtonListener() {
			@Override
			public void onPositiveButtonDown(BeautyDialog dialog) {
				dialog.dismiss();
				// Deletes on the server first. On success it refetches the first page of comments
				// instead of removing the item locally, and then hides the keyboard.
				photoService.deleteComment(comment.getCommentId(),
						photo.getPid(), appSettings.getUserId(),
						new AbstractResultHandler() {

							@Override
							public void onSuccess(
									Map<String, Object> resultCode,
									Map<String, Object> responseBody) {
								// Page 1 with a null cursor replaces the thread with the newest
								// comments, discarding any older pages loaded earlier.
								photoService.queryCommentById(
										photo.getPid(),
										1,
										+pageSize,
										null,
										new AbstractResultHandler() {

											@Override
											public void onSuccess(
													Map<String, Object> resultCode,
													Map<String, Object> responseBody) {
												@SuppressWarnings("unchecked")
												List<Comment> oldList = GsonUtils.fromJson(ZankPhotoDetailsActivity.this,
														resultCode.get("data").toString(), new TypeToken<List<Comment>>() {}.getType());
												if (oldList != null) {
													// Whether or not the fetch parsed, the list is
													// rebuilt with the placeholder at index 0, so the
													// adapter's header row survives.
													comments.clear();
													comments.add(0,
															new Comment());
													comments.addAll(oldList);
													photoDescAdapter
															.setData(comments);
													photoDescAdapter
															.notifyDataSetChanged();
												} else {
													comments.clear();
													comments.add(0,
															new Comment());
													photoDescAdapter
															.setData(comments);
													photoDescAdapter
															.notifyDataSetChanged();
												}
												// The count drops by one locally. For example, 3
												// becomes 2 and the title shows 2; a count pushed
												// below zero is shown as 0.
												commentCount--;
												photo.setCommentCount(commentCount);
												if (commentCount > 0) {
													photoDescAdapter
															.setPhotoCommentTitle(photo
																	.getCommentCount());
													photoDescAdapter
															.notifyDataSetChanged();
												} else if (commentCount < 0) {
													photoDescAdapter
															.setPhotoCommentTitle(0);
													photoDescAdapter
															.notifyDataSetChanged();
												}
											}

											@Override
											public void onFailure(
													int statusCode,
													String content) {
												Toast.makeText(
														ZankPhotoDetailsActivity.this,
														"删除评论失败",
														Toast.LENGTH_SHORT)
														.show();
											}

                                            @Override
                                            public void onParseError(int statusCode, String content) {

                                            }

                                            @Override
											public void onPostExecute() {
											}

                                            public void onTokenInvalid(int code,String method,Map<String, Object> p){}

										});
							}

							@Override
							public void onFailure(int statusCode,String content) {
								Toast.makeText(ZankPhotoDetailsActivity.this, "删除评论失败",
										Toast.LENGTH_SHORT).show();
							}

                            @Override
                            public void onParseError(int statusCode, String content) {

                            }

                            @Override
							public void onPostExecute() {
							}

                            public void onTokenInvalid(int code,String method,Map<String, Object> p){}
						});
				hideKeyboard();// 隐藏掉键盘，效果比较好
			}
		};
		beautyDialog.setPositiveButton(r.getString(R.string.ok), confirmDeleteBtnClick);
		BeautyDialog.BeautyDialogNegativeButtonListener cancelBtnClick = new BeautyDialog.BeautyDialogNegativeButtonListener() {
			@Override
			public void onNegativeButtonDown(BeautyDialog dialog) {
				beautyDialog.dismiss();
			}
		};
		beautyDialog
				.setNegativeButton(r.getString(R.string.cancel), cancelBtnClick);
		beautyDialog.show();
	}
	public void deletePhoto() {
		if (photo == null || appSettings == null) {
			return;
		}
		// On success or failure a toast reports the outcome, and onPostExecute then leaves for the
		// home screen.
		photoService.deletePhoto(photo.getPid(), appSettings.getUserId(),
				new AbstractResultHandler() {

                    @Override
                    public void onParseError(int statusCode, String content) {

                    }

                    @Override
					public void onSuccess(Map<String, Object> resultCode,
							Map<String, Object> responseBody) {
						Toast.makeText(ZankPhotoDetailsActivity.this, "删除照片成功",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(int statusCode,String content) {
						Toast.makeText(ZankPhotoDetailsActivity.this, "删除照片失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onPostExecute() {
						//回主页
						Intent intentMain = new Intent(ZankPhotoDetailsActivity.this,
								HomeActivity.class);
						startActivity(intentMain);
						finish();
					}

                    public void onTokenInvalid(int code,String method,Map<String, Object> p){}

                });

	}

    /**
     * 加载图片信息
     *
     * @param pid 图片 ID
     * @param uid 用户 ID
     */
    private void loadPhotoInfo(String pid, long uid) {
        // Nothing is requested when appSettings is null. The current latitude and longitude go
        // along with the photo id, user id and pageSize.
        if (appSettings != null) {
            photoService.getPhotoInfo(pid, uid, pageSize,
                    appSettings.getLatitude(), appSettings.getLongitude(),
                    new AbstractResultHandler() {
                        @Override
                        public void onSuccess(Map<String, Object> resultCode, Map<String, Object> responseBody) {
                            hideProgress();
                            // The response's "data" must be a JSONObject; its "photo" object is
                            // parsed into the photo field, or photo becomes null when that object
                            // is absent.
                            JSONObject photoJson = ((JSONObject) resultCode.get("data")).optJSONObject("photo");
                            photo = photoJson == null ? null : GsonUtils.fromJson(ZankPhotoDetailsActivity.this,
                                    photoJson.toString(), Photo.class);
                            // Only a parsed photo fills the list; otherwise the spinner is hidden
                            // and the screen stays empty.
                            if (photo != null) {
                                initView(photo);
                                photoDescAdapter.setShowFollow(showFollow);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String content) {
                            Toast.makeText(ZankPhotoDetailsActivity.this, "加载照片详细信息失败！",
                                    Toast.LENGTH_SHORT).show();
                            hideProgress();
                        }

                        @Override
                        public void onParseError(int statusCode, String content) {
                            hideProgress();
                        }

                        @Override
                        public void onPostExecute() {
                        }

                        public void onTokenInvalid(int code,String method,Map<String, Object> p){}
                    }, false);
        }
    }

    private void toggleFollow(Photo photo, Button btn) {
        Log.d("doFollow", photo.isFollowed()+"--------"+btn.getText().toString());
        // Chooses the action from the photo's current follow flag: follow when not followed,
        // unfollow when followed.
        if (!photo.isFollowed()) {
            followUser(photo, btn);
        } else {
            unfollowUser(photo, (TextView) btn);
        }
    }

    private void followUser(final Photo photo, final Button btn) {
        if (photo == null) {
            return;
        }
        // Restyles the button as followed before the request returns; onFailure puts back the
        // follow style and text.
        btn.setBackgroundResource(0);
        btn.setText(R.string.follow_self);
        btn.setTextColor(Color.rgb(125, 125, 125));

        userService.followUser(photo.getUid(),
                new AbstractResultHandler() {
                    @Override
                    public void onSuccess(
                            Map<String, Object> resultCode, Map<String, Object> responseBody) {
                        User followUser = (User) resultCode
                                .get("resultData");
                        // The photo is marked followed only when the returned user reports "1". A
                        // null user or any other value leaves both the adapter and the flag
                        // unchanged.
                        if (followUser != null && "1".equals(followUser.getFollowBoolean())) {
                            photoDescAdapter.doFollow(photo);
                            photo.setFollowed(true);
                        }
                    }

                    public void onTokenInvalid(int code,String method,Map<String, Object> p){}

                    @Override
                    public void onFailure(int statusCode, String content) {
                        // Skips the toast and the button reset once the activity is finishing.
                        if (isFinishing())
                            return;
                        Toast.makeText(
                                ZankPhotoDetailsActivity.this,
                                "关注失败", Toast.LENGTH_SHORT)
                                .show();
                        btn.setBackgroundResource(R.drawable.photo_info_follow_btn_selector);
                        btn.setText(R.string.follow_btn);
                        btn.setTextColor(Color.WHITE);
                    }

                    @Override
                    public void onPostExecute() {

                    }

                    @Override
                    public void onParseError(int statusCode, String content) {

                    }
                });
    }

    private void unfollowUser(final Photo photo, final TextView view) {
        // Changes the label before the request; onFailure puts a different label back.
        view.setText(R.string.full_follow);
        userService.unFollowUser(photo.getUid(),
                new AbstractResultHandler() {
                    @Override
                    public void onSuccess(
                            Map<String, Object> resultCode, Map<String, Object> responseBody) {
                        User followUser = (User) resultCode
                                .get("resultData");
                        // Unlike follow, a null user also counts as success here, so the adapter
                        // and the flag switch to not followed.
                        if (followUser == null || "0".equals(followUser.getFollowBoolean())) {
                            photoDescAdapter.unFollow(photo);
                            photo.setFollowed(false);
                        }
                    }

                    @Override
                    public void onParseError(int statusCode, String content) {

                    }

                    public void onTokenInvalid(int code,String method,Map<String, Object> p){}

                    @Override
                    public void onFailure(int statusCode, String content) {
                        if (isFinishing())
                            return;
                        Toast.makeText(
                                ZankPhotoDetailsActivity.this,
                                "取消关注失败", Toast.LENGTH_SHORT)
                                .show();
                        view.setText(R.string.complete_follow);

                    }

                    @Override
                    public void onPostExecute() {

                    }
                });
    }
	/**
	 * 该数据条目下有数据后
	 * 
	 * @param photo
	 *            取到的该数据
	 */
	public void initView(Photo photo) {
		// Puts an empty Comment in front of the server comments, so the adapter's first row stands
		// apart from the comments that follow it.
		comments = photo.getComment();
		comments.add(0, new Comment());
		// Taken after the placeholder is inserted, so the placeholder is left out of the count.
		commentCount = comments.size() - 1;
		// The adapter is created once and reused when this runs again; only its data and flags are
		// refreshed.
		if (photoDescAdapter == null) {
			photoDescAdapter = new NewPhotoDescAdapter(this,photo, comments, appSettings, refreshListView);
			refreshListView.setAdapter(photoDescAdapter);
		}
        photoDescAdapter.setShowFollow(showFollow);
		photoDescAdapter.setData(comments);
		photoDescAdapter.notifyDataSetChanged();
		// Message 1 makes the handler apply the isSkip and isCommentMode positioning 500 ms after
		// the data is set.
		handler.sendEmptyMessageDelayed(1,500);
		// Each listener below is a fresh inner-class instance; they all work on this activity's
		// shared fields, such as comments, photo and commentEditText.
		OnClickPhotoListener onRefreshListeners = new OnClickPhotoListener(photo);// 下拉刷新
		OnClickLongContentListener onClickLongContentListener = new OnClickLongContentListener();// 长按内容区
		OnClickReContentListener onClickReContentListener = new OnClickReContentListener();
		OnClickContentListener onClickContentListener = new OnClickContentListener();// 点击内容区
		OnClickImageListener onClickImageListener = new OnClickImageListener();// 点击图片区
		OnClickMoreZankListener onClickMoreZankListener = new OnClickMoreZankListener(photo);// 点击赞区
		ScrollToLastCallBack scrollToLastCallBack = new ScrollToLastCallBack();// 滑动列表
		OnClickFollowUserListener onClickFollowUserListener = new OnClickFollowUserListener();// 点击关注区
		OnClickUserListener onClickUserListener = new OnClickUserListener();// 点击用户区
		OnClickCommentListener onClickCommentListener = new OnClickCommentListener();// 点击评论区
		OnClickZanListener onClickZanListener = new OnClickZanListener();// 点击评论区赞
		// 设置点击事件
		photoDescAdapter.setOnClickContentListener(onClickContentListener);
		photoDescAdapter.setOnClickLongContentListener(onClickLongContentListener);
		refreshListView.setOnRefreshListener(onRefreshListeners);
		photoDescAdapter.setOnClickUserListener(onClickUserListener);
		photoDescAdapter.setOnClickMoreZankListener(onClickMoreZankListener);
		photoDescAdapter.setScrollToLastCallBack(scrollToLastCallBack);
		photoDescAdapter.setOnClickFollowUserListener(onClickFollowUserListener);
		photoDescAdapter.setOnClickZanListener(onClickZanListener);
		photoDescAdapter.setOnClickReContentListener(onClickReContentListener);
		photoDescAdapter.setOnClickCommentListener(onClickCommentListener);
		photoDescAdapter.setOnClickImageListener(onClickImageListener);
	}

	/**
	 * 点击赞区
	 */
	class OnClickMoreZankListener implements NewPhotoDescAdapter$OnClickMoreZankListener {

		Photo photo;

		public OnClickMoreZankListener(Photo photo) {
			this.photo = photo;
		}

		@Override
		public void onClick() {

		}

	}

	// 滑动到最底部加载数据(不用)
	class ScrollToLastCallBack implements NewPhotoDescAdapter$ScrollToLastCallBack {
		@Override
		public void onScrollToLast(Integer listsize) {

		}
	}

	/**
	 * 点击关注区，提示，选择对话框
	 */
	class OnClickFollowUserListener implements NewPhotoDescAdapter$OnClickFollowUserListener {
		@Override
		public void onClick(final Photo photo, final Button button) {
			Log.d("photo.getuid()", photo.getUid()+"uid");
			// On one's own photo, a plain notice is shown and the method returns, so no follow
			// request is made.
			if (Long.valueOf(photo.getUid()) == appSettings.getUserId()) {
				Log.d("BeautyDialog.BeautyAlertDialog", "BeautyAlertDialog");
				BeautyDialog beautyDialog = new BeautyDialog(
						ZankPhotoDetailsActivity.this, BeautyDialog.DIALOG_STYLE_COMMON);
				Resources r = getResources();
				beautyDialog.setMessage(r.getString(R.string.is_current_user));
				beautyDialog.setPositiveButton(r.getString(R.string.ok), new BeautyDialog.BeautyDialogPositiveButtonListener() {
					@Override
					public void onPositiveButtonDown(BeautyDialog dialog) {
						dialog.dismiss();
					}
				});
				beautyDialog.show();
				return;
			}
			final BeautyDialog beautyDialog = new BeautyDialog(
					ZankPhotoDetailsActivity.this, 2);
			Resources r = getResources();
			beautyDialog.setMessage(r.getString(R.string.is_follow_text));
			// Following or unfollowing happens only after the user confirms in the dialog.
			BeautyDialog.BeautyDialogPositiveButtonListener confirmBtnClick = new BeautyDialog.BeautyDialogPositiveButtonListener() {

				@Override
				public void onPositiveButtonDown(BeautyDialog dialog) {
					dialog.dismiss();
					if (appSettings == null) {
						return;
					}
					toggleFollow(photo, button);
				}
			};
			beautyDialog.setPositiveButton(r.getString(R.string.ok), confirmBtnClick);
			BeautyDialog.BeautyDialogNegativeButtonListener cancelBtnClick = new BeautyDialog.BeautyDialogNegativeButtonListener() {

				@Override
				public void onNegativeButtonDown(BeautyDialog dialog) {
					beautyDialog.dismiss();
				}
			};
			beautyDialog.setNegativeButton(r.getString(R.string.cancel),cancelBtnClick);
			beautyDialog.show();
		}

	}

	/**
	 * 下拉刷新：加载后面的评论
	 */
	class OnClickPhotoListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		Photo photo;

		public OnClickPhotoListener(Photo photo) {
			this.photo = photo;
		}

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-to-refresh appends older comments rather than reloading the newest.
			updateList(true);
		}
	}

	/**
	 * 长按评论：回复或删除
	 */
	class OnClickLongContentListener implements NewPhotoDescAdapter$OnClickLongContentListener {
		@Override
		public void onClick(Comment comment, String username) {
			createDoPhotoDialog(username, comment);
		}
	}

	/**
	 * 点击评论：回复该评论的作者
	 */
	class OnClickReContentListener implements NewPhotoDescAdapter$OnClickReContentListener {
		@Override
		public void onClick(Comment comment, String username) {
			// Same reply setup as item 0 of the long-press dialog: hint, target user id, focus and
			// keyboard.
			commentEditText.setHint("回复: " + username);
			replyCommentId = comment.getCommentUserId();
			commentEditText.requestFocus();
			inputMethodManager.showSoftInput(commentEditText, 0);
		}
	}

	/**
	 * 点击评论数：跳到第一条评论
	 */
	class OnClickContentListener implements NewPhotoDescAdapter$OnClickContentListener {
		@Override
		public void onClick(Photo photo) {
			// Position 1 is the first real comment, because index 0 holds the placeholder.
			refreshListView.getRefreshableView().setSelection(1);
		}
	}

	/**
	 * 点击图片看大图；更多评论（url 为 null）时加载后面的评论
	 */
	class OnClickImageListener implements NewPhotoDescAdapter$OnClickImageListener {
		@Override
		public void onClick(String imgUrl) {
			// A null URL is the adapter's "more comments" signal, which loads the next batch
			// instead of opening a viewer.
			if (imgUrl == null) {
				updateList(true);
				return;
			}
			Intent intent = new Intent(ZankPhotoDetailsActivity.this, CoverRevealActivity.class);
			// The viewer gets a one-element array starting at position 0, with deleting turned off
			// and saving to the device turned on.
			intent.putExtra("selectedItems", new String[]{imgUrl});
			intent.putExtra("position", 0);
			intent.putExtra("showDelete", false);
			intent.putExtra("showSaveLocal", true);
			startActivity(intent);
		}
	}

	/**
	 * 点击头像：发布者的资料
	 */
	class OnClickUserListener implements NewPhotoDescAdapter$OnClickUserListener {
		@Override
		public void onClick(Photo photo) {
			Intent intent = new Intent(ZankPhotoDetailsActivity.this, ProfileActivity.class);
			intent.putExtra("uid", Long.valueOf(photo.getUid()));
			startActivity(intent);
		}
	}

	/**
	 * 点击评论按钮：开始写评论
	 */
	class OnClickCommentListener implements NewPhotoDescAdapter$OnClickCommentListener {
		@Override
		public void onClick() {
			commentEditText.requestFocus();
			inputMethodManager.showSoftInput(commentEditText, 0);
		}
	}

	/**
	 * 点赞或取消赞；成功后更新赞的人和赞数
	 */
	class OnClickZanListener implements NewPhotoDescAdapter$OnClickZanListener {
		@Override
		public void onClick(final Photo photo, TextView zanCount, final List<Like> likes) {
			// The request asks for the opposite of the current state. For example, with liked
			// false and 5 likes, success sets liked true and the count to 6.
			final boolean like = !photo.isLiked();
			photoService.doLike(photo.getPid(), appSettings.getUserId(), like, new AbstractResultHandler() {
				@Override
				public void onSuccess(Map<String, Object> resultCode, Map<String, Object> responseBody) {
					photo.setLiked(like);
					photo.setLikeCount(photo.getLikeCount() + (like ? 1 : -1));
					String uid = String.valueOf(appSettings.getUserId());
					// Walks backwards so that removing an entry does not shift indexes not yet
					// visited; every entry for the current user is removed before one is added
					// back.
					for (int i = likes.size() - 1; i >= 0; i--) {
						if (uid.equals(likes.get(i).getUid())) {
							likes.remove(i);
						}
					}
					// When liking, the current user's entry goes first, built from the locally
					// stored name and avatar.
					if (like) {
						Like mine = new Like();
						mine.setUid(uid);
						mine.setUsername(UserSettings.getInstance().getUsername());
						mine.setAvatar(UserSettings.getInstance().getUserAvatar());
						likes.add(0, mine);
					}
					photoDescAdapter.notifyDataSetChanged();
				}

				@Override
				public void onFailure(int statusCode, String content) {
					Toast.makeText(ZankPhotoDetailsActivity.this, content, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onParseError(int statusCode, String content) {
				}

				@Override
				public void onPostExecute() {
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more://表情
			// Toggles the expression panel. Opening it hides the toggle button and closes the
			// keyboard; closing it shows the toolbar and the toggle again.
			if (inputPanel.getVisibility() == View.VISIBLE) {
				moreButton.setVisibility(View.VISIBLE);
				if (toolbarLayout != null) toolbarLayout.setVisibility(View.VISIBLE);
				expressionLayout.setVisibility(View.GONE);
				inputPanel.setVisibility(View.GONE);
			} else {
				inputPanel.setVisibility(View.VISIBLE);
				moreButton.setVisibility(View.INVISIBLE);
				expressionLayout.setVisibility(View.VISIBLE);
				hideKeyboard();
			}
			break;
		case R.id.btn_send://发送
			addComment();
			break;
		default:
			break;
		}

	}
	public void addComment(){
		// Disabling the button prevents a second send while a request runs. Each exit path turns
		// it back on, the network path in onPostExecute.
		sendButton.setClickable(false);
		String comment = null;
		if(photo != null){
			comment = commentEditText.getText().toString();
			// Input that is blank after trimming is never sent; a toast is shown instead.
			if(comment == null || comment.trim().length() <= 0){
				sendButton.setClickable(true);
				hideProgress();
				if(replyCommentId==0){
					Toast.makeText(ZankPhotoDetailsActivity.this, "回复点点什么呢？", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(ZankPhotoDetailsActivity.this, "说点什么呢？", Toast.LENGTH_SHORT).show();
				}
			}else{
				showProgress();
				//校验长度
				if(comment.trim().length() > 256){
					sendButton.setClickable(true);
					hideProgress();
					Toast.makeText(ZankPhotoDetailsActivity.this, "回复内容在256个汉字内!", Toast.LENGTH_SHORT).show();
				}else{
					// A replyCommentId of 0 sends a top-level comment; otherwise the comment is
					// addressed to that user id.
					photoService.addComment(photo.getPid(), appSettings.getUserId(), replyCommentId, comment, new AbstractResultHandler() {

						@SuppressWarnings("unchecked")
						@Override
						public void onSuccess(Map<String, Object> resultCode,Map<String, Object> responseBody) {
							Comment newComment = GsonUtils.fromJson(ZankPhotoDetailsActivity.this, resultCode.get("data").toString(), Comment.class);
							String commentId = newComment == null ? null : newComment.getCommentId();
							if(commentId != null){
								//长度为0评论数量提示
								if(comments.size() == 1){
									photoDescAdapter.setPhotoCommentTitle(1);
								}
								commentCount++;
								photo.setCommentCount(commentCount);
								// Index 1 puts the new comment just after the placeholder, at the
								// top of the thread.
								comments.add(1, newComment);
								photoDescAdapter.setData(comments);
								commentEditText.setText("");
								photoDescAdapter.notifyDataSetChanged();
								// Clearing the target after success makes the next comment
								// top-level, unless the user picks a reply again.
								replyCommentId = 0;
							}
						}

                        @Override
                        public void onParseError(int statusCode, String content) {

                        }

                        @Override
						public void onFailure(int statusCode,String content) {
							Toast.makeText(ZankPhotoDetailsActivity.this, "回复评论失败", Toast.LENGTH_SHORT).show();
						}
						@Override
						public void onPostExecute() {
							// Runs after the request ends, re-enabling the send button that was
							// disabled at the start.
							hideProgress();
							sendButton.setClickable(true);
						}
                        public void onTokenInvalid(int code,String method,Map<String, Object> p){}

                    });
				}
			}
		}else{
			// Before the photo loads, nothing is sent; the button is re-enabled and a toast is
			// shown.
			sendButton.setClickable(true);
			hideProgress();
			if(replyCommentId==0){
				Toast.makeText(ZankPhotoDetailsActivity.this, "回复点点什么呢？", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(ZankPhotoDetailsActivity.this, "说点什么呢？", Toast.LENGTH_SHORT).show();
			}
		}
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The refresh wrapper holds the ListView itself, which is the view that scrolls
				// and selects.
				ListView listView = refreshListView.getRefreshableView();
				if (isSkip) {
					listView.scrollTo(0, 30);
				}
				if (isCommentMode) {
					listView.setSelection(1);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 统计字符串的字符数
	 * 
	 * @param targetStr
	 *            String
	 * @return int
	 */
	public static int countSum(String targetStr) {
		// Every character increments exactly one counter, so the result always equals
		// targetStr.length(); for "a1中" it returns 3.
		int digitCount = 0;
		int letterCount = 0;
		int unicodeCount = 0;
		for (int i = 0; i < targetStr.length(); i++) {
			char c = targetStr.charAt(i);
			if (c >= 48 && c <= 57) {
				digitCount++;
			} else if ((c >= 97 && c <= 122) || (c >= 65 && c <= 90)) {
				letterCount++;
			} else {
				unicodeCount++;
			}
		}
		System.out.println("Unicode:" + unicodeCount);
		System.out.println("数字：" + digitCount);
		System.out.println("字母：" + letterCount);
		int sum = digitCount + letterCount + unicodeCount;
		return sum;
	}

	/**
	 * 统计字符串长度，字母、数字和空格按一个计算，其他字符按两个计算
	 */
	public static int countSum2(String s) {
		// Letters, digits and spaces weigh 1 and all other characters weigh 2. For "ab 1中" that is
		// 2 + 1 + 1 + 2×1 = 6.
		char[] c = s.toCharArray();
		int len = 0;
		int len1 = 0;
		int len2 = 0;
		int len3 = 0;
		for (int i = 0; i < c.length; i++) {
			if (c[i] >= 'a' && c[i] <= 'z' || (c[i] >= 'A' && c[i] <= 'Z')) {
				len1++;
			} else if (c[i] >= '0' && c[i] <= '9') {
				len2++;
			} else if (c[i] == ' ') {
				len3++;
			} else {
				len++;
			}
		}
		System.out.println("字符串中含有的英文字母数为：" + len1);
		System.out.println("字符串中含有的数字数为：" + len2);
		System.out.println("字符串中含有的空格数为：" + len3);
		System.out.println("字符串中含有的其他字符为：" + len);
		return len1 + len2 + len3 + 2 * len;
	}

	// 关闭连接
	@Override
	public void onDestroy() {
		// Stops the HTTP requests registered under this activity after the superclass teardown.
		super.onDestroy();
		HttpRequest.stopHttpRequest(this);
	}
}

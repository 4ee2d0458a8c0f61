/*
 * Lets the user pick a group avatar, either from a grid of built-in pictures or through
 * PhotoSelector's select dialog, then submits from the action bar. initData reads the launch
 * intent, where the UPDATE extra chooses the mode. Create mode brings the name, description and
 * tags; update mode brings the current head image URL, group id, type and tags text. The submit
 * methods read hasCustomImage, photoPath and uploadedUrl and drop uploadedUrl when hasCustomImage
 * is false. PhotoSelector's state goes into the saved-instance bundle and is restored in onCreate
 * under the same key.
 */
package com.ixvono.android.snowball.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.adapter.GroupHeadAdapter;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.widget.ScrollViewGridView;
import com.ixvono.android.snowball.utils.PhotoSelector;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;

public class GroupCreateHeadActivity extends SnowballActivity implements
		View.OnClickListener {
	ImageView headImage;// 头像

	private Button saveButton;
	private ScrollViewGridView headGrid;
	ScrollView scrollView;
	private UserService userService;
	private PhotoSelector photoSelector;
	private String type;
	private String tagsText = null;

	private long userId;
	private float longitude;
	private float latitude;

	private String groupName = null;
	private String groupDesc = null;
	/**
	 * Set only in create mode, from the fromAct extra; otherwise it keeps the int default 0, which
	 * equals FROMCREATE, so onCreateOptionsMenu inflates the submit menu in update mode too.
	 */
	private int fromMode;

	private boolean flagUnused = false;
	private ArrayList<String> tags = new ArrayList<String>();

	//修改or创建
	public static final String UPDATE = "update";// 标记创建群组还是修改群组
	public static final int FROMCREATE = 0;// 标记是创建群组
	public static final int FROMUPDATE = 1;// 标记是修改群组
	private String groupId;
	
	/**
	 * Overwritten in initData from the UPDATE extra; a missing extra yields -1, which takes the
	 * update branch there and calls updateGroup on submit.
	 */
	private int updateMode = FROMCREATE;
	String photoPath = null; // 存储拍照或者文件浏览后的地址--关键
	/**
	 * Read by both submit methods: while it is false, uploadedUrl is cleared to null before the
	 * request.
	 */
	boolean hasCustomImage = false;

	private GroupHeadAdapter headAdapter = null;

	String uploadedUrl = null;

	private Handler handler = new Handler();

	private int groupType = 0;//非群主关闭

	/* 默认图片的加入 */
	int[] headResIds = {
			R.drawable.group_pic_bg_badminton,
			R.drawable.group_pic_bg_bear,
			R.drawable.group_pic_bg_bike,
			R.drawable.group_pic_bg_boardgames,
			R.drawable.group_pic_bg_cat,
			R.drawable.group_pic_bg_club,
			R.drawable.group_pic_bg_dating,
			R.drawable.group_pic_bg_dog,
			R.drawable.group_pic_bg_game,
			R.drawable.group_pic_bg_gayles,
			R.drawable.group_pic_bg_health,
			R.drawable.group_pic_bg_internet,
			R.drawable.group_pic_bg_iphoto,
			R.drawable.group_pic_bg_ktv,
			R.drawable.group_pic_bg_lol,
			R.drawable.group_pic_bg_love,
			R.drawable.group_pic_bg_mahjong,
			R.drawable.group_pic_bg_movie,
			R.drawable.group_pic_bg_muscle,
			R.drawable.group_pic_bg_music,
			R.drawable.group_pic_bg_outer,
			R.drawable.group_pic_bg_rentals,
			R.drawable.group_pic_bg_skateboard,
			R.drawable.group_pic_bg_skincar,
			R.drawable.group_pic_bg_sm,
			R.drawable.group_pic_bg_sock,
			R.drawable.group_pic_bg_stock,
			R.drawable.group_pic_bg_students,
			R.drawable.group_pic_bg_swimming,
			R.drawable.group_pic_bg_trip,
			R.drawable.group_pic_bg_underpants,
			R.drawable.group_pic_bg_ypga 
			 };

	// 上增下减
	String[] tagNames = {
			"Badminton",
			"Bear",
			"Bike",
			"Boardgames",
			"Cat",
			"Club",
			"Dating",
			"Dog",
			"Game",
			"Gayles",
			"Health",
			"Internet",
			"Iphoto",
			"KTV",
			"LOL",
			"Love",
			"Mahjong",
			"Movie",
			"Muscle",
			"Music",
			"Outer",
			"Rentals",
			"Skateboard",
			"Skincar",
			"SM",
			"Sock",
			"Stock",
			"Students",
			"Swimming",
			"Trip",
			"Underpants",
			"Ypga" };
	/**
	 * In update mode this holds the group's current picture URL from the headImg extra and is
	 * shown in headImage at start; update submission is refused while it is non-null. In create
	 * mode it stays null.
	 */
	String headImgUrl = null;

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Saves the picker's in-progress state so that a recreated activity can rebuild it in
		// onCreate from the same key.
		outState.putBundle(PhotoSelector.TAG, photoSelector.writeToBundle());

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_group_head);

		PhotoSelectCallback photoSelectCallback = new PhotoSelectCallback(this);
		// A saved bundle means the activity is being recreated, so the picker resumes its stored
		// state instead of starting fresh.
		if (savedInstanceState != null) {
			photoSelector = new PhotoSelector(
					savedInstanceState.getBundle(PhotoSelector.TAG), this,photoSelectCallback);
		} else {
			photoSelector = new PhotoSelector(this,1,0, photoSelectCallback);
		}

		initViews();
		initData();
		initGridAndImage();
		initTitleNav();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Create mode gets the submit menu; update mode only logs.
		if (fromMode == FROMCREATE) {
			getMenuInflater().inflate(R.menu.activity_create_group_head, menu);
		} else if (fromMode == FROMUPDATE) {
			// 更新按钮;
			Log.d("GroupCreateHeadActivity", "这个地方控制更新按钮");
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		case R.id.action_group_submit:
			// Create mode always submits. Update mode submits only when headImgUrl is null;
			// otherwise a toast says the picture was not changed.
			if (updateMode == FROMCREATE) {
				createGroup();

			} else {
				if (headImgUrl != null) {//更新：1,为默认，只修改传递上传头像url;2，不为默认，头像文件上传；
					Toast.makeText(this, "图片没有修改不能提交修改申请", Toast.LENGTH_SHORT).show();
				} else {
					updateGroup();
				}
			}
			// The submit item counts as handled in both modes, even when the toast blocks the
			// update.
			flag = true;
			break;

		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	private void initViews() {
		headImage = (ImageView) findViewById(R.id.group_create_step2_imgv_display);
		headGrid = (ScrollViewGridView) findViewById(R.id.group_create_step2_grid_head);
		saveButton = (Button) findViewById(R.id.group_create_btn_create_submit);
		scrollView = (ScrollView) findViewById(R.id.group_create_step2_scroll_top);
		headGrid.setFocusable(false);
	}

	protected void initTitleNav() {
		this.setActionBarTitle("头像设置");
	}

	private void initData() {
		// Location is copied from the stored settings before the intent is read, for later use by
		// createGroup.
		this.getLocation();
		this.userService = new UserServiceImpl(GroupCreateHeadActivity.this);
		this.userId = SnowballAppSettings.getInstance(getApplicationContext()).getUserId();
		
		Intent intent = getIntent();
		if (intent != null) {
			// -1 is the value returned when the extra is missing.
			this.updateMode = intent.getIntExtra(UPDATE, -1);
			if (updateMode == FROMCREATE) {
				tags = intent.getStringArrayListExtra("grouptags");
				groupName = intent.getStringExtra("groupname");
				groupDesc = intent.getStringExtra("desc");
				fromMode = intent.getIntExtra("fromAct", -1);
			} else {
				headImgUrl = intent.getStringExtra("headImg");
				groupId = intent.getStringExtra("group_id");
				type = getIntent().getStringExtra("type");
				tagsText = getIntent().getStringExtra("tags");
			}

		} else {
			// Without an intent the screen has no group data, so it shows a toast and closes.
			Toast.makeText(this, "群组名称与描述获取失败!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	public void getLocation(){
		SnowballAppSettings settings = SnowballAppSettings.getInstance(this);
		this.latitude = settings.getLatitude();
		this.longitude = settings.getLongitude();
	}

	private void initGridAndImage() {
		// 初始化headImage
		saveButton.setOnClickListener(GroupCreateHeadActivity.this);
		// Shows the current group picture passed in update mode.
		ImageLoader.getInstance().displayImage(headImgUrl, headImage,
				SnowballApplication.getImageSmallOptionsInstance());

		// The grid shows the built-in pictures from headResIds, and cell taps go to
		// HeadItemClickListener.
		headAdapter = new GroupHeadAdapter(this, headResIds);
		headGrid.setAdapter(headAdapter);
		headGrid.setOnItemClickListener(new HeadItemClickListener(GroupCreateHeadActivity.this));

		// Runs HeadInitRunnable 100 ms later on the main thread, after the views have been set up.
		handler.postDelayed(new HeadInitRunnable(GroupCreateHeadActivity.this), 100);
	}

	/**
	 * Decodes a drawable resource at 2 bytes per pixel (RGB_565, half of ARGB_8888). The purgeable
	 * flags let older platform versions reclaim the decoded pixels under memory pressure.
	 */
	public Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/* 点击保存按钮保存图片 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This button opens the photo source dialog, and the chosen photo comes back through
		// onActivityResult.
		case R.id.group_create_btn_create_submit:
			// 进行拍照选择图片
			photoSelector.createSelectDialog(R.string.group_create_step2_select_icon);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {

		super.onActivityResult(requestCode, resultCode, result);

		// PhotoSelector returns true for results of its own requests; any other result is ignored
		// here.
		if (this.photoSelector.onActivityResult(requestCode, resultCode, result)) {
			return;
		}

	}

	private void updateGroup() {
		if(!this.hasCustomImage){
			this.uploadedUrl = null;
		}
		// Name and description are sent as null, and the tags as the text from the intent, along
		// with uploadedUrl and photoPath; UpdateGroupCallback handles the outcome.
		this.userService.updateGroupByUser(userId, groupId+"", null, null, tagsText, uploadedUrl, photoPath,type, new UpdateGroupCallback(GroupCreateHeadActivity.this));
	}

	private void createGroup() {

		// Progress is shown before the request is built.
		showProgress();

		if (!hasCustomImage) {
			this.uploadedUrl = null;
		}

		// Each tag is followed by a comma, so ["Cat", "Dog"] becomes "Cat,Dog,", and null tags
		// send an empty string.
		StringBuffer tagsBuffer = new StringBuffer();
		if (this.tags != null) {
			for (String tag : this.tags) {
				tagsBuffer.append(tag).append(",");
			}
		}

		// groupType is always 0 here, and CreateGroupCallback receives the result.
		this.userService.createGroup(this.userId, this.uploadedUrl,
				this.photoPath, this.groupName, this.groupDesc,
				this.groupType, this.latitude, this.longitude,
				tagsBuffer.toString(),
				new CreateGroupCallback(GroupCreateHeadActivity.this));
	}
}

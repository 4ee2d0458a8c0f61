/*
 * Collects a refund request for one order item and submits it. onCreate reads orderId, goodsId and
 * unitId and finishes only when all three are empty. Otherwise it binds the views, sets up a
 * three-column photo grid and hooks up clicks. The user picks a refund type row, a reason from a
 * dialog and up to three photos from an external picker. On submit, with no photos the refund goes
 * out at once. With photos, uploadPhoto sends one compressed photo by index through the subject
 * service, passing PhotoUploadCallback the index and the full path array. updatePhotoPath records
 * urls into photoPaths, which submitRefund sends comma-joined to the goods service.
 */
package com.ixvono.android.snowball.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.biz.service.GoodsService;
import com.ixvono.android.snowball.biz.service.SubjectService;
import com.ixvono.android.snowball.biz.service.impl.GoodsServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.SubjectServiceImpl;
import com.ixvono.android.snowball.utils.BitmapUtils;
import com.ixvono.android.snowball.utils.DeviceUtils;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.widget.PhotoItem;
import com.ixvono.android.snowball.widget.QuantityControllerView;
import com.zank.lib.util.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ReFundActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onActivityResult acts on an edited photo set only when this request code and
	 * RESULT_PHOTOS_CHANGED both match.
	 */
	public static final int REQUEST_EDIT_PHOTOS = 97;
	public static final int RESULT_PHOTOS_CHANGED = 98;
	
	private String orderId;
	private String goodsId;
	String unitId;
	private String extraId;
	RelativeLayout refundTypeLayout1;
	RelativeLayout refundTypeLayout2;
	RelativeLayout photoLayout;

	SubjectService circleService;
	GoodsService goodsService;
	TextView refundType1Text;
	TextView refundType2Text;
	private ImageView refundType1Icon;
	private ImageView refundType2Icon;
	private RelativeLayout reasonLayout;
	private QuantityControllerView quantityView;
	private TextView submitButton;
	TextView selectRefundTypeText;
	int photoCount;
	/**
	 * Holds uploaded photo urls by upload index. It is created on the first submit that has photos
	 * and is reused on later submits.
	 */
	private List<String> photoPaths;
	RefundPhotoAdapter photoAdapter;

	private RecyclerView photoList;
	private String refundType;

	private final int maxLength = 100;
	/**
	 * The reason choices, reloaded from resources each time the reason dialog opens.
	 */
	String[] items = null;
	/**
	 * The label of the tapped refund type row; it defaults to the first row's label in
	 * initPhotoList.
	 */
	private String selectedRefundType;
	private EditText explainEdit;
	private int maxExplainLength = 100;
	/**
	 * Quantity taken from the "count" extra, defaulting to 1; it sets both the start value and the
	 * cap of the quantity control.
	 */
	private int goodsCount = 1;
	/**
	 * Sent to the picker as its limit and used for the replace-last rule in onActivityResult. It
	 * is 3, the same as RefundPhotoAdapter.MAX_PHOTOS.
	 */
	private int maxPhotos = 3;

	public ReFundActivity() {

	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.refund_main_layout);
		setHeaderTitle(R.string.requset_refund);
		orderId = getIntent().getStringExtra("orderId");
		goodsId = getIntent().getStringExtra("goodsId");
		unitId = getIntent().getStringExtra("unitId");
		// Any one non-empty id is enough to show the form.
		if (TextUtils.isEmpty(orderId) && TextUtils.isEmpty(goodsId)
				&& TextUtils.isEmpty(unitId)) {
			finish();
		} else {
			// bindViews must come first, because initPhotoList and bindListeners use the views it
			// looks up.
			bindViews();
			initPhotoList();
			bindListeners();
		}
	}

	private void bindViews() {
		photoLayout = (RelativeLayout) findViewById(R.id.refund_photo_layout);
		reasonLayout = (RelativeLayout) findViewById(R.id.refund_reason_layout);
		refundTypeLayout1 = (RelativeLayout) findViewById(R.id.refund_type_str1_layout);
		refundTypeLayout2 = (RelativeLayout) findViewById(R.id.refund_type_str2_layout);
		submitButton = (TextView) findViewById(R.id.refund_submit);
		refundType1Text = (TextView) findViewById(R.id.refund_type_str1);
		refundType2Text = (TextView) findViewById(R.id.refund_type_str2);
		explainEdit = (EditText) findViewById(R.id.refund_explain);
		refundType1Icon = (ImageView) findViewById(R.id.refund_type_1);
		refundType2Icon = (ImageView) findViewById(R.id.refund_type_2);
		quantityView = (QuantityControllerView) findViewById(R.id.goods_count);
		selectRefundTypeText = (TextView) findViewById(R.id.select_refund_type);
		photoList = (RecyclerView) findViewById(R.id.re_photos);
	}

	private void initPhotoList() {
		goodsCount = getIntent().getIntExtra("count", 1);
		selectedRefundType = refundType1Text.getText().toString();
		circleService = new SubjectServiceImpl(this);
		goodsService = new GoodsServiceImpl(this);
		photoAdapter = new RefundPhotoAdapter(this);
		photoList.setAdapter(photoAdapter);

		// Three columns match the three-photo cap, so all selected photos fit on one row.
		photoList.setLayoutManager(new GridLayoutManager(this, 3));
		photoList.addItemDecoration(new com.gelitenight.superrecyclerview.GridSpacingDecoration(DisplayUtils
				.dpToPx(this, 12.0F), DisplayUtils.dpToPx(
				this, 4.0F)));

		photoAdapter.setOnItemClickListener(new RefundPhotoClickListener(this));
	}

	private void bindListeners() {
		quantityView.setCount(goodsCount);
		quantityView.setMax(goodsCount);
		refundTypeLayout1.setOnClickListener(this);
		refundTypeLayout2.setOnClickListener(this);
		reasonLayout.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	public void showReasonDialog() {
		items = getResources().getStringArray(R.array.refund_explain_arr);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.refund_reason))
				.setItems(items, new RefundReasonClickListener(this)).show();
	}

	void openPhotoPicker() {
		Intent intent = new Intent(
				"com.ixvono.android.snowball.widget.ACTION_MULTIPLE_PICK");
		intent.putExtra("needCutPhoto", false);
		intent.putExtra("needDesc", false);
		intent.putExtra("selectedItems", photoAdapter.getPhotoPaths());
		intent.putExtra("width", 500);
		intent.putExtra("height", 500);
		intent.putExtra("max_allow_shoose", maxPhotos);
		// onActivityResult matches request code 121. The adapter's current paths go along as
		// "selectedItems".
		startActivityForResult(intent, 121);
	}

	@Override
	public void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker reply carries result code 8 and either an "all_path" array or a single "path".
		// An array replaces the whole list. A single path is appended, or overwrites the last slot
		// if the grid is already full. For example, with 3 photos shown, a new path replaces
		// position 2.
		if (requestCode == 121 && resultCode == 8) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String[] paths = bundle
						.getStringArray("all_path");
				if (paths != null && paths.length > 0) {
					addPhotos(paths);
				} else {
					String path = data.getStringExtra("path");
					if (!TextUtils.isEmpty(path)) {
						PhotoItem photo = new PhotoItem();
						photo.path = path;
						if (photoAdapter
								.getItemCount() == maxPhotos) {
							photoAdapter.set(maxPhotos-1, photo);
						} else {
							photoAdapter.add(photo);
							photoAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		} else if (RESULT_PHOTOS_CHANGED == resultCode && REQUEST_EDIT_PHOTOS == requestCode) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String[] paths = bundle
						.getStringArray("all_path");
				// An empty array clears every photo; a non-empty one replaces the current set.
				if (paths.length == 0) {
					photoAdapter.clear();
				} else {
					addPhotos(paths);
				}
			}
		}
	}

	private void addPhotos(String[] paths) {
		// Replaces rather than merges: the adapter is cleared and refilled in path order. Null or
		// empty input leaves the current photos as they are.
		if(paths != null && paths.length > 0) {
			ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>(
					paths.length);
			for(String path :paths) {
				PhotoItem photo = new PhotoItem();
				photo.path = path;
				photos.add(photo);
			}
			photoAdapter.clear();
			photoAdapter.addAll(photos);
		}
	}

	/**
	 * Grid adapter whose reported count is capped at MAX_PHOTOS. Stored items past the third are
	 * neither shown nor returned by getPhotoPaths.
	 */
	class RefundPhotoAdapter extends BaseRecyclerAdapter<PhotoItem> {

		public static final int MAX_PHOTOS = 3;

		public RefundPhotoAdapter(Context context) {
			super(context);
		}

		@Override
		public int getItemCount() {
			int count = super.getItemCount();
			// For example, 5 stored items report 3, and 2 stored items report 2.
			return count < MAX_PHOTOS ? count : MAX_PHOTOS;
		}

		public String[] getPhotoPaths() {
			// Uses the capped count, so at most three paths are returned. An entry may be empty
			// for an item that carries only a url.
			int count = getItemCount();
			String[] paths = new String[count];
			for (int i = 0; i < count; i++) {
				paths[i] = getItem(i).path;
			}
			return paths;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			return createPhotoViewHolder(parent, viewType);
		}

		public BaseViewHolder createPhotoViewHolder(
				ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.subject_compose_photo_item, parent, false);
			return new PhotoViewHolder(view);
		}

		public class PhotoViewHolder extends
				BaseViewHolder {
			SimpleDraweeView photoView;

			public PhotoViewHolder(View itemView) {
				super(itemView);
				photoView = (SimpleDraweeView) itemView
						.findViewById(R.id.imgQueue);
			}

			@Override
			public void bind(PhotoItem item, int position) {
				super.bind(item, position);
				// An item with no local path is shown from its url; otherwise its local file is
				// loaded.
				if(TextUtils.isEmpty(item.path)) {
					ImageLoader.displayUrl(item.url, photoView);
				} else {
					ImageLoader.displayFile(new File(item.path), photoView);
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refund_type_str1_layout:
			// Clearing the other row's icon keeps exactly one type marked. selectedRefundType
			// follows the label of the tapped row.
			refundType2Icon.setImageBitmap(null);
			refundType1Icon.setImageResource(R.drawable.re_fund_img);
			selectedRefundType = refundType1Text.getText().toString();
			break;
		case R.id.refund_type_str2_layout:
			refundType1Icon.setImageBitmap(null);
			refundType2Icon.setImageResource(R.drawable.re_fund_img);
			selectedRefundType = refundType2Text.getText().toString();
			break;
		case R.id.refund_reason_layout:
			showReasonDialog();
			break;
		case R.id.refund_photo_layout:
			openPhotoPicker();
			break;
		case R.id.refund_submit:
			final String userId = String.valueOf(UserSession.getInstance().getUserId());
			// refundType is read from the select_refund_type label and is kept apart from
			// selectedRefundType. An empty label stops the submit with a toast.
			refundType = selectRefundTypeText.getText().toString();
			
			if(TextUtils.isEmpty(refundType)) {
				Toast.makeText(this, getString(R.string.select_refund_type),
						Toast.LENGTH_SHORT).show();
				break;
			}

			final String[] photoPaths = photoAdapter.getPhotoPaths();
			// With no photos the refund goes out at once. Otherwise uploading starts at index 0
			// with type "1", and the url list is created once and then reused.
			if (photoPaths == null || photoPaths.length <= 0) {
				submitRefund();
			} else {
				if(this.photoPaths == null) {
					this.photoPaths = new ArrayList<String>(photoPaths.length);
				}
				uploadPhoto(photoPaths, 0, userId, "1");
			}
			break;
		}

	}

	public void uploadPhoto(String[] photoPaths, int index, final String userId, final String type) {
		// Uploads only the photo at index, which must lie within photoPaths. The index is also
		// sent as a string with the upload, and the callback gets the index, all paths, the user
		// and the type.
		String path = compressPhoto(photoPaths[index], 500, 500);
		circleService.sendSubjectImage(path, userId, type,
				String.valueOf(index), new PhotoUploadCallback(this, index, photoPaths, userId, type));
	}

	final void submitRefund() {
		// Sends the quantity from the control, both refund type values, the typed explanation and
		// the joined photo urls; the result goes to RefundCallback.
		final String explain = explainEdit.getText().toString();
		final String userId = String.valueOf(UserSession.getInstance().getUserId());
		String photoPath = joinPhotoPaths();
		int count = quantityView.getCount();
		goodsService.refundGood(userId, orderId, goodsId, unitId,
				count, selectedRefundType, refundType, explain, photoPath,
				new RefundCallback(this));
	
	}

	/**
	 * When the list already reaches past index, the entry at index is replaced; otherwise the url
	 * is appended unless already present.
	 */
	final void updatePhotoPath(String url, int index) {
		// For example, with [a, b], calling with index 1 and url c gives [a, c]. Calling with
		// index 2 and url b leaves the list unchanged, since b is already present.
		if(photoPaths.size() > index) {
			photoPaths.set(index, url);
		} else if(!photoPaths.contains(url)) {
			photoPaths.add(url);
		}
	}

	private String joinPhotoPaths() {
		// Joins with commas and no trailing comma; a null list gives "". For example, [u1, u2]
		// becomes "u1,u2".
		String photoPath = "";
		if(photoPaths != null) {
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<photoPaths.size();i++) {
				if(i == photoPaths.size()-1) {
					sb.append(photoPaths.get(i));
				} else {
					sb.append(photoPaths.get(i)).append(",");
				}
			}
			photoPath = sb.toString();
		}
		return photoPath;
	}

	private String compressPhoto(String path, int width, int height) {
		// 压缩
		Bitmap bitmap = BitmapUtils.decodeScaledBitmap(path, width, height);
		String jpgFile = DeviceUtils.getPhotoDir()
				+ "/"
				+ UUID.randomUUID().toString()
				+ ".jpg";
		BitmapUtils.saveToFile(bitmap, jpgFile, 100);
		return jpgFile;
	}
}

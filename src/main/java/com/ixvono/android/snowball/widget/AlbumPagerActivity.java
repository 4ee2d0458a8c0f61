/*
 * Shows the album photos passed in the launching intent as a swipeable full-screen pager. It adds
 * a bottom bar with comment and like counts, and an options menu for deleting and saving. onCreate
 * reads the extras, builds the adapter and attaches the page-change, photo-click and bottom-bar
 * listeners, each constructed with this activity. The position field is shared: updateInfo writes
 * it and the save action reads it. Deleting asks for confirmation first and then calls the photo
 * service, while saving fetches the decoded image through Fresco on a single background thread.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.bean.AlbumPhoto;
import com.ixvono.android.snowball.biz.service.PhotoService;
import com.ixvono.android.snowball.biz.service.impl.PhotoServiceIml;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AlbumPagerActivity extends BaseActivity {

	/**
	 * Intent extra keys read in onCreate: the photo list, the starting index, and the flags that
	 * show the delete and save menu items.
	 */
	public final static String SELECTED_ITEMS = "selectedItems";
	public final static String POSITION = "position";
	public final static String SHOW_DELETE = "showDelete";
	public final static String SHOW_SAVE_LOCAL = "showSaveLocal";
	ViewPager viewPager;
	/**
	 * Set only from the intent extras; a null or empty list leaves the pager without an adapter.
	 */
	List<AlbumPhoto> photos;
	private boolean showDelete;
	private boolean showSaveLocal;
	private View bottomBar;
	private TextView commentCountView;
	private TextView likeCountView;
	private UserSession userSession;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_pager);

		viewPager = (ViewPager) findViewById(R.id.pager);
		userSession = UserSession.getInstance();

		// Without extras nothing below runs and the pager stays empty.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			showDelete = extras.getBoolean(SHOW_DELETE);
			showSaveLocal = extras.getBoolean(SHOW_SAVE_LOCAL);

			photos = extras
					.getParcelableArrayList(AlbumPagerActivity.SELECTED_ITEMS);
			position = extras.getInt(AlbumPagerActivity.POSITION);
			// An empty or null list skips all view wiring, so bottomBar and both count views stay
			// null.
			if (!CollectionUtils.isEmpty(photos)) {
				bottomBar = findViewById(R.id.bottom_bar);
				bottomBar.setVisibility(View.VISIBLE);
				bottomBar.setOnClickListener(new AlbumBottomBarClickListener(this));
				commentCountView = (TextView) bottomBar
						.findViewById(R.id.comment_count);
				likeCountView = (TextView) bottomBar
						.findViewById(R.id.like_count);

				// Fills in the title and counts for the starting page before the adapter and the
				// page-change listener are attached.
				updateInfo(position);

				AlbumPagerAdapter Adapter = new AlbumPagerAdapter(
						getSupportFragmentManager());

				Adapter.setPhotos(photos);
				Adapter.setOnPhotoClickListener(new AlbumPhotoClickListener(
						this));
				viewPager.setAdapter(Adapter);

				viewPager.addOnPageChangeListener(new AlbumPageChangeListener(this));

				// Opens at the index from the extras; position 2 of 5 shows the third photo.
				viewPager.setCurrentItem(position);
			}
		}
	}

	/**
	 * Records the current page, then refreshes the title and both counts; position must be a valid
	 * index into photos.
	 */
	void updateInfo(int position) {
		this.position = position;
		updateTitle(position);
		AlbumPhoto photo = photos.get(position);
		commentCountView.setText(photo.getCommentCount());
		likeCountView.setText(photo.getLikeCount());
	}


	/**
	 * The action bar's visibility serves as the one flag for both bars, so they are switched
	 * together.
	 */
	final void toggleBottomBar() {
		if (getSupportActionBar().isShowing())
			hideBottomBar();

		else
			showBottomBar();

	}

	/**
	 * Does nothing if the action bar is already hidden, so the slide-out animation is not
	 * replayed.
	 */
	final void hideBottomBar() {
		if (getSupportActionBar().isShowing()) {
			getSupportActionBar().hide();

			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_out_bottom);
			bottomBar.startAnimation(animation);
		}
	}

	/**
	 * Does nothing if the action bar is already showing, so the slide-in animation is not
	 * replayed.
	 */
	private void showBottomBar() {
		if (!getSupportActionBar().isShowing()) {
			getSupportActionBar().show();

			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_bottom);
			bottomBar.startAnimation(animation);
		}

	}

	/**
	 * The counter is 1-based: position 0 of 5 photos shows "1/5".
	 */
	private void updateTitle(int position) {

		setTitleText(String.format("%d/%d", position + 1, photos.size()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.image_viewer, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The delete and save entries are visible only when the launching intent set their flags; a
	 * menu item that is not found is skipped.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem item = menu.findItem(R.id.menu_delete);
		if (item != null) {
			if (showDelete)
				item.setVisible(true);
			else
				item.setVisible(false);
		}

		MenuItem item2 = menu.findItem(R.id.menu_save);
		if (item2 != null) {
			if (showSaveLocal)
				item2.setVisible(true);
			else
				item2.setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Index of the photo on screen; written by onCreate and updateInfo, read by the save action.
	 */
	int position = 0;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.menu_delete) {
			// The index is captured now and given to the confirm listener, so the dialog acts on
			// the page that was current when the item was tapped.
			final int deletePosition = viewPager.getCurrentItem();
			if (photos.size() == 0)
				return false;

			AlertDialog.Builder builder = new AlertDialog.Builder(
					this);
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.are_you_sure_to_delete);
			builder.setPositiveButton(R.string.ok, new AlbumDeleteConfirmListener(
					this, deletePosition));
			builder.setNegativeButton(R.string.cancel, new AlbumDeleteCancelListener(
					this));
			builder.show();
		} else if (item.getItemId() == R.id.menu_save) {

			saveImage(photos.get(position).getUrl());

		}

		// Every item, including the ones handled above, is also passed to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the loading indicator, then asks the service to delete by photo id and current user
	 * id; the result arrives in a callback built with this activity and the photo.
	 */
	public void deletePhoto(final AlbumPhoto photo) {
		PhotoService service = new PhotoServiceIml(this);

		showLoading();

		if (photo != null && userSession != null)
			service.deletePhoto(photo.getPid(), userSession.getUid(),
					new AlbumDeleteCallback(
							this, photo));

	}

	/**
	 * Created on the first save and reused afterwards, so saves run one at a time on one
	 * background thread.
	 */
	private Executor executor;

	public void saveImage(String url) {
		if (executor == null)
			executor = Executors.newSingleThreadExecutor();

		// The URL string is parsed into a Uri, and the subscriber receives the decoded result on
		// the executor's thread.
		ImageRequest imageRequest = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(url)).build();

		Fresco.getImagePipeline()
				.fetchDecodedImage(imageRequest, this)
				.subscribe(
						new AlbumImageSaveSubscriber(this),
						executor);

	}

	/**
	 * Hands the page notification to the UI thread, so callers on other threads can use it.
	 */
	void notifyPageSelected(Context context, int selectedPage) {

		runOnUiThread(new AlbumPageNotifyRunnable(this, context,
				selectedPage));

	}

}

/*
 * Shows an image file from the intent's data Uri for editing, with a back button, a save button
 * and two clickable option layouts whose actions live in separate listener classes. onCreate
 * decodes the bitmap before the views are set up, and setupViews then places it in imageView.
 */
package com.ixvono.android.snowball.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.utils.BitmapUtils;
import com.baidu.android.benben.util.ScreenUtils;
import com.ixvono.android.snowball.R;

import lib.ui.widget.titlebar.ButtonParams;
import lib.ui.widget.titlebar.TitleBar;

public class ImageEditorActivity extends SnowballActivity {
	private TitleBar topBar;
	ImageView imageView;
	private TextView titleText;
	Bitmap bitmap;
	private RelativeLayout firstLayout;
	private RelativeLayout secondLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_editor);
		Uri uri = getIntent().getData();
		int width = ScreenUtils.getScreenWidth(this);
		int height = ScreenUtils.getScreenHeight(this);
		// size is the smaller screen side and width * height is the third argument; on a 720x1280
		// screen those are 720 and 921600.
		int size = (width <= height) ? width : height;
		bitmap = BitmapUtils.decodeSampledFile(uri.getPath(), size, width * height);
		
		this.setupTopBar();
		this.setupViews();
	}

	public void setupViews() {
		imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setImageBitmap(bitmap);
		
		titleText = (TextView) findViewById(R.id.textView1);
		firstLayout = (RelativeLayout) findViewById(R.id.layout_1);
		secondLayout = (RelativeLayout) findViewById(R.id.layout_2);
		
		firstLayout.setOnClickListener(new ImageEditorFirstOptionClickListener(this));
		secondLayout.setOnClickListener(new ImageEditorSecondOptionClickListener(this));
	}

	protected void setupTopBar() {
		topBar = new TitleBar(this, (LinearLayout) findViewById(R.id.layout_container));
		topBar.setTitleResource(R.string.title_image_editor);
		
		ButtonParams layoutParams = new ButtonParams();
		layoutParams.setMargins(28, 0, 0, 0);
		layoutParams.setIcon(R.drawable.btn_back);
		Button backButton = topBar.addButton("back", 0, layoutParams);
		backButton.setOnClickListener(new ImageEditorBackClickListener(this));
		
		layoutParams = new ButtonParams();
		layoutParams.setMargins(0, 0, 28, 0);
		// This right-side button takes its label from the save string resource and is handled by
		// ImageEditorSaveClickListener.
		Button moreButton = topBar.addButton("save", 1, layoutParams);
		moreButton.setText(R.string.title_save);
		moreButton.setOnClickListener(new ImageEditorSaveClickListener(this));
	}
}

/*
 * Shows one image file, read from the path of the intent's data Uri, scaled to the screen and
 * centred, under a title bar with four action buttons. onCreate decodes the bitmap, builds the
 * title bar and then the views; this order matters because setupViews hands topBar to the image's
 * ImageTouchListener and centerImage needs the bitmap already set on imageView.
 */
package com.ixvono.android.snowball.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvono.android.snowball.utils.BitmapUtils;
import com.ixvono.android.snowball.R;
import com.baidu.android.benben.util.ScreenUtils;
import com.ixvono.android.snowball.util.ImageTouchListener;

import lib.ui.widget.titlebar.ButtonParams;
import lib.ui.widget.titlebar.TitleBar;

public class ImageBrowserActivity extends SnowballActivity {
	private TitleBar topBar;
	ImageView imageView;
	Bitmap bitmap;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	private Button fourthButton;

	DisplayMetrics displayMetrics; // 屏幕坐标
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browser);
		Uri uri = getIntent().getData();
		
		int size = ScreenUtils.getScreenWidth(this);
		// Passes the screen width and one and a half times it as size limits; on a 720 px wide
		// screen that is 720 and 1080.
		bitmap = BitmapUtils.decodeScaledBitmap(uri.getPath(), size, size * 3 / 2);
		
		this.setupTopBar();
		setupViews();
	}

	public void setupViews() {
		imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setImageBitmap(bitmap);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.image_container);
        // topBar must already exist here, so setupTopBar has to run before setupViews.
        imageView.setOnTouchListener(new ImageTouchListener(topBar, layout));
        
		firstButton = (Button) findViewById(R.id.button1);
		secondButton = (Button) findViewById(R.id.button2);
		thirdButton = (Button) findViewById(R.id.button3);
		fourthButton = (Button) findViewById(R.id.button4);
		
		firstButton.setOnClickListener(new ImageBrowserFirstButtonClickListener(this));
		secondButton.setOnClickListener(new ImageBrowserSecondButtonClickListener(this));
		thirdButton.setOnClickListener(new ImageBrowserThirdButtonClickListener(this));
		fourthButton.setOnClickListener(new ImageBrowserFourthButtonClickListener(this));
		
		// Assigned before centerImage, which reads its widthPixels and heightPixels.
		displayMetrics = this.getResources().getDisplayMetrics();
		//set image display in the center of screen
		centerImage();
	}

	protected void setupTopBar() {
		topBar = new TitleBar(this, (LinearLayout) findViewById(R.id.layout_container));
		topBar.setTitle("编辑图片");

		ButtonParams layoutParams = new ButtonParams();
		layoutParams.setMargins(28, 0, 0, 0);
		layoutParams.setIcon(R.drawable.btn_back);
		Button backButton = topBar.addButton("back", 0, layoutParams);
		backButton.setOnClickListener(new ImageBrowserBackClickListener(this));
		
		layoutParams = new ButtonParams();
		layoutParams.setMargins(0, 0, 28, 0);
		layoutParams.setIcon(R.drawable.btn_more);
		topBar.addButton("more", 1, layoutParams);
	}
	
	/**
	 * Translates the image matrix so the drawable's intrinsic size sits mid-screen, taking 30 more
	 * off the height before halving; a 600x800 image on a 720x1280 screen gets tranX = 60 and
	 * tranY = (1280 - 800 - 30) / 2 = 225. getDrawable() is non-null only because setupViews set
	 * the bitmap first.
	 */
	private void centerImage() {
		// 2.移到图片的中心位置
        // 2.1获取图片的高宽
        int bmWidth = imageView.getDrawable().getIntrinsicWidth();
        int bmHeight = imageView.getDrawable().getIntrinsicHeight();
        Matrix matrix = imageView.getImageMatrix();
        float tranX = (displayMetrics.widthPixels - bmWidth) / 2.0f;
        float tranY = (displayMetrics.heightPixels - bmHeight - 30) / 2.0f;
        matrix.setTranslate(tranX, tranY);
        // 2.3移动ImageView所显示的图片
        imageView.setImageMatrix(matrix);
	}
}

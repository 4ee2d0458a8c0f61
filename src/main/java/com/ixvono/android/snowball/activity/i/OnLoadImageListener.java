/*
 * Paints an ImageView's background as Universal Image Loader reports progress on one load. It
 * clears the background when loading starts and draws the loaded bitmap on success, optionally
 * fading it in with image_fade_in. On failure or cancellation it falls back to a default bitmap
 * read for defaultSize. The view the loader passes in is ignored; every callback works on the
 * ImageView given to the constructor.
 */
package com.ixvono.android.snowball.activity.i;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.DataUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 加载网络图片处理类
 */
public class OnLoadImageListener implements ImageLoadingListener {

	private ImageView imageView;
	private int defaultSize;
	private Context context;
	private boolean animate;
	
	public OnLoadImageListener(Context context,ImageView imageView,int defaultSize, boolean animate) {
		this.context = context;
		this.animate = animate;
		this.imageView = imageView;
		this.defaultSize = defaultSize;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		imageView.setBackgroundResource(0);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		DataUtils.setBackgroudBitmap(context, imageView, DataUtils.readBitmapSize(context, defaultSize));
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		imageView.setBackgroundResource(0);
		DataUtils.setBackgroudBitmap(context, imageView, loadedImage);
		if(animate){
			Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.image_fade_in);
			imageView.startAnimation(fadeIn);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// Cancellation with an empty URI, no view, no context or a zero size leaves the background
		// as it is instead of drawing the fallback.
		if(TextUtils.isEmpty(imageUri)||view==null||context==null||defaultSize==0)return;
		DataUtils.setBackgroudBitmap(context, imageView, DataUtils.readBitmapSize(context, defaultSize));
	}

}

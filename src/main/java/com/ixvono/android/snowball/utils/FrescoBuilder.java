/*
 * Creates and fills Fresco SimpleDraweeView images through one eagerly built shared instance.
 * Factory methods build a view with fixed size params and a placeholder hierarchy. Some of them
 * also start a request, either through the private loadImage (circular crop) or through
 * loadImageWithCallback (stretched placeholder plus a ResizingDraweeListener). The remaining
 * methods only point an existing view at a network, resource or file URI and keep whatever
 * hierarchy it already has.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;

import java.io.File;

public class FrescoBuilder {
	
	/**
	 * Created at class load; the private constructor keeps this the only instance.
	 */
	private static FrescoBuilder instance = new FrescoBuilder();

	private FrescoBuilder() {
	}
	
	public static FrescoBuilder getInstance() {
		return instance;
	}

	/**
	 * Drawee view whose height is forced to its measured width, making it square at whatever width
	 * the parent grants.
	 */
	public static class SquareDraweeView extends SimpleDraweeView {

        public SquareDraweeView(Context context) {
            super(context);
        }
        public SquareDraweeView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        public SquareDraweeView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The base measure runs first so that getMeasuredWidth holds the width chosen from the
            // spec; for example, a 320 px wide slot yields 320 x 320.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width);
        }
    }
	
	private void loadImage(Context ctx, SimpleDraweeView photoView, String url, int defaultImgId ) {
		// An id of 0 means no placeholder was given, so the app's default photo is used; the same
		// rule recurs in every factory below.
		if (defaultImgId == 0) {
			defaultImgId = R.drawable.default_photo;
		}
		com.facebook.drawee.generic.RoundingParams roundingParms = new com.facebook.drawee.generic.RoundingParams();
		roundingParms.setRoundAsCircle(true);
		photoView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(ctx.getResources())
	    .setFadeDuration(300)
	    .setRoundingParams(roundingParms)
	    .setPlaceholderImage(
	            ctx.getResources().getDrawable(defaultImgId), 
	            com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP
	    )
	    .build());
		// Progressive rendering lets progressive JPEGs draw in stages as their data arrives.
		com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(
				Uri.parse(url))
				.setProgressiveRenderingEnabled(true)
				.build();
		
		// setOldController hands over the view's current controller so Fresco can reuse it instead
		// of building a new one.
		photoView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setOldController(photoView.getController())
				.build());
	}
	
	public SimpleDraweeView createImageView(Context ctx, String url, int size ) {
		return createImageView(ctx, url, size, 0);
	}

	public SimpleDraweeView createImageView(Context ctx, String url, int size, int defaultImgId ) {
		SimpleDraweeView photoView = new SimpleDraweeView(ctx);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
		photoView.setLayoutParams(layoutParams);
		// The fixed -19 is passed through as the listener message and is not read here.
		loadImageWithCallback(ctx, photoView, url, size, -19, defaultImgId);
		return photoView;
	}
	
	public SimpleDraweeView createSquareView(ViewGroup parent, int defaultImgId) {
		// Only the parent's context is used: the view is not added to parent, and it shows no
		// image until one of the load methods is called on it.
		Context ctx = parent.getContext();
		SimpleDraweeView photoView = new SquareDraweeView(ctx);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		photoView.setLayoutParams(layoutParams);
		if (defaultImgId == 0) {
			defaultImgId = R.drawable.default_photo;
		}
		photoView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(ctx.getResources())
	    .setFadeDuration(300)
	    .setPlaceholderImage(
	            ctx.getResources().getDrawable(defaultImgId), 
	            com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP
	    )
	    .build());
		return photoView;
	}
	
	public SimpleDraweeView createSizedView(ViewGroup parent, int size, int defaultImgId) {
		Context ctx = parent.getContext();
		SimpleDraweeView photoView = new SimpleDraweeView(ctx);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
		photoView.setLayoutParams(layoutParams);
		if (defaultImgId == 0) {
			defaultImgId = R.drawable.default_photo;
		}
		photoView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(ctx.getResources())
	    .setFadeDuration(300)
	    .setPlaceholderImage(
	            ctx.getResources().getDrawable(defaultImgId), 
	            com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP
	    )
	    .build());
		return photoView;
	}
	
	/**
	 * Shows the url in the view with the view's own hierarchy; an empty url shows its placeholder.
	 */
	public void loadImage(Context ctx, String url, SimpleDraweeView photoView) {
		// Null becomes an empty string before parsing, so Uri.parse never receives null.
		photoView.setImageURI(Uri.parse(TextUtils.isEmpty(url) ? "" : url));
	}

	public void display(Context ctx, String url, SimpleDraweeView photoView) {
		loadImage(ctx, url, photoView);
	}

	public void setImageResource(int resId, SimpleDraweeView photoView) {
        photoView.setImageURI(Uri.parse("res:///" + resId));
	}

	/**
	 * Loads the url into the view, stretched to fit, with a
	 * ResizingDraweeListener attached to the controller.
	 */
	public void loadImageWithCallback(Context ctx, SimpleDraweeView photoView, String url,
			int size, final int message, int defaultImgId) {
		if (defaultImgId == 0) {
			defaultImgId = R.drawable.default_photo;
		}
		// Unlike the private loadImage, this hierarchy has no rounding and stretches the
		// placeholder with FIT_XY.
		photoView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(ctx.getResources())
	    .setFadeDuration(300)
	    .setPlaceholderImage(
	            ctx.getResources().getDrawable(defaultImgId), 
	            com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY
	    )
	    .build());
		com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(
				Uri.parse(url))
				.setProgressiveRenderingEnabled(true)
				.build();
		
		// The listener receives this builder, the message, the view and the requested size.
		ResizingDraweeListener listener = new ResizingDraweeListener(this, message, photoView, size );
		
		photoView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setOldController(photoView.getController())
				.setControllerListener(listener)
				.build());
	}
	
	public void setImageFromUri(Context ctx, String photoMessage, SimpleDraweeView photoView) {
		if(TextUtils.isEmpty(photoMessage)) {
			photoMessage = "";
		}
		photoView.setImageURI(Uri.parse(photoMessage));
	}

	public void setImageFile(File photoFile, SimpleDraweeView photoView) {
		photoView.setImageURI(
				Uri.parse(
						"file:///"+
				photoFile.getAbsolutePath()));
	}
	
	public SimpleDraweeView createBasicView(Context ctx, String url, int size, int defaultImgId ) {
		SimpleDraweeView photoView = new SimpleDraweeView(ctx);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
		photoView.setLayoutParams(layoutParams);
		// Uses the circular private loadImage, with no listener attached.
		loadImage(ctx, photoView, url, defaultImgId);
		return photoView;
	}
}

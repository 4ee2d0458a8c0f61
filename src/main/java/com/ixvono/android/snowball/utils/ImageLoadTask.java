/*
 * Loads an image file into a PhotoView off the main thread. onPreExecute shows a progress bar in
 * place of the view only when the file reports a nonzero rotation. doInBackground decodes the file
 * within maxWidth and maxHeight. onPostExecute reveals the view and puts a decoded bitmap into
 * BitmapCache under its path, or shows a bundled drawable when decoding returned null.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.util.ImageUtils;
import com.ixvono.android.snowball.R;
import uk.co.senab.photoview.PhotoView;

public class ImageLoadTask extends AsyncTask<Void, Integer, Bitmap> {
	
	private Context context;
	private String imagePath;
	private PhotoView photoView;
	private ProgressBar progressBar;
	private int maxWidth;
	private int maxHeight;
	
	public ImageLoadTask(Context context, String imagePath, PhotoView photoView,
			ProgressBar pb, int maxWidth, int maxHeight) {
		super();
		this.context = context;
		this.imagePath = imagePath;
		this.photoView = photoView;
		this.progressBar = pb;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	protected Bitmap loadBitmap(Void... params) {
		Bitmap bitmap = null;
		bitmap = BitmapHelper.decodeFileRgb565(imagePath, maxWidth, maxHeight);
		return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
    	super.onPostExecute(bitmap);
    	progressBar.setVisibility(View.INVISIBLE);
    	photoView.setVisibility(View.VISIBLE);
    	
    	if (bitmap != null) {
    		BitmapCache.getInstance().putBitmap(imagePath, bitmap);
    	} else {
    		// A null decode is not cached; only the fallback resource is shown.
    		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.signin_local_gallry);
    	}
    	photoView.setImageBitmap(bitmap);
    }

	@Override
	protected Bitmap doInBackground(Void... params) {
		return loadBitmap(params);
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Only files with a nonzero orientation degree hide the view behind the progress bar while
		// decoding runs; all other files keep the view visible.
		if (ImageUtils.readPictureDegree(imagePath) != 0) {
			progressBar.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.INVISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			photoView.setVisibility(View.VISIBLE);
    	}
	}
}

/*
 * Decodes a local image file, scaled to the given width and height, off the UI thread and shows it
 * in a PhotoView. A decoded bitmap is cached by path. When decoding returns null, the
 * default_avatar drawable is shown instead.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.ixvono.android.snowball.R;
import uk.co.senab.photoview.PhotoView;

public class LoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap>{

	private int width;
	private int height;
	private Context context;
	private String path;
	private PhotoView photoView;
	private ProgressBar pb;
	
	public LoadLocalBigImgTask(Context context, String path, PhotoView photoView, ProgressBar pb, int width, int height) {
		this.context = context;
		this.path = path;
		this.photoView = photoView;
		this.pb = pb;
		this.width = width;
		this.height = height;
	}
	
	@Override
    protected void onPreExecute() {
	    super.onPreExecute();
	    
	    // Only files with a nonzero rotation degree show the progress bar and hide the view while
	    // decoding. Other files keep the view visible throughout.
	    int degree = com.easemob.util.ImageUtils.readPictureDegree(path);
	  	if (degree != 0) {
	    		pb.setVisibility(View.VISIBLE);
	    		photoView.setVisibility(View.INVISIBLE);
	    	} else {
	    		pb.setVisibility(View.INVISIBLE);
	    		photoView.setVisibility(View.VISIBLE);
	    	}
    }

	@Override
    protected Bitmap doInBackground(Void... params) {
	    return com.easemob.util.ImageUtils.decodeScaleImage(path, width, height);
    }
	
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// The visibility reset runs in every case, undoing whatever onPreExecute chose.
		pb.setVisibility(View.INVISIBLE);
		photoView.setVisibility(View.VISIBLE);
		if (result != null) {
			BitmapCache.getInstance().putBitmap(path, result);
		} else {
			// The fallback avatar is displayed but not put in the cache.
			result = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);
		}
		photoView.setImageBitmap(result);
	}
}

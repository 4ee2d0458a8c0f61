/*
 * Decodes raw resources and files at reduced size, renders views onto bitmaps, turns camera photos
 * upright from their EXIF orientation, and writes bitmaps as size-bounded JPEGs or scaled PNGs.
 * savePngScaled builds on decodeScaledWithExif, which uses rotate, and both JPEG writers share one
 * quality-lowering loop. saveJpeg and savePngScaled recycle the bitmap they write, so callers must
 * not draw it afterwards.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// TODO: refactor and remove the duplicated code.
public class BitmapHelper {

	/**
	 * Decodes a raw resource at half its size; returns null if decoding fails.
	 */
	public static Bitmap decodeRawResource(Context context, int resourceId) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(resourceId);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;
			// A sample size of 2 halves each side and quarters the pixel count, so a 2000x1500
			// resource decodes to 1000x750.
			opts.inSampleSize = 2;
			bitmap = BitmapFactory.decodeStream(is, null, opts);
		} catch (Exception e) {
			// the stream is closed below
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Returns a new bitmap drawn through a rotation matrix, with width and height swapped for 90
	 * or 270 degrees; the input bitmap is left as it is.
	 */
	private static Bitmap rotate(Bitmap b, int degrees) {
		int w = b.getWidth();
		int h = b.getHeight();

		Matrix mtx = new Matrix();
		mtx.postRotate(degrees);
		Bitmap tmpBitmap = Bitmap.createBitmap(b, 0, 0, w, h, mtx, true);
		return tmpBitmap;
	}

	public static Bitmap captureView(View view, int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Draws the view as it currently is from its top-left corner; anything beyond w by h is
		// cut off, at 4 bytes per pixel.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap decodeFile(String filepath) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = new FileInputStream(filepath);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = 2;
			bitmap = BitmapFactory.decodeStream(is, null, opts);
		} catch (FileNotFoundException e) {
			// a missing file yields null
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	public static void saveJpeg(Bitmap hBitmap, String path, int maxkb) {
		// A null bitmap or empty path returns without writing or recycling anything.
		if (hBitmap != null && !TextUtils.isEmpty(path)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int quality = 100;
			hBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			// Sizes are compared in whole kilobytes. Each pass compresses at the current quality
			// and then lowers it by 5, so passes run at 100, 95, 90 and on down to 0; with maxkb
			// 200 and outputs of 250, 230 and 190 KB at 100, 95 and 90, the 90 encoding is
			// written.
			while (baos.toByteArray().length / 1024 > maxkb && quality >= 0) {
				baos.reset();
				hBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				quality -= 5;
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(new File(path));
				baos.writeTo(fos);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				hBitmap.recycle();
			}
		}
	}

	/**
	 * Replaces the file at path with the output of decodeScaledWithExif re-encoded as PNG; PNG is
	 * lossless, so the quality of 90 has no effect.
	 */
	public static void savePngScaled(String path, int width, int height) {
		Bitmap hBitmap = decodeScaledWithExif(path, width, height);
		if (hBitmap != null && !TextUtils.isEmpty(path)) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(new File(path));
				hBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				hBitmap.recycle();
			}
		}
	}

	public static Bitmap decodeFileRgb565(String filepath, int width, int height) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = new FileInputStream(filepath);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;
			// RGB_565 stores 2 bytes per pixel and drops alpha, half the memory of ARGB_8888.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.outHeight = height;
			opts.outWidth = width;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			opts.inSampleSize = 2;
			bitmap = BitmapFactory.decodeStream(is, null, opts);
		} catch (FileNotFoundException e) {
			// a missing file yields null
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	public static void saveJpegSafe(Bitmap hBitmap, String path, int maxkb) {
		if (hBitmap != null && !TextUtils.isEmpty(path)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int quality = 100;
			hBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			// Same loop as in saveJpeg: quality falls by 5 per pass until the output fits maxkb or
			// quality 0 has been tried.
			while (baos.toByteArray().length / 1024 > maxkb && quality >= 0) {
				baos.reset();
				hBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				quality -= 5;
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(new File(path));
				baos.writeTo(fos);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// the bitmap is only recycled when closing the file fails
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
					hBitmap.recycle();
				}
			}
		}
	}

	public static Bitmap decodeScaledWithExif(String imagePath, int width, int height) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the header: outWidth and outHeight are filled, no pixels are
		// allocated and bmp stays null.
		options.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
		options.inJustDecodeBounds = false;
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		int inSampleSize = 0;
		// The longer side is divided by its requested length, e.g. a 3000x4000 portrait with
		// height 1280 gives 3; the decoder rounds that down to a power of two, so it decodes at
		// 1500x2000.
		if (outHeight > outWidth) {
			inSampleSize = (int) (1.0f * outHeight / height);
		} else {
			inSampleSize = (int) (1.0f * outWidth / width);
		}
		// An image no larger than the request gives 0, so it is decoded at full size.
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}
		options.inSampleSize = inSampleSize;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		bmp = BitmapFactory.decodeFile(imagePath, options);

		ExifInterface exif = null;
		try {
			exif = new ExifInterface(imagePath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// EXIF orientations 6, 8 and 3 are turned 90, 270 and 180 degrees clockwise to stand
		// upright; any other value, the mirrored ones included, keeps the decoded pixels as they
		// are.
		if (exif != null && exif.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
			Log.d("EXIF value", exif.getAttribute(ExifInterface.TAG_ORIENTATION));
			if (exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("6")) {
				bmp = rotate(bmp, 90);
			} else if (exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("8")) {
				bmp = rotate(bmp, 270);
			} else if (exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("3")) {
				bmp = rotate(bmp, 180);
			}
		}

		return bmp;

	}
}

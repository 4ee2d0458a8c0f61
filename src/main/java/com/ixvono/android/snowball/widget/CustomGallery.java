package com.ixvono.android.snowball.widget;

/**
 * One picker entry. An empty imagePath means drawableRes is shown instead.
 */
public class CustomGallery {
	public String imagePath; // the path of the image file
	public String imageFolderPath;
	public boolean isSeleted = false;
   public int drawableRes;
}

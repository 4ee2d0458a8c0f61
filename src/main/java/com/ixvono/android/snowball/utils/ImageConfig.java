/*
 * Supplies Universal Image Loader display options for avatars and photos from one instance created
 * when the class loads. Each option set is built on its first request and then reused. All sets
 * decode to RGB_565, which uses 2 bytes per pixel instead of ARGB_8888's 4, and all cache both in
 * memory and on disk. The avatar sets show a single placeholder drawable while loading, for an
 * empty URI and on failure.
 */
package com.ixvono.android.snowball.utils;

import android.graphics.Bitmap;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageConfig {

    private static ImageConfig instance = new ImageConfig();

    private DisplayImageOptions defaultOptions;
    private DisplayImageOptions roundedOptions;
    private DisplayImageOptions circleOptions;
    private DisplayImageOptions photoOptions;
    private DisplayImageOptions displayOptions;

    private ImageConfig() {

    }

    public static ImageConfig getInstance() {
        return instance;
    }


    public DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .showImageOnLoading(R.drawable.default_user_portrait_z).showImageForEmptyUri(R.drawable.default_user_portrait_z)
                .showImageOnFail(R.drawable.default_user_portrait_z).cacheInMemory(true).cacheOnDisk(true)
                .build();
        }
        return defaultOptions;
    }

    public DisplayImageOptions getRoundedOptions() {
        if (roundedOptions == null) {
            // The corner radius is the s5 dimension in pixels, read from the application's
            // resources on the first call, so SnowballApplication's instance must already exist by
            // then.
            roundedOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .showImageOnLoading(R.drawable.default_user_portrait_r).showImageForEmptyUri(R.drawable.default_user_portrait_r)
                .showImageOnFail(R.drawable.default_user_portrait_r).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(SnowballApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.s5)))
                .build();
        }
        return roundedOptions;
    }

    public DisplayImageOptions getCircleOptions() {
        if (circleOptions == null) {
            // A 1000 px corner radius is larger than half the size of smaller square avatars, so
            // the corners meet and those avatars display as circles.
            circleOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .showImageOnLoading(R.drawable.default_user_portrait_round).showImageForEmptyUri(R.drawable.default_user_portrait_round)
                .showImageOnFail(R.drawable.default_user_portrait_round).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(1000))
                .build();
        }
        return circleOptions;
    }

    public DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            // Uses the same decoding and caching, with no placeholder images.
            displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
                .build();
        }
        return displayOptions;
    }

    public DisplayImageOptions getPhotoOptions(){
        if (photoOptions == null) {
            // IN_SAMPLE_POWER_OF_2 shrinks large photos while decoding by dividing each side by a
            // power of two, such as 1/2 or 1/4, to fit the target. default_photo covers loading,
            // an empty URI and failure.
            photoOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.default_photo)
                .showImageOnFail(R.drawable.default_photo).showImageOnLoading(R.drawable.default_photo).imageScaleType(
                    ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        }
        return photoOptions;
    }
}

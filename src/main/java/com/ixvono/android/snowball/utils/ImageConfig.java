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

    private ImageConfig() {

    }

    public static ImageConfig getInstance() {
        return instance;
    }


    public DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .a(R.drawable.default_user_portrait_z).b(R.drawable.default_user_portrait_z)
                .c(R.drawable.default_user_portrait_z).a(true).b(true)
                .build();
        }
        return defaultOptions;
    }

    public DisplayImageOptions getRoundedOptions() {
        if (roundedOptions == null) {
            roundedOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .a(R.drawable.default_user_portrait_r).b(R.drawable.default_user_portrait_r)
                .c(R.drawable.default_user_portrait_r).a(true).b(true)
                .displayer(new RoundedBitmapDisplayer(SnowballApplication.b().getResources().getDimensionPixelSize(R.dimen.s5)))
                .build();
        }
        return roundedOptions;
    }

    public DisplayImageOptions getCircleOptions() {
        if (circleOptions == null) {
            circleOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .a(R.drawable.default_user_portrait_round).b(R.drawable.default_user_portrait_round)
                .c(R.drawable.default_user_portrait_round).a(true).b(true)
                .displayer(new RoundedBitmapDisplayer(1000))
                .build();
        }
        return circleOptions;
    }

    public DisplayImageOptions getPhotoOptions(){
        if (photoOptions == null) {
            photoOptions = new DisplayImageOptions.Builder()
                .a(true).b(true).bitmapConfig(Bitmap.Config.RGB_565).b(R.drawable.default_photo)
                .c(R.drawable.default_photo).a(R.drawable.default_photo).imageScaleType(
                    ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        }
        return photoOptions;
    }
}

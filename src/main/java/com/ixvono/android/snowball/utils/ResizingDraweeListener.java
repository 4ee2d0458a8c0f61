/*
 * Fresco controller listener that sizes a SimpleDraweeView once its final image arrives, either to
 * a fixed target size or to the target width with a height following the image's aspect ratio.
 * Intermediate images leave the view alone, and failures are only logged.
 */
package com.ixvono.android.snowball.utils;

import android.graphics.drawable.Animatable;
import android.util.Log;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

/**
 * Resizes the view once the final image has been received.
 */
class ResizingDraweeListener extends BaseControllerListener<ImageInfo> {

  final FrescoBuilder builder;
  final int targetHeight;
  final SimpleDraweeView imageView;
  final int targetWidth;

  /**
   * Mind the argument order: height comes before the view, and width is last.
   */
  ResizingDraweeListener(FrescoBuilder builder, int height, SimpleDraweeView imageView, int width) {
    this.builder = builder;
    this.targetHeight = height;
    this.imageView = imageView;
    this.targetWidth = width;
  }

  @Override
  public void onIntermediateImageSet(String id,
                                     ImageInfo imageInfo) {
  }

  @Override
  public void onFinalImageSet(String id,
    ImageInfo imageInfo,
      Animatable animatable) {
    // A null ImageInfo leaves the view unchanged.
    if (imageInfo != null) {
      QualityInfo quality = imageInfo.getQualityInfo();
      com.facebook.common.logging.FLog.d("Final image received! " +
              "Size %d x %d",
          "Quality level %d, good enough: %s, full quality: %s",
          imageInfo.getWidth(),
          imageInfo.getHeight(),
          quality.getQuality(),
          quality.isOfGoodEnoughQuality(),
          quality.isOfFullQuality());
      // -19 means: derive the height from the image's aspect ratio and the target width
      if (targetHeight == -19) {
        // Height over width, times the target width: an 800x600 image with target width 400 gives
        // 0.75 and a height of 300; only the height is set here, the width stays as laid out.
        float scale = imageInfo.getHeight() * 1f / imageInfo.getWidth() * 1.0f;
        imageView.getLayoutParams().height = (int) (scale * targetWidth);
        // The layout params are edited in place, so requestLayout is what makes the view measure
        // again with the new size.
        imageView.requestLayout();
      } else {
        imageView.getLayoutParams().height = targetHeight;
        imageView.getLayoutParams().width = targetWidth;
        imageView.requestLayout();
      }

      Log.d("", "resize image !!!!");
    }
  }

  @Override
  public void onFailure(String id, Throwable throwable) {
    com.facebook.common.logging.FLog.e(getClass(), throwable, "Error loading %s", id);
  }
}

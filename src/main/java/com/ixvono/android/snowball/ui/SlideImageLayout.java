/*
 * Builds views for an image slider: a padded wrapper for each page view, and small indicator
 * images. setCircleImageLayout must be called with the indicator count before
 * getCircleImageLayout, which stores each image it creates in that array.
 */
package com.ixvono.android.snowball.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SlideImageLayout
{
  public static int IMAGESIZE = 3;
  private ImageView circleImage = null;
  private ImageView[] circleImages = null;
  private Context context = null;
  
  public SlideImageLayout(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public View getLinearLayout(View paramView, int paramInt1, int paramInt2)
  {
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    // The wrapped view gets the given width and height with weight 1, inside 10 px of left and
    // right padding.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(paramInt1, paramInt2, 1.0F);
    localLinearLayout.setPadding(10, 0, 10, 0);
    localLinearLayout.addView(paramView, localLayoutParams);
    return localLinearLayout;
  }
  
  public ImageView getCircleImageLayout(int paramInt)
  {
    this.circleImage = new ImageView(this.context);
    ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(10, 10);
    this.circleImage.setLayoutParams(localLayoutParams);
    this.circleImage.setScaleType(ImageView.ScaleType.FIT_XY);
    // The index must be below the count passed to setCircleImageLayout; before that call the array
    // is null, and a larger index makes the store throw.
    this.circleImages[paramInt] = this.circleImage;
    // Index 0 gets one background and every other index gets another, so the first indicator
    // starts out distinct.
    if (paramInt == 0) {
      this.circleImages[paramInt].setBackgroundResource(2130837832);
    } else {
      this.circleImages[paramInt].setBackgroundResource(2130837831);
    }
    return this.circleImages[paramInt];
  }
  
  public void setCircleImageLayout(int paramInt)
  {
    this.circleImages = new ImageView[paramInt];
  }
}

/*
 * A ViewPager whose drag paging can be switched with setSwipable and is off by default. While it
 * is off, both touch hooks return false without calling ViewPager, so finger drags don't change
 * pages. Pages can still be changed through code.
 */
package com.ixvono.android.snowball.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager
{
  private boolean swipeEnabled;
  
  public CustomViewPager(Context paramContext)
  {
    super(paramContext);
  }
  
  public CustomViewPager(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // The one-argument constructor leaves the field at its default, which is also false.
    this.swipeEnabled = false;
  }
  
  public boolean isSwipable()
  {
    return this.swipeEnabled;
  }
  
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    if (this.swipeEnabled) {
      return super.onInterceptTouchEvent(paramMotionEvent);
    }
    // Returning false here and in onTouchEvent leaves the events to child views and parents
    // instead of the pager.
    return false;
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (this.swipeEnabled) {
      return super.onTouchEvent(paramMotionEvent);
    }
    return false;
  }
  
  public void setSwipable(boolean paramBoolean)
  {
    this.swipeEnabled = paramBoolean;
  }
}

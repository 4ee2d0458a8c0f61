/*
 * A TextView that reports its size to an optional listener whenever the view's size changes.
 * onSizeChanged passes only the new width and height to OnMeasuredListener.onMeasured and drops
 * the old dimensions. With no listener set, nothing is reported.
 */
package com.ixvono.android.snowball.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IndicateText
  extends TextView
{
  private OnMeasuredListener measuredListener;
  
  public IndicateText(Context paramContext)
  {
    super(paramContext);
  }
  
  public IndicateText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public IndicateText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public OnMeasuredListener getmOnMeasuredListener()
  {
    return this.measuredListener;
  }
  
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if (this.measuredListener != null) {
      // For a change from 0x0 to 200x48 the listener receives (200, 48).
      this.measuredListener.onMeasured(paramInt1, paramInt2);
    }
  }
  
  public void setOnMeasuredListener(OnMeasuredListener paramOnMeasuredListener)
  {
    this.measuredListener = paramOnMeasuredListener;
  }
  
  public void setText(CharSequence paramCharSequence, TextView.BufferType paramBufferType)
  {
    // Delegates straight to TextView, so text handling is unchanged.
    super.setText(paramCharSequence, paramBufferType);
  }
  
  public static abstract interface OnMeasuredListener
  {
    public abstract void onMeasured(int paramInt1, int paramInt2);
  }
}

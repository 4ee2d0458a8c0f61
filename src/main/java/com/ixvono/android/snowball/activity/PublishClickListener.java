/*
 * Publish button handler. It lets the activity prepare its content, then passes the content view
 * and the chosen photo list to PublishHelper.publish.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.ui.PublishHelper;

class PublishClickListener
  implements View.OnClickListener
{
	final PhotoShowPublishActivity activity;
	
  PublishClickListener(PhotoShowPublishActivity photoShowPublishActivity)
  {
    this.activity = photoShowPublishActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    // prepareContent runs first so that the publish call sees the activity's current content.
    activity.prepareContent();
    PublishHelper.publish(activity, activity.contentView, activity.photoList);
  }
}

/*
 * Handles the reply to a publish from PhotoShowPublishActivity. A status of "1" sets the activity
 * result, finishes the screen and posts an EmptyHolder on the EventBus. The server's msg is
 * toasted whatever the status. Errors are shown through ErrorDisplayRunnable on the UI thread, and
 * the end callback hides the loading indicator before the base handling runs.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.EmptyHolder;
import com.ixvono.android.snowball.http.ServiceException;

import de.greenrobot.event.EventBus;

class PublishResultListener extends AbstractServiceImpl.ResultListener
{
	final PhotoShowPublishActivity activity;
	
  PublishResultListener(PhotoShowPublishActivity photoShowPublishActivity)
  {
    this.activity = photoShowPublishActivity;
  }
  
  @Override
  public void onError(ServiceException exception)
  {
    // The error display is wrapped in a Runnable so that it runs on the UI thread.
    this.activity.runOnUiThread(new ErrorDisplayRunnable(this, exception));
  }
  
  @Override
  public void onResultEnd(boolean result)
  {
    this.activity.hideLoading();
    super.onResultEnd(result);
  }
  
  @Override
  public void onSuccess(ResultSupport result)
  {
	String message = result.getModel("msg").toString();
	String status = result.getModel("status").toString();
	
    if(status.equals("1")==true){
	    // -1 is the value of Activity.RESULT_OK, and the activity's own intent is returned as the
	    // result data.
	    this.activity.setResult(-1, this.activity.getIntent());
	    this.activity.finish();
    	EventBus.getDefault().post(new EmptyHolder());
    }
    
    Toast.makeText(this.activity,message , Toast.LENGTH_SHORT).show();
  }
}

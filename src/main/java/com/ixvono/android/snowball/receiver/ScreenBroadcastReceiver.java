/*
 * Handles screen-on, screen-off and user-present broadcasts; only screen-off does more than log.
 * On screen-off it checks four values and may open LockActivity in a new task with extra "lock"
 * set to 1. The four values are SysUtils.isRunningForeground, the application's isLock, and the
 * isLockChecked and isInputLock user settings. Once it launches, it sets the input-lock setting,
 * so later screen-off events skip the launch while that setting stays true.
 */
package com.ixvono.android.snowball.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.LockActivity;
import com.ixvono.android.snowball.utils.SysUtils;
import com.ixvono.android.snowball.utils.UserSettings;

public class ScreenBroadcastReceiver extends BroadcastReceiver
{
  private String action = null;
  
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.action = paramIntent.getAction();
    if ("android.intent.action.SCREEN_ON".equals(this.action))//开屏
      {
    	Log.e("tag", "开屏");
      }
    else if ("android.intent.action.SCREEN_OFF".equals(this.action))//锁屏
      {
      	SnowballApplication instance = SnowballApplication.getInstance();
      	
      	Log.e("tag", "锁屏===========" + instance.isLock() + "====" + SysUtils.isRunningForeground(instance));
      	
      	UserSettings appSetting = UserSettings.getInstance();
      	boolean LOCK_CHECKED = appSetting.isLockChecked();
      	boolean INPUT_LOCK = appSetting.isInputLock();
      	
      	// All four conditions must hold: the check must report foreground, isLock must be false,
      	// locking must be checked and input lock must still be false.
      	if(SysUtils.isRunningForeground(instance) && instance.isLock() == false && LOCK_CHECKED && INPUT_LOCK == false)
    	{
    	    Intent intent = new Intent(paramContext, LockActivity.class); 
    	    // The receiver's context is not an activity, so starting an activity from it needs
    	    // FLAG_ACTIVITY_NEW_TASK.
    	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
    	    intent.putExtra("lock", 1);
    	    paramContext.startActivity(intent); 
    	    
    	    Log.e("tag", "锁屏====startActivity=======" + instance.isLock() + "====" + SysUtils.isRunningForeground(instance));
    	    
    	    // Marking input lock here keeps a second screen-off from starting another
    	    // LockActivity.
    	    appSetting.setInputLock(true);
    	}
      }
    else if("android.intent.action.USER_PRESENT".equals(this.action))
      {
    	Log.e("tag", "解锁");
      }
  }
}

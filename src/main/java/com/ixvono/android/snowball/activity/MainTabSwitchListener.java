package com.ixvono.android.snowball.activity;

import com.nineoldandroids.animation.Animator;

/**
 * bottombar切换动画监听器 
 */
class MainTabSwitchListener implements Animator.AnimatorListener {
	final MainActivity activity;
	final int index;
	
	MainTabSwitchListener(MainActivity activity, int index){
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	/**
	 * When onAnimationEnd is called, the nearby fragment switches to the tab index this listener was built
	 * with. nearFragment must not be null by then.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		activity.nearFragment.onTabChecked(index);
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}

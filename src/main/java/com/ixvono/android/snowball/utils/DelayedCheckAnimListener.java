package com.ixvono.android.snowball.utils;

import android.widget.RadioGroup;

import com.nineoldandroids.animation.Animator;

/**
 * Only onAnimationEnd acts. It forwards the stored group and checkedId to the owner's checkedListener.
 * The other callbacks do nothing.
 */
class DelayedCheckAnimListener implements Animator.AnimatorListener {

	final TitleViews.RadioGroupTitle owner;
	final boolean shouldNotify;
	final RadioGroup group;
	final int checkedId;
	
	DelayedCheckAnimListener(TitleViews.RadioGroupTitle owner,boolean shouldNotify, RadioGroup group,int checkedId) {
		this.owner = owner;
		this.shouldNotify = shouldNotify;
		this.group = group;
		this.checkedId = checkedId;
	}

	@Override
	public void onAnimationStart(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// The listener is read when onAnimationEnd runs, so a listener set or cleared after construction is
		// honoured.
		if (owner.checkedListener != null && shouldNotify) {
			owner.checkedListener.onCheckedChanged(group, checkedId);
		}
	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}

package com.ixvono.android.snowball.utils;

import android.widget.RadioGroup;

import com.b.a.a_2;

/**
 * Only callback b acts. It forwards the stored group and checkedId to the owner's checkedListener.
 * a, c and d do nothing.
 */
class DelayedCheckAnimListener implements a_2.a_3 {

	final TitleBarUtils.RadioGroupTitle owner;
	final boolean shouldNotify;
	final RadioGroup group;
	final int checkedId;
	
	DelayedCheckAnimListener(TitleBarUtils.RadioGroupTitle owner,boolean shouldNotify, RadioGroup group,int checkedId) {
		this.owner = owner;
		this.shouldNotify = shouldNotify;
		this.group = group;
		this.checkedId = checkedId;
	}

	@Override
	public void a(a_2 animator) {

	}

	@Override
	public void b(a_2 animator) {
		// The listener is read when b runs, so a listener set or cleared after construction is
		// honoured.
		if (owner.checkedListener != null && shouldNotify) {
			owner.checkedListener.onCheckedChanged(group, checkedId);
		}
	}

	@Override
	public void c(a_2 animator) {

	}

	@Override
	public void d(a_2 animator) {
	}
}

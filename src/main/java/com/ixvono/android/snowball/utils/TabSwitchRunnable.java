/*
 * When run, calls the owner's animateIndicator on its own radioGroup with checked id 0 and false.
 */
package com.ixvono.android.snowball.utils;

class TabSwitchRunnable implements Runnable {

	final TitleViews.RadioGroupTitle owner;

	TabSwitchRunnable(TitleViews.RadioGroupTitle owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.animateIndicator(owner.radioGroup, 0, false);
	}

}

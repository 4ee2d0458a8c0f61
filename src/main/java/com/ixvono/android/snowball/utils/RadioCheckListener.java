/*
 * Forwards every checked change in a radio group to the owner's animateIndicator, passing true as
 * the third argument.
 */
package com.ixvono.android.snowball.utils;

import android.widget.RadioGroup;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener{
	final TitleViews.RadioGroupTitle owner;
	
	RadioCheckListener(TitleViews.RadioGroupTitle owner){
		this.owner=owner;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		owner.animateIndicator(group, checkedId, true);
	}
}

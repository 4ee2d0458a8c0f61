/*
 * Hands Regist2Activity's account and weight text to the general WeightClickListener constructor.
 */
package com.ixvono.android.snowball.activity.account;

/**
 * The same picker as WeightClickListener, on the second registration step.
 */
class WeightClickListener2 extends WeightClickListener {

    WeightClickListener2(Regist2Activity activity) {
        super(activity, activity.account, activity.weightText);
    }
}

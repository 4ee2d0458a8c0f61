/*
 * Hands Regist2Activity's account and height text to the general HeightClickListener constructor.
 */
package com.ixvono.android.snowball.activity.account;

/**
 * The same picker as HeightClickListener, on the second registration step.
 */
class HeightClickListener2 extends HeightClickListener {

    HeightClickListener2(Regist2Activity activity) {
        super(activity, activity.account, activity.heightText);
    }
}

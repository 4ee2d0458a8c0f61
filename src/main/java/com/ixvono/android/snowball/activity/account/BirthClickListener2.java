/*
 * Passes Regist2Activity's account and birth text to the general BirthClickListener constructor.
 */
package com.ixvono.android.snowball.activity.account;

/**
 * The same picker as BirthClickListener, on the second registration step.
 */
class BirthClickListener2 extends BirthClickListener {

    BirthClickListener2(Regist2Activity activity) {
        super(activity, activity.account, activity.birthText);
    }
}

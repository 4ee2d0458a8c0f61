/*
 * Hands Regist2Activity's account and body type text to the general BodyTypeClickListener
 * constructor.
 */
package com.ixvono.android.snowball.activity.account;

/**
 * The same picker as BodyTypeClickListener, on the second registration step.
 */
class BodyTypeClickListener2 extends BodyTypeClickListener {

    BodyTypeClickListener2(Regist2Activity activity) {
        super(activity, activity.account, activity.bodyTypeText);
    }
}

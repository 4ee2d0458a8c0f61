/*
 * Reuses CityClickListener, so Regist2Activity also receives the answer under request code 5.
 */
package com.ixvono.android.snowball.activity.account;

/**
 * The same picker as CityClickListener, on the second registration step.
 */
class CityClickListener2 extends CityClickListener {

    CityClickListener2(Regist2Activity activity) {
        super(activity);
    }
}

package com.ixvono.android.snowball.bean.live;

/**
 * One amount choice of the wallet top-up.
 */
public class Amount {
}

/*
 * Hands the adapter and the tapped applicant straight to ProfileClickListener and adds no behavior
 * of its own.
 */
package com.ixvono.android.snowball.adapter;

import com.ixvono.android.snowball.bean.NewGroupMemberInfo;

/**
 * A tap on an applicant's portrait in NewGroupRequestAdapter opens the applicant's profile.
 */
class PortraitClickListener extends ProfileClickListener {

    PortraitClickListener(NewGroupRequestAdapter adapter, NewGroupMemberInfo member) {
        super(adapter, member);
    }
}

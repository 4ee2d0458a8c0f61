/*
 * Hands Regist2Activity's account and relationship text to the general RelationshipClickListener
 * constructor.
 */
package com.ixvono.android.snowball.activity.account;

/**
 * The same picker as RelationshipClickListener, on the second registration step.
 */
class RelationshipClickListener2 extends RelationshipClickListener {

    RelationshipClickListener2(Regist2Activity activity) {
        super(activity, activity.account, activity.relationshipText);
    }
}

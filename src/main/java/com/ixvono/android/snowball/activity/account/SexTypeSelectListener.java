/*
 * Applies the entry picked in the sex-type list. The index the dialog passes selects a string from
 * the array captured at construction, and that string becomes both the item's shown value and the
 * account's sex type.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.DialogInterface;

class SexTypeSelectListener implements DialogInterface.OnClickListener {

    final SexTypeClickListener owner;
    final String[] typeArray;

    SexTypeSelectListener(SexTypeClickListener sexTypeClickListener, String[] typeSexArray) {
        this.owner = sexTypeClickListener;
        this.typeArray = typeSexArray;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        owner.activity.sexItem.setValue(typeArray[paramInt]);
        owner.activity.account.setSexType(typeArray[paramInt]);
    }

}

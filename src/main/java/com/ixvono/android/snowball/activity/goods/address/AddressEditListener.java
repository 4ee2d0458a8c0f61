/*
 * Handles the edit and delete actions that the address adapter reports for the list fragment. Edit
 * opens the form in TYPE_UPDATE mode with the tapped address. Delete asks first, and only the
 * positive button calls deleteAddress with the address id.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.goods.address.AddressAdapter;
import com.ixvono.android.snowball.bean.goods.AddressBean;

/**
 * Edits an address in the form, or deletes it once the user confirms.
 */
class AddressEditListener implements AddressAdapter.OnEditListener {
    private final AddressAdminActivity.AddressListFragment fragment;

    AddressEditListener(AddressAdminActivity.AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEdit(AddressBean address) {
        Intent intent = new Intent(fragment.getActivity(), NewAddressActivity.class);
        intent.putExtra("type", NewAddressActivity.TYPE_UPDATE);
        intent.putExtra("address", address);
        // The form is started without a request code, so no result comes back here, unlike the add
        // flow.
        fragment.startActivity(intent);
    }

    /**
     * address is final so the dialog's anonymous listener can still use it when the user confirms.
     */
    @Override
    public void onDelete(final AddressBean address) {
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(R.string.delete_address_tip)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.deleteAddress(address.getAddressId());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}

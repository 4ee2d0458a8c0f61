/*
 * Adapter selection callback that hands only the tapped address's id to the fragment's
 * setDefaultAddress, which does the rest of the work.
 */
package com.ixvono.android.snowball.activity.goods.address;

import com.ixvono.android.snowball.adapter.goods.address.AddressAdapter;
import com.ixvono.android.snowball.bean.goods.AddressBean;

/**
 * Makes the tapped address the default one.
 */
class AddressSelectListener implements AddressAdapter.OnSelectListener {
    private final AddressAdminActivity.AddressListFragment fragment;

    AddressSelectListener(AddressAdminActivity.AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(AddressBean address) {
        fragment.setDefaultAddress(address.getAddressId());
    }
}

/*
 * In mode 1, the host activity itself finishes, not only the fragment, so the caller that started
 * it for a result gets the address under the same "address" key the add form uses.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.app.Activity;
import android.content.Intent;

import com.ixvono.android.snowball.adapter.goods.address.AddressAdapter;
import com.ixvono.android.snowball.bean.goods.AddressBean;

/**
 * When the list was opened to choose an address (result 1) the tapped one goes back; otherwise
 * its details open.
 */
class AddressItemClickListener implements AddressAdapter.OnItemClickListener {
    private final AddressAdminActivity.AddressListFragment fragment;

    AddressItemClickListener(AddressAdminActivity.AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AddressBean address) {
        if (fragment.result == 1) {
            Intent data = new Intent();
            data.putExtra("address", address);
            fragment.getActivity().setResult(Activity.RESULT_OK, data);
            fragment.getActivity().finish();
        } else {
            // No result is requested here, so this listener gets nothing back from the detail
            // screen.
            Intent intent = new Intent(fragment.getActivity(), AddressDetailActivity.class);
            intent.putExtra("address", address);
            fragment.startActivity(intent);
        }
    }
}

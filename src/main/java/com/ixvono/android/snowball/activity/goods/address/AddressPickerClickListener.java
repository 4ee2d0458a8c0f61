/*
 * Save handler for the address form. It trims the name, phone and detail fields and checks them in
 * a fixed order, and the first failure shows that field's toast and stops. Only when every check
 * passes does it update or add the address with the trimmed values.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.InputValidator;

/**
 * Saves the form once it is complete: a new address is added, an edited one updated.
 */
class AddressPickerClickListener implements View.OnClickListener {
    private final NewAddressActivity activity;

    AddressPickerClickListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameEdit.getText().toString().trim();
        String phone = activity.phoneEdit.getText().toString().trim();
        String info = activity.infoEdit.getText().toString().trim();
        // The checks run name, phone, area and detail, so a blank form reports only the missing
        // name. The area counts as set when the activity's province is non-empty, and any type
        // other than TYPE_UPDATE adds.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, R.string.address_name_empty, Toast.LENGTH_SHORT).show();
        } else if (!InputValidator.isMobileNumber(phone)) {
            Toast.makeText(activity, R.string.error_munber, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activity.province)) {
            Toast.makeText(activity, R.string.address_area_empty, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(info)) {
            Toast.makeText(activity, R.string.address_info_empty, Toast.LENGTH_SHORT).show();
        } else if (activity.type == NewAddressActivity.TYPE_UPDATE) {
            activity.updateAddress(name, phone, info);
        } else {
            activity.addAddress(name, phone, info);
        }
    }
}

/*
 * Gson TypeToken subclass that captures the generic type ArrayList<UserFiled>, which lets Gson
 * parse a JSON array into UserFiled objects for AccountDetailsActivity.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.UserFiled;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UserFieldTypeToken extends TypeToken<ArrayList<UserFiled>> {
    final AccountDetailsActivity activity;

    UserFieldTypeToken(AccountDetailsActivity activity) {
        super();
        this.activity = activity;
    }
}

/*
 * Gives Gson the full generic type Map<String, List<AreaCode>>, which the anonymous-style subclass
 * captures so getType() can return it.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.AreaCode;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class AreaCodeMapTypeToken extends TypeToken<Map<String, List<AreaCode>>> {
    final AreaCodeLoadRunnable outer;

    AreaCodeMapTypeToken(AreaCodeLoadRunnable outer) {
        this.outer = outer;
    }
}

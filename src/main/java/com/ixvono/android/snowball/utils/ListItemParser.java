/*
 * Adapts a ListResultBuilder to JsonParser so parseList turns each list entry into an item through
 * that builder's buildListItem.
 */
package com.ixvono.android.snowball.utils;

import org.json.JSONException;
import org.json.JSONObject;

class ListItemParser extends ApiUtils.JsonParser {
    final ApiUtils.ListResultBuilder owner;

    ListItemParser(ApiUtils.ListResultBuilder owner) {
        this.owner = owner;
    }

    @Override
    public Object parse(JSONObject jsonObject) throws JSONException {
        return owner.buildListItem(jsonObject);
    }
}

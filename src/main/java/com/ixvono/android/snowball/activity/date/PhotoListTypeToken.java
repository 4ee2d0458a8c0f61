/*
 * TypeToken subclass whose getType() yields ArrayList<Photo>, which PhotoShowResultListener hands
 * to Gson to parse a page of photos.
 */
package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.bean.Photo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PhotoListTypeToken extends TypeToken<ArrayList<Photo>> {
    final PhotoShowResultListener owner;

    PhotoListTypeToken(PhotoShowResultListener photoShowResultListener) {
        owner = photoShowResultListener;
    }
}

/*
 * Gson type token whose getType() yields ArrayList<CircleItemBean>, so the recommend-circle query
 * listener can deserialize a JSON array into a typed list; owner is only stored.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.CircleItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CircleItemListType extends TypeToken<ArrayList<CircleItemBean>> {
            final RecommendCircleQueryListener owner;

            CircleItemListType(RecommendCircleQueryListener recommendcirclequerylistener) {
                super();
                this.owner = recommendcirclequerylistener;
            }
        }

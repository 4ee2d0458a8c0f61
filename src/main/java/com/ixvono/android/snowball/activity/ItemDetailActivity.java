package com.ixvono.android.snowball.activity;

import android.os.Bundle;

import com.ixvono.android.snowball.biz.dataobject.DateBean;

/**
 * 活动详情 of a date handed over whole by the older date lists ("date_data") or by its id alone
 * ("item_data"): shown, like DateDetailsActivity, by its id.
 */
public class ItemDetailActivity extends DateDetailsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DateBean date = (DateBean) getIntent().getSerializableExtra("date_data");
        if (date != null) {
            getIntent().putExtra("did", date.getDid());
            getIntent().putExtra("dateType", date.getDate_type());
        }
        // The date search results hand over only the id ("item_data").
        if (getIntent().hasExtra("item_data")) {
            getIntent().putExtra("did", getIntent().getLongExtra("item_data", 0));
        }
        super.onCreate(savedInstanceState);
    }
}

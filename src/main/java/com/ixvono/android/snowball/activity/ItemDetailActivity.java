package com.ixvono.android.snowball.activity;

import android.os.Bundle;

import com.ixvono.android.snowball.biz.dataobject.DateBean;

/**
 * 活动详情 of a date handed over whole by the older date lists ("date_data"): shown, like
 * DateDetailsActivity, by its id.
 */
public class ItemDetailActivity extends DateDetailsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DateBean date = (DateBean) getIntent().getSerializableExtra("date_data");
        if (date != null) {
            getIntent().putExtra("did", date.getDid());
            getIntent().putExtra("dateType", date.getDate_type());
        }
        super.onCreate(savedInstanceState);
    }
}

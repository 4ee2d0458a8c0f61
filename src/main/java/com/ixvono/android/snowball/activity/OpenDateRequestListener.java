/*
 * Owner-only click listener that opens DateRequestActivity with the loaded date put into a Bundle
 * as a Serializable under "date"; it reaches the activity through the DateDetailsLoadListener that
 * created it.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenDateRequestListener implements View.OnClickListener {

    final DateDetailsLoadListener parent;

    OpenDateRequestListener(DateDetailsLoadListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(parent.activity, DateRequestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("date", parent.activity.date);
        intent.putExtras(bundle);
        parent.activity.startActivity(intent);
    }

}

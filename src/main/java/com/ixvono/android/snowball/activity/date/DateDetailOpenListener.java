/*
 * Opens the detail screen for a tapped entry in the date search results, reading the entry from
 * the fragment's adapter and passing its id, date type and owner's user id as intent extras.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.activity.DateDetailsActivity;
import com.ixvono.android.snowball.bean.DateBean;

class DateDetailOpenListener implements AdapterView.OnItemClickListener {

    final DateSearchFragment fragment;

    DateDetailOpenListener(DateSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View convertView, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), DateDetailsActivity.class);
        // When the adapter returns null for the tapped position, nothing is started.
        if (fragment.adapter.getItem(position) != null) {
            DateBean bean = (DateBean) fragment.adapter.getItem(position);
            intent.putExtra("did", bean.getDid());
            intent.putExtra("dateType", bean.getDate_type());
            // Calls getUid on the bean's user without a null check, so every listed bean needs a
            // user.
            intent.putExtra("dateUserId", bean.getUser().getUid());
            fragment.startActivity(intent);
        }

    }
}

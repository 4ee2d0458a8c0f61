/*
 * Looks up the eight child views of a people row once, from avatar to description, and stores them
 * in fields. The adapter can then refill a recycled row by reading its tag. The holder also keeps
 * a reference to the adapter that created it.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The views of one row of PeopleListAdapter; it tags the row with itself.
 */
class PeopleListViewHolder {

    final PeopleListAdapter adapter;
    ImageView avatar;
    TextView distanceText;
    TextView nameText;
    TextView lastActiveText;
    TextView sexText;
    TextView infoText;
    TextView relationshipText;
    TextView descText;

    PeopleListViewHolder(PeopleListAdapter adapter, View view) {
        this.adapter = adapter;
        avatar = (ImageView) view.findViewById(R.id.people_avatar);
        distanceText = (TextView) view.findViewById(R.id.people_distance);
        nameText = (TextView) view.findViewById(R.id.people_name);
        lastActiveText = (TextView) view.findViewById(R.id.people_last_active);
        sexText = (TextView) view.findViewById(R.id.people_sex_type);
        infoText = (TextView) view.findViewById(R.id.people_info);
        relationshipText = (TextView) view.findViewById(R.id.people_relationship);
        descText = (TextView) view.findViewById(R.id.people_desc);
        // The holder tags the row only after every lookup, so a holder read from the tag is
        // complete. An id missing from the layout leaves that field null.
        view.setTag(this);
    }
}

/*
 * Shows nearby people around a searched place. The title is the address from the extras, and a
 * SearchResultPeopleFragment is built from the lat and lng extras.
 */
package com.ixvono.android.snowball.activity.user;

import android.os.Bundle;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;

/**
 * @Description 创建 一个Activity哪里的Fragment
 */
public class LookAroundSearchResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lookaround_search_result_activity);


        // Without extras, nothing is set up and the screen stays empty.
        final Bundle extras = getIntent().getExtras();

        if (extras != null) {
            final String address = extras.getString("address");
            setTitleText(address);
            // A missing coordinate is read as 0.0.
            final double latitude = extras.getDouble("lat");
            final double longitude = extras.getDouble("lng");

            // The tag lookup finds the fragment restored after recreation, so a second copy is not
            // added.
            if (getSupportFragmentManager().findFragmentByTag("SearchResult") == null) {
                final SearchResultPeopleFragment fragment = SearchResultPeopleFragment.newInstance(latitude, longitude);

                getSupportFragmentManager().beginTransaction().add(R.id.fragment_nearby_people, fragment,"SearchResult").commit();
            }
        }

    }




}

/*
 * Puts a tapped suggestion into the search box, places the cursor after its last character, and
 * shows the date list for it. The position passed on is one-based, so the first row gives 1.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final DateSearchActivity.SuggestionFragment activity;
    final ArrayAdapter adapter;

    SuggestionItemClickListener(DateSearchActivity.SuggestionFragment activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DateSearchActivity act = (DateSearchActivity)activity.getActivity();
        // When the fragment is detached, getActivity returns null and the tap is ignored.
        if (act != null) {
            String keyword = (String)adapter.getItem(position);
            act.searchEditText.setText(keyword);
            act.searchEditText.setSelection(keyword.length());
            act.showDateList(position + 1);
        }
    }
}

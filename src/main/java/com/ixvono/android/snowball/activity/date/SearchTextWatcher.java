/*
 * Watches LookAroundFragment's search box. Only afterTextChanged acts: on each edit it switches
 * between the history view and live suggestions, then scrolls the list back to its top.
 */
package com.ixvono.android.snowball.activity.date;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.ixvono.android.snowball.utils.UserSettings;

/**
 * An empty search box shows the history (with its tip) and hides the clear button; typed text
 * shows the clear button, hides the history tip and asks the place search for suggestions.
 */
class SearchTextWatcher implements TextWatcher {

    final LookAroundFragment fragment;
    final ImageView clearButton;
    final TextView historyTips;
    final ListView suggestionList;

    SearchTextWatcher(LookAroundFragment fragment, ImageView clearButton, TextView historyTips, ListView suggestionList) {
        this.fragment = fragment;
        this.clearButton = clearButton;
        this.historyTips = historyTips;
        this.suggestionList = suggestionList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text includes the box being cleared by ClearClickListener, which brings the
        // history back.
        if (TextUtils.isEmpty(s)) {
            clearButton.setVisibility(View.GONE);
            historyTips.setVisibility(View.VISIBLE);
            fragment.loadSearchHistory();
        } else {
            clearButton.setVisibility(View.VISIBLE);
            historyTips.setVisibility(View.GONE);
            // Every edit starts a city search with the full current text, in the city stored in
            // UserSettings. The results go to the listener registered on poiSearch, not to this
            // class.
            fragment.poiSearch.searchInCity(new PoiCitySearchOption().city(UserSettings.getInstance().getUserCity()).keyword(s.toString()));
        }
        // This runs in both branches, so new history or suggestions always start from the first
        // row.
        suggestionList.setSelection(0);
    }
}

/*
 * Hosts the date search screen in one container. A fresh start shows SuggestionFragment, a grid of
 * date types. Typing in the search field or picking a type leads, through listener objects holding
 * this activity, to showSearch or showDateList, which swap the fragment in the container. The
 * keyboard is hidden before each swap.
 */
package com.ixvono.android.snowball.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.layout.BaseFragment;
import com.ixvono.android.snowball.activity.date.DateFragment;
import com.ixvono.android.snowball.activity.date.DateSearchFragment;

public class DateSearchActivity extends BaseActivity {
    public EditText searchEditText;
    View clearButton;
    private View cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_search);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already in the container, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new SuggestionFragment()).commit();
        }

        searchEditText = (EditText) this.findViewById(R.id.et_search);
        cancelButton = this.findViewById(R.id.btn_cancel_or_confirm);
        clearButton = this.findViewById(R.id.ib_clear);

        searchEditText.setHint(R.string.hint_search_date_or_keyword);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener2(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher2(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        cancelButton.setOnClickListener(new CloseClickListener(this));
    }

    public void showSearch(String keyword) {
        // A null or empty keyword does nothing.
        if (!TextUtils.isEmpty(keyword)) {
            hideKeyboard();
            DateSearchFragment searchFragment = (DateSearchFragment) getSupportFragmentManager()
                    .findFragmentByTag(DateSearchFragment.class.getSimpleName());
            // The fragment is looked up by its class simple name as tag; when absent it is created
            // and tagged the same way, so later searches reuse it instead of replacing it.
            if (searchFragment == null) {
                searchFragment = DateSearchFragment.newInstance(keyword);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, searchFragment,
                                DateSearchFragment.class.getSimpleName()).commit();
            } else {
                // show(...) makes an existing search fragment visible before its keyword and data are
                // refreshed.
                getSupportFragmentManager().beginTransaction().show(searchFragment).commit();
                searchFragment.setKeyword(keyword);
                searchFragment.refresh();
            }
        }
    }

    /**
     * Replaces whatever is in the container, including a search fragment; the DateFragment has no
     * tag, so the next showSearch finds no search fragment and builds a new one.
     */
    public void showDateList(int type) {
        hideKeyboard();
        DateFragment dateFragment = DateFragment.newInstance(type);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, dateFragment)
                .commit();
    }

    /**
     * A static nested fragment, so the framework can recreate it through its no-argument
     * constructor.
     */
    public static class SuggestionFragment extends BaseFragment {

        GridView gridView;

        @Override
        public int getLayoutId() {
            return R.layout.fragment_date_search_default;
        }


        @SuppressWarnings("unused")
		@Override
        public void initViews() {
            super.initViews();
            gridView = (GridView) findView(R.id.grid_view);
        }

        @SuppressWarnings("unused")
		@Override
        public void initData() {
            super.initData();
            // Each grid cell uses tag_item and shows one string of R.array.data_type in its
            // date_type text view; the click listener receives the same adapter to read the chosen
            // item.
            ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<CharSequence>(getActivity(),
                    R.layout.tag_item, R.id.date_type, getResources().getStringArray(R.array.data_type));
            gridView.setAdapter(arrayAdapter);
            gridView.setOnItemClickListener(new SuggestionItemClickListener(this, arrayAdapter));
        }

        @Override
        public void initListeners() {
            super.initListeners();
        }
    }
    
    public void hideKeyboard() {
        // Uses the search field's window token, so it only works after onCreate has assigned
        // searchEditText.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }
}

/*
 * Lets the user type a keyword and shows the user search results in a fragment beneath the search
 * box. The input, clear button and confirm button each get listener objects that receive this
 * activity, and searchUser is the entry point that handles a submitted keyword. A valid keyword
 * hides the keyboard, then either adds the result fragment under a fixed tag or reuses the
 * existing one with the new keyword.
 */
package com.ixvono.android.snowball.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.SearchBackClickListener;
import com.ixvono.android.snowball.activity.SearchClearClickListener2;
import com.ixvono.android.snowball.activity.SearchSubmitListener;

public class UserSearchActivity extends BaseActivity {
    /**
     * Public so the listener objects holding this activity can read and change the text.
     */
    public EditText searchInput;
    private View confirmButton;
    View clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_search);
        searchInput = (EditText) findViewById(R.id.et_search);
        confirmButton = findViewById(R.id.btn_cancel_or_confirm);
        clearButton = findViewById(R.id.ib_clear);

        searchInput.setHint(R.string.hint_search_user);
        searchInput.setOnEditorActionListener(new SearchSubmitListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new SearchClearClickListener2(this));
        confirmButton.setOnClickListener(new SearchBackClickListener(this));
    }

    /**
     * Empty keywords are ignored silently, and a one-character keyword such as "a" only shows a
     * toast, so a request needs at least two characters.
     */
    public void searchUser(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }


        if (keyword.length() < 2) {
            Toast.makeText(UserSearchActivity.this, R.string.search_keyword_less_than_2_worlds, Toast.LENGTH_SHORT).show();
            return;
        }


        hideKeyboard();

        // The fixed tag lets later searches find the fragment added by the first search and
        // refresh it instead of creating a new one.
        UserSearchResultFragment fragment = (UserSearchResultFragment) getSupportFragmentManager().findFragmentByTag("UserSearchResultFragment");
        if (null == fragment) {
            fragment = UserSearchResultFragment.newInstance(keyword);
            // commitAllowingStateLoss lets the change go through after state has been saved, but
            // the change may then be missing when the activity is restored.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, "UserSearchResultFragment")
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(fragment)
                    .commitAllowingStateLoss();
            // The keyword is set before refresh(true) so that the reload uses the new term.
            fragment.setKeyword(keyword);
            fragment.refresh(true);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }
}

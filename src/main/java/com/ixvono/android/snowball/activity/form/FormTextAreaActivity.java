/*
 * Reads the limit, start text and title from the intent, caps the input length when the limit is
 * positive, and keeps a remaining-count label current through its own text watcher. Only the
 * menu's OK item sets a result, the trimmed text, before closing; leaving any other way sets none
 * here.
 */
package com.ixvono.android.snowball.activity.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;

/**
 * Edits a text of at most "textCount" characters (no limit when absent), starting from "text";
 * "title" names the screen. The edited text comes back under "text" with RESULT_OK.
 */
public class FormTextAreaActivity extends BaseActivity implements TextWatcher {

    private EditText textEdit;
    private TextView countView;
    private int maxCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_textarea);
        showMessage(getIntent().getStringExtra("title"));
        textEdit = (EditText) findViewById(R.id.form_text);
        countView = (TextView) findViewById(R.id.form_text_count);
        // A missing "textCount" gives 0, and any value of 0 or less turns off both the length
        // filter and the counter.
        maxCount = getIntent().getIntExtra("textCount", 0);
        if (maxCount > 0) {
            textEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        }
        // The watcher is added before setText so that setting the start text already fills the
        // counter; in the other order the counter would stay blank until the first edit.
        textEdit.addTextChangedListener(this);
        String text = getIntent().getStringExtra("text");
        // A missing start text becomes an empty one, which still triggers the watcher and shows
        // e.g. "100/100".
        textEdit.setText(text == null ? "" : text);
        // Puts the cursor after the last character so typing continues the existing text.
        textEdit.setSelection(textEdit.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Shows how many characters are still free, e.g. "12/100" when 88 are typed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (maxCount > 0) {
            countView.setText((maxCount - s.length()) + "/" + maxCount);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_ok) {
            return super.onOptionsItemSelected(item);
        }
        Intent result = new Intent();
        // Leading and trailing blanks are dropped, so the returned text can be shorter than what
        // was typed.
        result.putExtra("text", textEdit.getText().toString().trim());
        setResult(RESULT_OK, result);
        finish();
        return true;
    }
}

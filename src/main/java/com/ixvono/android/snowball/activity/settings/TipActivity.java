/*
 * Shows one registration tip under a fixed title, picking the tip text from the integer "type"
 * extra of the launching intent.
 */
package com.ixvono.android.snowball.activity.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;

public class TipActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tip_layou);
        setTitleText(R.string.registration_stated);
        TextView tipText = (TextView) findViewById(R.id.tip_text);
        // A missing extra reads as -1, so it and any value other than 1 or 2 leave the tip text as
        // the layout defines it.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            tipText.setText(R.string.register_way_tip);
        } else if (type == 2) {
            tipText.setText(R.string.register_conceal_tip);
        }


    }

}

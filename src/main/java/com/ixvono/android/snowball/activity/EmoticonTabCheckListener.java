/*
 * Replaces the emoticon panel with an ExpressionFragment for the tab that was checked.
 */
package com.ixvono.android.snowball.activity;

import android.widget.RadioGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.date.ExpressionFragment;

class EmoticonTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ChatActivity activity;

    EmoticonTabCheckListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checked) {
        // The default tab's view id is replaced by -1; any other tab passes its view id unchanged.
        if (checked == R.id.emoticon_default) {
            checked = -1;
        }
        // commitAllowingStateLoss lets the swap happen even after the activity's state has been
        // saved.
        this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.emoticon_view, ExpressionFragment.newInstance(checked)).commitAllowingStateLoss();
    }
}

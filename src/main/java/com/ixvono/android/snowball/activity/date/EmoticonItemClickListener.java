/*
 * Handles taps in one emoticon grid page. When ExpressionFragment has a listener, the tapped
 * adapter item is cast to EmoticonDetail and passed to onEmoticonSelected; with no listener the
 * tap does nothing.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.EmoticonPackage;

class EmoticonItemClickListener implements AdapterView.OnItemClickListener {

    final ExpressionFragment fragment;

    EmoticonItemClickListener(ExpressionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.listener != null) {
            // The cast expects the grid adapter's items to be EmoticonDetail; any other item type
            // throws ClassCastException.
            EmoticonPackage.EmoticonDetail emoticon = (EmoticonPackage.EmoticonDetail) parent.getAdapter()
                    .getItem(position);
            fragment.listener.onEmoticonSelected(emoticon);
        }
    }

}

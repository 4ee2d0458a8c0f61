/*
 * Click listener that forwards a row's AreaCode to the adapter's listener, read at click time so a
 * listener set after the row was drawn still receives it.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.AreaCode;

class AreaCodeClickHandler implements View.OnClickListener{

    final AreaCodeAdapter adapter;
    final AreaCode code;

    AreaCodeClickHandler(AreaCodeAdapter adapter, AreaCode code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onClick(code);
    }
}

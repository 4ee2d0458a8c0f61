/*
 * Click listener for a user field row that passes the field, its holder and its position to the
 * adapter's field listener, looked up on the adapter at the moment of the click.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.UserFiled;

class FieldClickHandler implements View.OnClickListener{

    final UserFieldAdapter adapter;
    final UserFiled field;
    final UserFieldAdapter.FieldHolder holder;
    final int position;

    FieldClickHandler(UserFieldAdapter adapter, UserFiled filed, UserFieldAdapter.FieldHolder holder, int position) {
        this.adapter = adapter;
        this.field = filed;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.clickListener.onClick(field, holder, position);
    }
}

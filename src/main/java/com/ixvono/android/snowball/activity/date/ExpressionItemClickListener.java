/*
 * Handles taps in a smiley grid page, where each item is a name string. "delete_expression"
 * triggers onDeleteSelected. Any other name is looked up by reflection as a field of SmileUtils,
 * and its string value goes to onSmileSelected. Lookup failures are logged and the tap is dropped.
 */
package com.ixvono.android.snowball.activity.date;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.utils.LogUtils;
import com.ixvono.android.snowball.utils.SmileUtils;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

    final ExpressionFragment fragment;

    ExpressionItemClickListener(ExpressionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String str = (String) parent.getAdapter().getItem(position);
        if (!"delete_expression".equals(str)) {
            String smile = null;
            try {
                // get(null) reads the field statically, and the field name must match the grid
                // string exactly.
                smile = Class.forName(SmileUtils.class.getCanonicalName()).getField(str).get(null).toString();
            } catch (ClassNotFoundException e) {
                LogUtils.error(e.getMessage(), e);
                smile = null;
            } catch (NoSuchFieldException e) {
                LogUtils.error(e.getMessage(), e);
                smile = null;
            } catch (IllegalAccessException e) {
                LogUtils.error(e.getMessage(), e);
                smile = null;
            }
            // A failed or empty lookup sends no callback, and a missing listener also suppresses
            // the callback.
            if (!TextUtils.isEmpty(smile)) {
                if (fragment.listener != null) {
                    fragment.listener.onSmileSelected(smile);
                }
            }
        } else {
            if (fragment.listener != null) {
                fragment.listener.onDeleteSelected();
            }
        }

    }

}

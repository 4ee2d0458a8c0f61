/*
 * Forwards a click on a post row to the owning SubjectListAdapter's clickListener, passing the
 * post captured at bind time; the listener field is read when the click happens.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.CircleSubjectBean;

class SubjectClickListener implements View.OnClickListener {
    final CircleSubjectBean subject;
    final SubjectListAdapter adapter;

    SubjectClickListener(SubjectListAdapter adapter, CircleSubjectBean subject) {
        this.adapter = adapter;
        this.subject = subject;
    }

    @Override
    public void onClick(View view) {
        adapter.clickListener.onClick(subject);
    }
}

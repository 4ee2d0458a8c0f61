/*
 * When a reason is picked in the report dialog, sends a report on the current post with the
 * session uid, the post id as a string and the reason number. ReportResultListener handles the
 * reply.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

class ReportDialogClickListener
    implements DialogInterface.OnClickListener
{
    final PostActivity activity;

    ReportDialogClickListener(PostActivity paramPostActivity)
    {
        this.activity = paramPostActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // Report reasons are 1-based on the server side
        this.activity.circleService.addReport(this.activity.userSession.getUid(), String.valueOf(this.activity.postId), paramInt + 1, new ReportResultListener(this));
    }
}

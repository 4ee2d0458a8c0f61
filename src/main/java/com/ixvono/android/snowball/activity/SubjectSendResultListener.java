/*
 * Handles the server reply to publishing a subject. It hides the loading dialog, clears the
 * submitting flag and parses the JSON action text. Status "1" clears the saved draft, shows a
 * success toast and finishes the compose screen with result code 2. Any other status shows the
 * server's msg instead. A service error shows a generic failure toast, and onResultEnd hides the
 * dialog and clears the flag again.
 */
package com.ixvono.android.snowball.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.SubjectComposeBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

class SubjectSendResultListener extends AbstractServiceImpl.ResultListener {

    final SubjectComposeActivity activity;

    SubjectSendResultListener(SubjectComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultEnd(boolean isSuccess) {
        super.onResultEnd(isSuccess);
        activity.hideLoading();
        activity.submitting = false;
    }

    @Override
    public void onError(ServiceException exception) {
        Log.d("", "doSendSubject error");
        // Toasts use the application context and are skipped when there is no application
        // instance.
        if (SnowballApplication.getInstance() != null) {
            Toast.makeText(SnowballApplication.getInstance(),R.string.subject_send_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(ResultSupport restul) {
        activity.submitting = false;
        Log.d("", "doSendSubject " + restul.action);
        activity.hideLoading();
        // An empty action text ends handling here, with no toast.
        if (!TextUtils.isEmpty(restul.action)) {
            try {
                JSONObject json = new JSONObject(restul.action);
                String status = json.getString("status");
                if ("1".equals(status)) {
                    // submit success, clear draft
                    UserSettings.getInstance().saveSubjectDraft((SubjectComposeBean) null);

                    // setResult and finish sit inside this check, so without an application
                    // instance the screen stays open.
                    if (SnowballApplication.getInstance() != null) {
                        Toast.makeText(SnowballApplication.getInstance(),R.string.subject_send_success, Toast.LENGTH_LONG).show();
                        activity.setResult(2);
                        activity.finish();
                    }
                }
                else {
                    // A reply without msg throws JSONException, which is only printed.
                    String msg = json.getString("msg");
                    if (SnowballApplication.getInstance() != null) {
                        Toast.makeText(SnowballApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

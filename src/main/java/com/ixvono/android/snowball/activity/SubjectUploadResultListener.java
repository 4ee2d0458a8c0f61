/*
 * Handles the reply for one image upload in a chain that sends the selected images one at a time
 * and then publishes the subject. On success it records the returned file name for this image and
 * uploads the next one, or calls publishSubject after the last. On error it retries the same image
 * while the activity's imageIndex counter is below 5, and after that saves the content as a draft.
 * A false result ends the chain with the server's message, and an unreadable reply also falls back
 * to a draft.
 */
package com.ixvono.android.snowball.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.SubjectComposeBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.SubjectService;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

class SubjectUploadResultListener extends AbstractServiceImpl.ResultListener {

    final SubjectComposeActivity activity;
    /**
     * Position of this reply's image in selectedImages. It is distinct from activity.imageIndex,
     * which this class uses as a retry counter.
     */
    final int imageIndex;
    final String[] selectedImages;
    final SubjectService service;
    final String title;
    final String description;
    final String type;
    final String extra;

    SubjectUploadResultListener(SubjectComposeActivity activity, int imageIndex,
                                 String[] selectedImages, SubjectService service,
                                String title, String description, String type, String extra) {
        this.activity = activity;
        this.imageIndex = imageIndex;
        this.selectedImages = selectedImages;
        this.service = service;
        this.title = title;
        this.description = description;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public void onError(ServiceException exception) {
        // Retries the same image position. If the counter starts at 0, five failures raise it to
        // 5, and the sixth failure in a row reaches keepAsDraft; only a success resets the
        // counter.
        if (activity.imageIndex < 5) {
            activity.imageIndex++;
            activity.uploadImages(selectedImages, imageIndex, service, this.title, description,
                    type, extra);
        }
        else {
            keepAsDraft();
        }
        Log.d("recursionUploadImages", "error");
    }

    /** Ends the upload and keeps the post as a draft, telling the user the send failed. */
    private void keepAsDraft() {
        // 暂存图片和内容
        SubjectComposeBean bean = new SubjectComposeBean();
        // Saves the current text of the inputs, not the title and description fields held by this
        // listener.
        bean.setTitle(activity.titleInput.getText().toString());
        bean.setDescription(activity.descriptionInput.getText().toString());
        // Stores every selected path, including images already uploaded.
        bean.setSelectedImages(selectedImages);
        // 暂存草稿
        UserSettings.getInstance().saveSubjectDraft(bean);
        // 提示发送失败，存为草稿
        if (SnowballApplication.getInstance() != null) {
            Toast.makeText(SnowballApplication.getInstance(), R.string.subject_send_failed, Toast.LENGTH_LONG).show();
            activity.hideLoading();
        }

        activity.submitting = false;
    }

    @Override
    public void onSuccess(ResultSupport restul) {
        Log.d("recursionUploadImages", restul.action);

        String uploadStatus = restul.action;
        // An empty action text ends the chain with no toast and without touching the dialog or the
        // submitting flag.
        if (!TextUtils.isEmpty(uploadStatus)) {
            JSONObject json = null;
            try {
                json = new JSONObject(restul.action);
                // A success must carry data.img.result; a missing key goes to the JSONException
                // branch, where the upload is ended and the content kept as a draft.
                boolean result = json.getJSONObject("data").getJSONObject("img").getBoolean("result");
                if (result) {
                    // Resets the retry counter so the next image starts with the full number of
                    // retries.
                    activity.imageIndex = 0;
                    String fileName = json.getJSONObject("data").getJSONObject("img").getString("fileName");
                    // Stores the server's file name at this image's position in the activity.
                    activity.setUploadedImage(fileName, imageIndex);

                    // 递归发送
                    int count = imageIndex + 1;
                    // For example, with 3 images the success at index 2 gives count 3, which is
                    // not below 3, so the subject is published.
                    if (count < selectedImages.length) {
                        activity.uploadImages(selectedImages, count, service, this.title,
                                this.description, type, extra);
                    } else {
                        activity.publishSubject(this.title, service, type, extra);
                    }
                }
                else {
                    // 上传图片失败，退出上传
                    activity.submitting = false;
                    // 会返回失败原因
                    String msg = json.getString("msg");
                    // An empty msg falls back to the generic send-failed string.
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(SnowballApplication.getInstance(), msg,
                                Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(SnowballApplication.getInstance(),R.string.subject_send_failed,
                                Toast.LENGTH_LONG).show();
                    }
                    activity.hideLoading();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // An unparsable reply, or one missing a required key, keeps the content as a draft
                // and clears the submitting flag.
                keepAsDraft();
            }

        }
    }

}

/*
 * Collects an identity verification request: an avatar photo, a category, an introduction, a phone
 * number and a WeChat name. A PhotoSelector picks the avatar and reports through
 * PhotoSelectListener; submitAuth reads the chosen file from avatarPath. The selector is either
 * new or rebuilt from saved state. bindViews must run before bindListeners, because the listeners
 * are attached to fields that bindViews fills. submitAuth checks each field, shows a toast for the
 * first failure only, and otherwise passes every value and the session user id to UserService with
 * a SubmitCallback.
 */
package com.ixvono.android.snowball.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.PhotoSelector;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.widget.ProgressView;
import com.ixvono.android.snowball.utils.InputValidator;

import java.io.File;

public class VerifyActivity extends BaseActivity {

    SimpleDraweeView avatarView;
    EditText typeInput;
    EditText introInput;
    EditText phoneInput;
    TextView wechatInput;

    TextView submitButton;
    ProgressView progressView;

    private UserService userService;
    String avatarPath;
    PhotoSelector photoSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verified_profile_layout);
        userService = new UserServiceImpl(this);
        PhotoSelectListener photoSelectListener = new PhotoSelectListener(this);
        // On recreation, the bundle written in onSaveInstanceState under PhotoSelector.TAG
        // rebuilds the selector, so a pick that was under way is not lost.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle(PhotoSelector.TAG);
            photoSelector = new PhotoSelector(bundle, this, photoSelectListener);
        } else {
            photoSelector = new PhotoSelector(this, 1, 0, photoSelectListener);
        }
        setToolbarTitle(R.string.setting_verified_profile);

        bindViews();
        bindListeners();
    }

    private void bindViews() {
        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
        typeInput = (EditText) findViewById(R.id.verified_type_txt);
        introInput = (EditText) findViewById(R.id.personal_introduction);
        phoneInput = (EditText) findViewById(R.id.phone);
        wechatInput = (EditText) findViewById(R.id.wechat_name);
        submitButton = (TextView) findViewById(R.id.verified_but);
        progressView = (ProgressView) findViewById(R.id.progress_text);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the selector state under the same key that onCreate reads back.
        outState.putBundle(PhotoSelector.TAG, photoSelector.writeToBundle());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes on the results of activities the selector started; it returns true when it
        // handled the result.
        if (photoSelector.onActivityResult(requestCode, resultCode, intent)) {
            return;
        }
    }

    private void bindListeners() {
        avatarView.setOnClickListener(new VerifyAvatarClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    public void submitAuth() {
        String type = typeInput.getText().toString().trim();
        String content = introInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String wechat = wechatInput.getText().toString().trim();
        // The checks run in a fixed order and stop at the first failure: avatar, category,
        // introduction, phone, WeChat. For example, if both category and phone are empty, only the
        // category toast appears. Inputs are trimmed, so text that is only whitespace counts as
        // empty. The phone is judged by InputValidator.isMobileNumber, not by an emptiness test.
        if (TextUtils.isEmpty(avatarPath)) {
            Toast.makeText(this, R.string.update_error_avatar, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(type)) {
            Toast.makeText(this, R.string.verified_error_category, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.verified_error_info, Toast.LENGTH_SHORT).show();
        }
        else if (!InputValidator.isMobileNumber(phone)) {
            Toast.makeText(this, R.string.error_munber, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(wechat)) {
            Toast.makeText(this, R.string.verified_error_weixin, Toast.LENGTH_SHORT).show();
        } else {

            // Reached only when avatarPath is non-empty, so the File is built from a path that was
            // set. The outcome is reported to SubmitCallback.
            userService.submitUserAuth(UserSession.getInstance().getUserId(),new File(avatarPath),type,content,phone,wechat,new SubmitCallback(this));
        }
    }

}

/*
 * Password reset screen opened by FindPassHandler with the verification code, phone number and
 * area code. onCreate reads those extras and creates the user service before it binds the views
 * and sets the close and save listeners. resetPassword sends the code, number, area code and the
 * confirm field's text to the user service, and ResetPasswordResultListener handles the reply.
 */
package com.ixvono.android.snowball.activity.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;

public class ResettingActivity extends BaseActivity {

    private ImageView homeButton;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    TextView errorText;
    RelativeLayout messageLayout;
    private Button saveButton;

    private UserService userService;

    private String verifyCode = "";
    private String phoneNumber = "";
    private String areaCode = "";

    private void bindViews() {
        homeButton = (ImageView) findViewById(R.id.goHome);
        newPasswordEdit = (EditText) findViewById(R.id.password_1_text);
        confirmPasswordEdit = (EditText) findViewById(R.id.password_2_text);
        saveButton = (Button) findViewById(R.id.save_btn);
        errorText = (TextView) findViewById(R.id.msg_error);
        messageLayout = (RelativeLayout) findViewById(R.id.msg_info);
    }

    private void setListeners() {
        homeButton.setOnClickListener(new ResettingCloseListener(this));
        saveButton.setOnClickListener(new ResetPasswordSubmitListener(this));
    }

    private void readIntent() {
        // The code keeps its empty default when the extra is missing or empty; number and area
        // code are copied as given, and are null when absent.
        if (getIntent().getStringExtra("verifyCode") != null
                && getIntent().getStringExtra("verifyCode").length() > 0) {
            verifyCode = getIntent().getStringExtra("verifyCode");
        }
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        areaCode = getIntent().getStringExtra("areaCode");

        userService = new UserServiceImpl(this);
    }

    /**
     * The confirmation field's text is what is sent as the new password.
     */
    final void resetPassword() {
        userService.resetPwdByPhone(verifyCode, phoneNumber, areaCode,
                confirmPasswordEdit.getText().toString(),
                new ResetPasswordResultListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the find_pass_main layout, so every id looked up in bindViews must exist there.
        setContentView(R.layout.find_pass_main);
        getSupportActionBar().hide();
        // readIntent runs first, so the extras and the service are ready before any listener can
        // fire.
        readIntent();
        bindViews();
        setListeners();
    }
}

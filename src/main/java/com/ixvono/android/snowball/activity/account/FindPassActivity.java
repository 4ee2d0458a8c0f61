/*
 * Drives password recovery for the phone number passed in the starting intent. onCreate reads the
 * intent and a device id (initData), looks up views (bindViews), and then initEvent picks one of
 * two modes. For type 0 it shows the code input and requests a verification code at once, and the
 * submit button then checks the entered code. For any other type it calls the reset-password
 * service straight away. Service results come back through listener objects built with this
 * activity, and each get-code tap resets countdown to 60 and posts message 1 to the handler one
 * second later.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.biz.service.AccountService;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.AccountServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.InputValidator;
import com.ixvono.android.snowball.utils.Md5Util;
import com.ixvono.android.snowball.utils.SystemUtils;

/**
 *
 * 找回密码
 *
 */
public class FindPassActivity extends BaseActivity implements View.OnClickListener {

    private TextView phoneMessage;
    private ImageView homeImage;
    private Button submitButton;
    RelativeLayout messageInfoLayout;
    TextView errorText;
    private AccountService accountService;
    private String signature;
    private String signSalt = "YOUR_SIGN_SALT";
    Button verifyButton;
    private String deviceId = "";
    /**
     * Passed as the code type to both getVerifyCode and checkVerifyCode, so the request and the
     * later check use the same kind of code.
     */
    private int codeType = 2;
    private UserService userService;
    String areaCode = "";
    /**
     * Reset to 60 on every get-code tap before the first delayed handler message is posted.
     */
    int countdown = 60;
    String phoneNumber = "";
    /**
     * Read from the intent, or -1 when the extra is absent. Type 0 selects the code flow, and type
     * 1 makes submit close with result 100. Any other value takes the reset branch in initEvent,
     * but submit still calls verifyCode.
     */
    int type = -1;
    EditText verifyCodeInput;
    final Handler handler = new FindPassHandler(this);

    // 重设置密码的接口
    private void resetPassword(String phone) {
        accountService.resetPassword(phone, new FindPassModifyEmailResultListener(FindPassActivity.this));
    }

    // 初始化view
    private void bindViews() {
        phoneMessage = (TextView) findViewById(R.id.phonemener);
        homeImage = (ImageView) findViewById(R.id.goHome);
        verifyButton = (Button) findViewById(R.id.get_verify);
        submitButton = (Button) findViewById(R.id.regist_btn_2);
        verifyCodeInput = (EditText) findViewById(R.id.password_1_text);

        messageInfoLayout = (RelativeLayout) findViewById(R.id.msg_info);
        errorText = (TextView) findViewById(R.id.msg_error);
    }

    // 初始化数据
    private void initData() {
        accountService = new AccountServiceImpl(FindPassActivity.this);
        // Must be non-null and at least 8 characters long, because initEvent masks it with
        // substring calls.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        type = getIntent().getIntExtra("type", -1);
        if(type == 0) {
            areaCode = getIntent().getStringExtra("areaCode");
        }
        Log.d("phoneMuber", phoneNumber);
        userService = new UserServiceImpl(FindPassActivity.this);
        // 获取设备信息
        deviceId = SystemUtils.getDeviceUuid(this);
        // Assumes getDeviceUuid returns non-null. When it is empty, the MD5 of the current time in
        // milliseconds is used, so the id is non-empty but differs on each launch.
        if (deviceId.length() < 1) {
            deviceId = Md5Util.md5("" + System.currentTimeMillis());
        }
    }

    // type = 0 时发送验证码，其他情况下重设置密码
    private void initEvent() {
        // Keeps the first three digits and everything from index 8 onward. For example,
        // "13812345678" becomes "138*******678".
        String str = phoneNumber.substring(0, 3) + "*******" + phoneNumber.substring(8);
        Log.d("initEvent str", str);
        homeImage.setOnClickListener(new FindPassCloseListener(this));
        submitButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        setActivityHandler(new FindPassBackCallback(this));

        // For type 0, performClick starts a code request with the area code from the intent, and
        // later verifyCode calls and resends use the same value.
        if (type == 0) {
            phoneMessage.setText(getString(R.string.phone_find, str));
            verifyCodeInput.setVisibility(View.VISIBLE);
            verifyButton.setVisibility(View.VISIBLE);
            // performClick runs onClick synchronously, so the countdown starts and a code is
            // requested as soon as the screen opens.
            verifyButton.performClick();
            submitButton.setText(R.string.next_step);
        } else {
            phoneMessage.setText(getString(R.string.tip_reset_password_success, str));
            verifyButton.setVisibility(View.GONE);
            verifyCodeInput.setVisibility(View.GONE);
            submitButton.setText(R.string.subject_done);
            // areaCode is read only by verifyCode and requestVerifyCode, so any later verifyCode
            // call from this screen sends an empty area code.
            areaCode = "";
            resetPassword(phoneNumber);
        }
    }

    public void verifyCode() {
        // The input is checked locally with isVerifyCode before any network call. When the check
        // fails, only a toast is shown.
        if (InputValidator.isVerifyCode(verifyCodeInput.getText().toString())) {
            userService.checkVerifyCode(verifyCodeInput.getText().toString(), phoneNumber, areaCode, codeType,
                    new FindPassSendResultListener(this));
        } else {
            Toast.makeText(FindPassActivity.this, R.string.verify_code_error_re_input, Toast.LENGTH_SHORT).show();
        }
    }

    public void requestVerifyCode() {
        // The signature is md5(md5(areaCode + phone + deviceId) + signSalt), and the concatenation
        // order matters. With areaCode "86", phone "13812345678" and deviceId "abc", the inner
        // input is "8613812345678abc".
        signature = Md5Util.md5(Md5Util.md5(areaCode + phoneNumber + deviceId) + signSalt);
        userService.getVerifyCode(deviceId, phoneNumber, signature, areaCode, codeType,
                new FindPassResultListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 from a child screen is passed to this screen's caller with the same code
        // before finishing, so a chain of screens can close in one step.
        if (resultCode == 100) {
            setResult(100);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verify:
                // The countdown is reset before the first one-second message is queued, and the
                // code request follows.
                countdown = 60;
                Message msgPassword = handler.obtainMessage(1);
                handler.sendMessageDelayed(msgPassword, 1000);
                requestVerifyCode();

                break;
            case R.id.regist_btn_2:
                // In type 1 the reset was already requested in initEvent, so submit just reports
                // 100 to the caller and closes.
                if (type == 1) {
                    setResult(100);
                    finish();
                } else {
                    verifyCode();
                }

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.find_pass);

        getSupportActionBar().hide();

        /* initial data and view */
        initData();
        bindViews();
        initEvent();
    }
}

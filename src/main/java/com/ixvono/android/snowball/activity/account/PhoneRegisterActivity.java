/*
 * Registers or binds a phone number with an SMS verification code. initData reads a stored phone
 * number, a device token and the registration type, bindViews hides the password and tip areas for
 * type 3, and initEvent prefills the phone field. A get-code tap validates the number, restarts
 * the countdown and requests a signed code. Submit validates the number, the password (except for
 * type 3) and a 4-character code, then calls checkVerifyCode. register calls userService.bind.
 * Missing network posts message -1 to the handler.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.DateUtils2;
import com.ixvono.android.snowball.utils.InputValidator;
import com.ixvono.android.snowball.utils.Md5Util;
import com.baidu.android.benben.utils.NetInfoHelper;
import com.ixvono.android.snowball.utils.StorageUtils;
import com.ixvono.android.snowball.utils.SystemUtils;

/**
 * 手机注册
 *
 *
 */
public class PhoneRegisterActivity extends BaseActivity implements View.OnClickListener {

    private String signature;
    private TextView registerWayView;
    private ImageView backImage;
    private RelativeLayout phoneCodeLayout;
    private TextView areaCodeView;
    RelativeLayout messageInfoLayout;
    private TextView concealText;
    private LinearLayout tipLayout;
    TextView errorText;
    private LinearLayout passwordLayout;

    EditText phoneInput;
    Button verifyButton;
    EditText codeInput;
    EditText passwordInput;
    private Button submitButton;
    private UserService userService;
    /**
     * Holds the value of StorageUtils.getPhoneNumber, not a device id, and initEvent shows it in
     * the phone field.
     */
    private String deviceId = "";
    private String signSalt = "YOUR_SIGN_SALT";
    /**
     * The device uuid, or an MD5 of the current time when that is empty; it is sent as the device
     * id in getVerifyCode and in the signature.
     */
    private String deviceToken = "";
    /**
     * Defaults to 1. Type 3 hides the password and tips, skips the password check and sends true
     * to bind. The value is also passed as the code type.
     */
    int registerType = 1;
    String areaCode = "86";
    int countdown = 60;
    boolean canRequestCode = true;
    boolean codeRequested = true;

    final Handler handler = new PhoneRegisterHandler(this);

    private void initData() {
        deviceId = StorageUtils.getPhoneNumber(this);

        userService = new UserServiceImpl(PhoneRegisterActivity.this);

        deviceToken = SystemUtils.getDeviceUuid(this);

        if (deviceToken.length() < 1) {
            deviceToken = Md5Util.md5("" + System.currentTimeMillis());
        }

        // The net effect is that registerType equals the intent's type extra, or 1 when the extra
        // is absent.
        if (getIntent().getIntExtra("type", 1) != 1) {
            registerType = getIntent().getIntExtra("type", 1);
        }
        Log.d("type", "" + registerType);
    }

    private void bindViews() {
        concealText = (TextView) findViewById(R.id.conceal_text);
        registerWayView = (TextView) findViewById(R.id.register_way);
        tipLayout = (LinearLayout) findViewById(R.id.tip_layou);
        passwordLayout = (LinearLayout) findViewById(R.id.pass_layou);

        phoneCodeLayout = (RelativeLayout) findViewById(R.id.phone_code_layou);
        areaCodeView = (TextView) findViewById(R.id.show_code);
        backImage = (ImageView) findViewById(R.id.goHome);
        verifyButton = (Button) findViewById(R.id.get_verify);
        submitButton = (Button) findViewById(R.id.regist_btn_2);
        phoneInput = (EditText) findViewById(R.id.phone);
        codeInput = (EditText) findViewById(R.id.code);
        passwordInput = (EditText) findViewById(R.id.password);

        messageInfoLayout = (RelativeLayout) findViewById(R.id.msg_info);
        errorText = (TextView) findViewById(R.id.msg_error);

        if (registerType == 3) {
            passwordLayout.setVisibility(View.GONE);
            submitButton.setText(R.string.finish);
            tipLayout.setVisibility(View.GONE);
            registerWayView.setVisibility(View.GONE);
        } else {
            passwordLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);
            registerWayView.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        registerWayView.setOnClickListener(new OpenFirstTipListener(this));

        concealText.setOnClickListener(new OpenSecondTipListener(this));
        phoneCodeLayout.setOnClickListener(new PhoneAreaCodeListener(this));
        backImage.setOnClickListener(new PhoneBackListener(this));

        // The length check guards substring(3). For example, "abc1234" shows "1234", while null or
        // three characters or fewer leave the field empty.
        if (deviceId != null && deviceId.length() > 3) {
            phoneInput.setText(deviceId.substring(3));
        } else {
            phoneInput.setText("");
        }

        submitButton.setOnClickListener(this);

        verifyButton.setOnClickListener(this);

        setActivityHandler(new PhoneRegisterFinishCallback(this));
    }

    final void register() {

        if (NetInfoHelper.isNetworkAvailable(this)) {
            // For area code 86 the number must pass isMobileNumber; for any other area code only a
            // length of at least 4 is required.
            if ("86".equals(areaCode)) {
                if (!InputValidator.isMobileNumber(phoneInput.getText().toString())) {
                    Toast.makeText(this, R.string.error_munber, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (phoneInput.getText().toString().length() < 4) {
                    Toast.makeText(this, R.string.error_munber, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The code must be exactly 4 characters. The bind flag is true only for type 3.
            if (codeInput.getText().toString().length() != 4) {
                Toast.makeText(this, R.string.error_code, Toast.LENGTH_SHORT).show();
            } else {
                String phone = phoneInput.getText().toString();
                String code = codeInput.getText().toString();
                userService.bind(code, phone, areaCode, registerType == 3 ? true : false,
                        new FinishOnSuccessListener(this));
            }
        } else {
            Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
            // register never calls showLoading itself, but it hides any loading shown earlier when
            // the network is unavailable.
            hideLoading();
        }
    }

    public void verifyCode() {
        if (NetInfoHelper.isNetworkAvailable(this)) {
            if (InputValidator.isVerifyCode(codeInput.getText().toString())) {
                userService.checkVerifyCode(codeInput.getText().toString(), phoneInput.getText().toString(), areaCode,
                        registerType, new SendCodeResultListener(this));
            } else {
                hideLoading();
                Toast.makeText(PhoneRegisterActivity.this, R.string.verify_code_error_re_input, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // Message -1 tells the handler that no request went out.
            handler.sendEmptyMessage(-1);
            Toast.makeText(PhoneRegisterActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
        }

    }

    public void requestVerifyCode() {
        if (NetInfoHelper.isNetworkAvailable(this)) {
            // Set true before the request and false when there is no network.
            codeRequested = true;
            String phone = phoneInput.getText().toString();
            // Same signature scheme as the recovery screen, but built from the current phone text
            // and deviceToken: md5(md5(areaCode + phone + deviceToken) + signSalt).
            signature = Md5Util.md5(Md5Util.md5(areaCode + phone + deviceToken) + signSalt);
            userService.getVerifyCode(deviceToken, phone, signature, areaCode, registerType, new VerifyResultListener(
                    this));
        } else {
            Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
            codeRequested = false;
            handler.sendEmptyMessage(-1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data.getStringExtra("code") != null && data.getStringExtra("show") != null) {
                String string = data.getStringExtra("show");
                String area = data.getStringExtra("name");
                // The label is shown as name followed by show in brackets, so name "X" and show
                // "Y" give "X (Y)". areaCode is replaced only when the code extra is non-empty.
                areaCodeView.setText(area + " (" + string + ")");
                if (!TextUtils.isEmpty(data.getStringExtra("code"))) {
                    areaCode = data.getStringExtra("code");
                }
            }
        }
        // Result 1 from request 1000 closes this screen.
        if (requestCode == 1000 && resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verify:
                if ("86".equals(areaCode)) {
                    if (!InputValidator.isMobileNumber(phoneInput.getText().toString())) {
                        Toast.makeText(this, R.string.error_munber, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (phoneInput.getText().toString().length() < 4) {
                        Toast.makeText(this, R.string.error_munber, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The countdown restarts and message 1 is posted even when canRequestCode is
                // false, in which case no new code is requested.
                countdown = 60;
                handler.sendEmptyMessage(1);
                if (canRequestCode) {
                    requestVerifyCode();
                }

                break;
            case R.id.regist_btn_2:
                // Loading is shown first, and each failed check hides it again before stopping.
                // The valid path leaves it shown for verifyCode, which hides it on a bad code but
                // not when the network is missing.
                showLoading();

                if ("86".equals(areaCode)) {
                    if (!InputValidator.isMobileNumber(phoneInput.getText().toString())) {
                        Toast.makeText(this, R.string.error_munber, Toast.LENGTH_SHORT).show();
                        hideLoading();
                        return;
                    }
                } else {
                    if (phoneInput.getText().toString().length() < 4) {
                        Toast.makeText(this, R.string.error_munber, Toast.LENGTH_SHORT).show();
                        hideLoading();
                        return;
                    }
                }
                // The password is checked only when the type is not 3, because the password area
                // is hidden for type 3.
                if (registerType != 3 && !InputValidator.isValidPassword(passwordInput.getText().toString())) {
                    Toast.makeText(this, R.string.error_password, Toast.LENGTH_SHORT).show();
                    hideLoading();
                } else {
                    if (codeInput.getText().toString().length() != 4) {
                        Toast.makeText(this, R.string.error_code, Toast.LENGTH_SHORT).show();
                        hideLoading();
                    } else {
                        verifyCode();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_phone_register);
        getSupportActionBar().hide();

        // initData must run first, because bindViews uses registerType and initEvent uses
        // deviceId.
        initData();
        bindViews();
        initEvent();
    }

}

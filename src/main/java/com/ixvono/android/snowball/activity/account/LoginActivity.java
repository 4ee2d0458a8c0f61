/*
 * Logs in with either an all-digit phone number or an email, a password, and an image auth code
 * while that area is shown. onCreate loads the saved area code and cached credentials from
 * UserSettings, wires listener objects that call back into this activity, and can log in at once.
 * login validates the inputs and hands them to SnowballApplication.login with a
 * LoginResultCallback. Choosing an area code returns through onActivityResult with request 100,
 * which resets both fields for phone entry.
 */
package com.ixvono.android.snowball.activity.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.InputValidator;
import com.ixvono.android.snowball.utils.UserSettings;

import java.util.Timer;
import java.util.regex.Pattern;

/**
 *
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    public static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * 登录按钮
     */
    Button loginButton;
    /**
     * 忘记密码
     */
    private TextView forgetPasswordView;

    /**
     * 键盘管理类
     */
    InputMethodManager inputMethodManager;

    /**
     * 清除
     */
    ImageButton clearEmailButton;
    ImageButton clearPasswordButton;

    private TextView areaCodeView;
    private UserService userService;

    /**
     * 返回键
     */
    private ImageView backImage;

    private LinearLayout rootLayout;

    EditText emailInput;
    EditText passwordInput;

    /**
     * 图片验证码区域
     */
    protected LinearLayout authCodeLayout;
    protected EditText authCodeInput;
    protected Button authCodeButton;
    protected AlertDialog progressDialog;

    private TextView areaCodeLabel;

    String areaCode = "";

    Handler handler = new LoginHandler(LoginActivity.this);

    final void dismissDialog() {
        // Cancels only when the dialog exists and is showing, so calling this with no dialog does
        // nothing.
        if (progressDialog != null && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    ScrollView scrollView;

    final void hideKeyboard() {
        // Skips hiding when the window's soft input mode is the hidden state, and also when no
        // view has focus, because then there is no window token to pass.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 登录
     */
    final void login() {
        String account = emailInput.getText().toString();
        String password = passwordInput.getText().toString();

        if (!isNumeric(account) && !InputValidator.matchesPattern("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}", account)) {
            Toast.makeText(this, R.string.error_email, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.tip_login_no_password, Toast.LENGTH_SHORT).show();
        } else {
            // 检查是否输入了验证码,有则取之
            int authcodeLogin = 0;
            String code = null;
            // An auth code is required only while its layout is visible; nothing in this class
            // shows that layout.
            if (authCodeLayout.getVisibility() == View.VISIBLE) {
                authcodeLogin = 1;
                code = authCodeInput.getText().toString();
            }
            // 输入验证码后输入框为空
            if (authcodeLogin != 0 && TextUtils.isEmpty(code)) {
                Toast.makeText(this, R.string.validate_number_can_not_be_null, Toast.LENGTH_SHORT).show();
            } else {
                // 调用登陆
                SnowballApplication.getInstance().login(account.trim(), password, authcodeLogin == 0 ? null : code,
                        areaCode, new LoginResultCallback(LoginActivity.this, account, password));

            }
        }
    }

    public boolean isNumeric(String str) {
        // The pattern is compiled on every call. Because "*" also matches nothing, "" and "0123"
        // return true and "12a" returns false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the area code picker. The label is shown, the code is stored, and both
        // fields are cleared so text typed for the previous account kind is not reused.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data.getStringExtra("code") != null && data.getStringExtra("show") != null) {
                areaCodeLabel.setVisibility(View.VISIBLE);
                String string = data.getStringExtra("show");

                areaCodeLabel.setText(string);
                areaCode = data.getStringExtra("code");

                emailInput.setText(null);
                emailInput.setHint(R.string.input_phone);
                emailInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                emailInput.setFocusable(true);
                emailInput.setFocusableInTouchMode(true);
                emailInput.requestFocus();
                passwordInput.setText(null);
                new Timer().schedule(new ShowKeyboardTask(this), 200);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        // Read before the layout is set, so an auto-login below already uses the saved area code.
        areaCode = UserSettings.getInstance().getAreaCode();

        setContentView(R.layout.activity_login);

        userService = new UserServiceImpl(LoginActivity.this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        clearEmailButton = (ImageButton) findViewById(R.id.ib_clear);
        clearPasswordButton = (ImageButton) findViewById(R.id.ib_clear_pad);

        scrollView = (ScrollView) findViewById(R.id.login_scroll_id);
        backImage = (ImageView) findViewById(R.id.goHome);
        rootLayout = (LinearLayout) findViewById(R.id.login_bg_id);

        areaCodeView = (TextView) findViewById(R.id.login_area);

        scrollView.setOnTouchListener(new DismissKeyboardTouchListener(LoginActivity.this));
        rootLayout.setOnTouchListener(new HideKeyboardOnTouchListener(LoginActivity.this));

        emailInput = (EditText) findViewById(R.id.login_email);
        passwordInput = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_btn);

        emailInput.setFocusable(true);
        emailInput.setFocusableInTouchMode(true);
        emailInput.requestFocus();
        new Timer().schedule(new ShowKeyboardDelayTask(this), 200);


        // 验证码及区域
        authCodeInput = (EditText) findViewById(R.id.auth_code_text);
        authCodeButton = (Button) findViewById(R.id.auth_code_img);
        authCodeLayout = (LinearLayout) findViewById(R.id.auth_code_ll);
        forgetPasswordView = (TextView) findViewById(R.id.login_forget);

        areaCodeLabel = (TextView) findViewById(R.id.area_code);

        // 恢复用户上次登录的用户名和密码
        UserSettings userSettings = UserSettings.getInstance();
        String cachedName = userSettings.getAutoLoginName();
        emailInput.setText(cachedName);
        // Puts the cursor at the end of the restored name; this assumes getAutoLoginName returns
        // non-null.
        emailInput.setSelection(cachedName.length());

        boolean isAutoLogin = userSettings.isAutoLoginEnabled();
        passwordInput.setText(userSettings.getAutoLoginPwd());

        // 如果开启自动登录并且账号不为空的时候就自动登录
        if (isAutoLogin && !TextUtils.isEmpty(cachedName)) {
            login();
        }

        passwordInput.addTextChangedListener(new LoginPasswordWatcher(LoginActivity.this));

        emailInput.addTextChangedListener(new LoginAccountWatcher(LoginActivity.this));

        clearPasswordButton.setOnClickListener(new ClearPasswordListener(LoginActivity.this));
        clearEmailButton.setOnClickListener(new ClearFieldsListener(LoginActivity.this));

        areaCodeView.setOnClickListener(new LoginAreaCodeListener(LoginActivity.this));
        backImage.setOnClickListener(new LoginCloseListener(LoginActivity.this));
        loginButton.setOnClickListener(new LoginButtonListener(LoginActivity.this));
        forgetPasswordView.setOnClickListener(new ForgetPasswordClickListener(LoginActivity.this));
        authCodeButton.setOnClickListener(new AuthCodeClickListener(LoginActivity.this));


        Intent it = getIntent();
        // The flag extra defaults to false. When it is true, message 1 goes to the handler
        // immediately.
        boolean flag = false;
        if (it != null) {
            flag = it.getBooleanExtra("flag", false);
            if (flag) {
                handler.sendEmptyMessage(1);
            }
        }

    }
}

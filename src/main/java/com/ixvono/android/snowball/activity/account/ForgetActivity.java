/*
 * Collects a phone number and area code as the first step of password recovery. onCreate gets the
 * input method manager, binds views and calls bindListeners, which focuses the phone field,
 * schedules a keyboard task 200 ms later and attaches listener objects that receive this activity.
 * The area code picker answers through onActivityResult with request 1000. That stores the code,
 * switches the field to numeric input and schedules the keyboard again. Any result 100 closes this
 * screen.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;

import java.util.Timer;

/**
 *
 *
 * 忘记密码
 */
public class ForgetActivity extends BaseActivity {
    private ImageView backImage;
    EditText phoneInput;
    private Button saveButton;
    private TextView phoneLabel;
    private TextView areaCodeView;
    /**
     * 键盘管理类
     */
    InputMethodManager inputMethodManager;
    /**
     * 清除
     */
    ImageButton clearButton;
    /**
     * Starts as "86" and is replaced only by a picker result that carries both the code and show
     * extras.
     */
    String areaCode = "86";

    private void initState() {

    }

    private void bindViews() {
        clearButton = (ImageButton) findViewById(R.id.ib_clear);
        backImage = (ImageView) findViewById(R.id.goHome);
        phoneInput = (EditText) findViewById(R.id.password_1_text);
        phoneLabel = (TextView) findViewById(R.id.password_1);
        saveButton = (Button) findViewById(R.id.save_btn);
        areaCodeView = (TextView) findViewById(R.id.login_area);
    }

    private void bindListeners() {
        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();
        // The task runs 200 ms later on the Timer's own thread, not on the UI thread.
        new Timer().schedule(new ForgetSoftInputTask(this), 200);
        backImage.setOnClickListener(new ForgetCloseListener(this));
        areaCodeView.setOnClickListener(new ForgetAreaCodeClickListener(this));
        phoneInput.addTextChangedListener(new ForgetAccountTextWatcher(this));
        clearButton.setOnClickListener(new ForgetClearClickListener(this));
        saveButton.setOnClickListener(new ForgetNextClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 closes the screen whatever the request code was. There is no return, so the
        // request 1000 check below still runs.
        if (resultCode == 100) {
            finish();
        }
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // data must be non-null for request 1000 with RESULT_OK. Both extras are required, and
            // if either is missing nothing changes.
            if (data.getStringExtra("code") != null && data.getStringExtra("show") != null) {
                String string = data.getStringExtra("show");
                areaCode = data.getStringExtra("code");
                phoneLabel.setText(string);

                phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                phoneInput.setHint(R.string.please_input_validate_phone_number);

                new Timer().schedule(new ForgetShowKeyboardTask(this), 200);

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pass_main);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getSupportActionBar().hide();

        initState();
        bindViews();
        bindListeners();
    }
}

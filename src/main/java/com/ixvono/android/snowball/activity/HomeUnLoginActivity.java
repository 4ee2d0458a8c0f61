package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.account.LoginActivity;
import com.ixvono.android.snowball.activity.account.PhoneRegisterActivity;

/**
 * The home screen of a user who is not logged in: it leads to the login and to the registration
 * by phone. The "flag" extra (set by the splash screen after a failed automatic login) is passed
 * on to the login screen, which then asks for the picture code.
 */
public class HomeUnLoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_unlogin);
        getSupportActionBar().hide();

        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("flag", getIntent().getBooleanExtra("flag", false));
                startActivity(intent);
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, PhoneRegisterActivity.class));
                break;
            default:
                break;
        }
    }
}

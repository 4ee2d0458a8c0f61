package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.UserSettings;

/**
 * The app's password lock: a 4-digit password kept in UserSettings. The "lock" extra picks the
 * mode: 1 unlocks the app (the screens open it when the lock is due), 0 turns the lock off after
 * the password is entered (result 1), and without it a new password is set, typed twice (result
 * 3). It is no BaseActivity, so showing it never asks for itself again.
 */
public class LockActivity extends AppCompatActivity {

    /**
     * -1 sets a password; 0 or more asks for the stored one.
     */
    int lockMode;
    /**
     * True while the new password is typed the second time.
     */
    boolean confirming;
    EditText inputView;
    TextView tipText;
    private String firstPassword;
    private UserSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        setTitle(R.string.lock_title);
        settings = UserSettings.getInstance();
        lockMode = getIntent().getIntExtra("lock", -1);
        tipText = (TextView) findViewById(R.id.lock_tip);
        inputView = (EditText) findViewById(R.id.lock_password);
        tipText.setText(lockMode >= 0 ? R.string.lock_input : R.string.set_pass_text);
        inputView.addTextChangedListener(new LockPasswordWatcher(this));
        LockClickListener clickListener = new LockClickListener(this);
        findViewById(R.id.tvImageSave).setOnClickListener(clickListener);
        findViewById(R.id.tvImageReset).setOnClickListener(clickListener);
        View closeView = findViewById(R.id.lock_close);
        closeView.setOnClickListener(new LockCloseListener(this));
        // Unlocking can't be skipped.
        closeView.setVisibility(lockMode == 1 ? View.GONE : View.VISIBLE);
    }

    final void submitPassword() {
        String password = inputView.getText().toString();
        if (password.length() != 4) {
            Toast.makeText(this, R.string.lock_length, Toast.LENGTH_SHORT).show();
            return;
        }
        inputView.setText("");
        if (lockMode >= 0) {
            if (!password.equals(settings.getGesturePwd())) {
                Toast.makeText(this, R.string.error_password, Toast.LENGTH_SHORT).show();
                return;
            }
            if (lockMode == 1) {
                settings.setInputLock(false);
            } else {
                setResult(1);
            }
            finish();
        } else if (!confirming) {
            firstPassword = password;
            confirming = true;
            tipText.setText(R.string.pass_over_one);
        } else if (password.equals(firstPassword)) {
            settings.setGesturePwd(password);
            setResult(3);
            finish();
        } else {
            Toast.makeText(this, R.string.password_not_the_same, Toast.LENGTH_SHORT).show();
            confirming = false;
            tipText.setText(R.string.set_pass_text);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app rather than passing the lock.
        if (lockMode == 1) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}

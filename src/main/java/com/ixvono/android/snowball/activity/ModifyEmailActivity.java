/*
 * Shows the current email with its local part masked and submits a new email and password to the
 * account service. The email extra is required: it must be non-null and contain '@' with at least
 * one character before it, or onCreate throws. The outcome is handled by ModifyEmailListener.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.service.AccountService;
import com.ixvono.android.snowball.biz.service.impl.AccountServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;

import java.util.Arrays;

//修改邮箱
public class ModifyEmailActivity extends BaseActivity {
    private String email;
	private EditText newEmailInput;
	private EditText newPassInput;
    private AccountService accountService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_email);
		
		TextView emailtxt=(TextView) findViewById(R.id.emailtxt);
		newEmailInput=(EditText) findViewById(R.id.newEmail);
		newPassInput=(EditText) findViewById(R.id.newPass);
		
		email = getIntent().getStringExtra("email");
		int i = email.indexOf('@');
		String email1 = email.substring(0,i);
		String email2 = email.substring(i);
		String email0;
		if (email1.length()==1) {
			email0 = "*";
		} else if (email1.length()==2) {
			email0 = "**";
		} else {
			byte[] bb = new byte[email1.length()-2];
			Arrays.fill(bb,(byte)'*');
			email0 = email1.charAt(0)+new String(bb)+email1.charAt(email1.length()-1);
		}
        emailtxt.setText(email0+email2);
		
		UserSettings.getInstance();
        accountService=new AccountServiceImpl(this);
        initTitle();
	}

	protected void initTitle() {
		showMessageRes(R.string.modify_email);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ok, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.menu_ok:
			// Both fields are sent as typed, without any check, together with the unmasked old
			// email.
			String username=newEmailInput.getText().toString();
			String password=newPassInput.getText().toString();
			submitEmailChange(email,username,password);
			return true;
		}
        return super.onOptionsItemSelected(item);
    }

    private void submitEmailChange(String oldEmail,String username,String password) {
        accountService.modifyEmail(oldEmail,username, password, new ModifyEmailListener(this));
    }
}

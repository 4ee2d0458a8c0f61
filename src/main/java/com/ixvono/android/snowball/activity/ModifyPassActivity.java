/*
 * Changes the password after checking only that the new password and its repeat match; an empty
 * pair counts as a match. The old and new passwords go to the account service, and the new one is
 * also given to ModifyPassListener, which handles the result.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.service.AccountService;
import com.ixvono.android.snowball.biz.service.impl.AccountServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;

//修改密码
public class ModifyPassActivity extends BaseActivity {
	private EditText newPassInput;
	private EditText repeatPassInput;
    private EditText oldPassInput;
    UserSettings settings=null;
	private AccountService accountService;
	private String email;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pass);
		
		newPassInput=(EditText) findViewById(R.id.newPassInput);
		repeatPassInput=(EditText) findViewById(R.id.newPassRepeatInput);
		oldPassInput = (EditText) findViewById(R.id.oldPassInput);
		
		email=getIntent().getStringExtra("email");
		
		settings=UserSettings.getInstance();
		accountService=new AccountServiceImpl(this);
		initTitle();
	}

	protected void initTitle() {
		showMessageRes(R.string.modify_pass);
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
			String oldPassword=oldPassInput.getText().toString();
			String password=newPassInput.getText().toString();
			String newPassRepeat=repeatPassInput.getText().toString();
			
			// On a mismatch the request is not sent and the fields keep their text, so the user
			// can correct them.
			if(!password.equals(newPassRepeat))
			{
				Toast.makeText(this, R.string.password_not_the_same, Toast.LENGTH_SHORT).show();
			}
			else{
                submitPasswordChange(oldPassword, password);
			}
			return true;
		}
        return super.onOptionsItemSelected(item);
    }

    private void submitPasswordChange(String oldPassword, String password) {
        accountService.modifyPassword(oldPassword, password, new ModifyPassListener(this, password));
    }
}

/*
 * Routes a tap on an account profile field to its editor: fields with options open the activity's
 * options dialog, "hometown" opens the province picker, "is_single" shows a relationship-status
 * list, and any other field opens a free-text form. Before an editor activity is started, the
 * tap's type is stored in filedRequestCode and is also passed as the request code, so the
 * activity's result handling receives it both ways.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.form.FormProvinceActivity;
import com.ixvono.android.snowball.activity.form.FormTextAreaActivity;
import com.ixvono.android.snowball.adapter.UserFieldAdapter;
import com.ixvono.android.snowball.bean.UserFiled;

class AccountFieldClickListener implements UserFieldAdapter.OnFieldClickListener {
	final AccountDetailsActivity activity;

	AccountFieldClickListener(AccountDetailsActivity self) {
		activity = self;
	}

	@Override
	public void onClick(UserFiled filed, UserFieldAdapter.FieldHolder hclick, int type) {
		// "hometown" is excluded here so that it always reaches the province picker, even when it
		// carries options.
		if (filed.getOptions() != null && !filed.getField().equals("hometown")) {
			activity.showOptionsDialog(filed, hclick, type);
		} else if (filed.getField().equals("hometown")) {
			activity.filedRequestCode = type;
			Intent intent3 = new Intent(activity, FormProvinceActivity.class);
			activity.startActivityForResult(intent3, type);

		} else if (filed.getField().equals("is_single")) {
			String[] shownItems = activity.getResources().getStringArray(R.array.relationship_status_item);
			new AlertDialog.Builder(activity).setTitle(R.string.relationship_status)
					.setItems(shownItems, new RelationshipOptionClickListener(this, hclick, shownItems)).show();
		} else {
			try {
				activity.filedRequestCode = type;
				Intent intent = new Intent(activity, FormTextAreaActivity.class);
				intent.putExtra("text", filed.getTextValue());
				intent.putExtra("title", filed.getText());
				intent.putExtra("textCount", 200);
				activity.startActivityForResult(intent, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

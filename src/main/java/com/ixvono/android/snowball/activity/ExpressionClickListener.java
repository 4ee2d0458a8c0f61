/*
 * Inserts or deletes emoticons in the compose screen's title or description, whichever has focus,
 * when a cell of the expression grid is tapped. A normal cell names a public static field of
 * SmileUtils; the field's value is inserted at the cursor and the text is re-rendered through
 * getSmiledText. The delete cell removes a whole bracketed token before the cursor, or else one
 * character.
 */
package com.ixvono.android.snowball.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ixvono.android.snowball.adapter.ExpressionAdapter;
import com.ixvono.android.snowball.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionClickListener implements AdapterView.OnItemClickListener {
	final SubjectComposeActivity activity;
	final ExpressionAdapter adapter;

	ExpressionClickListener(SubjectComposeActivity self, ExpressionAdapter a) {
		activity = self;
		adapter = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		String word = adapter.getItem(pos);
		EditText currentView = null;
		if (activity.titleInput.hasFocus()) {
			currentView = activity.titleInput;
		} else if (activity.descriptionInput.hasFocus()) {
			currentView = activity.descriptionInput;
		}
		// If neither input has focus the tap is ignored.
		if (currentView == null) {
			return;
		}

		try {
			int start = currentView.getSelectionStart();
			if (word == "delete_expression") {
				if (!TextUtils.isEmpty(currentView.getText())) {
					int selection = currentView.getSelectionStart();
					if (selection > 0) {
						String text = currentView.getText().toString()
								.substring(0, selection);
						// Example: text "ab[x]" with the cursor at 5 gives idx 2 and candidate
						// "[x]"; if SmileUtils knows that key, characters 2 to 5 go, otherwise
						// only the one at 4.
						int idx = text.lastIndexOf("[");
						if (idx != -1) {
							CharSequence cs = text.substring(idx, selection);
							if (SmileUtils.containsKey(cs.toString()))
								currentView.getEditableText().delete(idx,
										selection);
							else
								currentView.getEditableText().delete(
										selection - 1, selection);
						} else
							currentView.getEditableText().delete(
									selection - 1, selection);
					}
				}
			} else {
				// Reflection looks up the field named by the grid item and reads it statically
				// with get(null); a missing name throws and the text is left unchanged.
				Field face = Class.forName(
						"com.ixvono.android.snowball.utils.SmileUtils").getField(
						word);
				String front = currentView.getText().toString();
				StringBuffer toWrite = new StringBuffer(front);
				toWrite.insert(start, face.get(null).toString());
				currentView.setText(SmileUtils.getSmiledText(activity, toWrite));
				// The cursor is placed just after the inserted token, at the old start plus its
				// length.
				currentView.setSelection(start
						+ face.get(null).toString().length());
			}
		} catch (Exception e) {
		}
	}
}

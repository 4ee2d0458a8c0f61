/*
 * An EditText that blocks copying and pasting. Long press is off, the selection action mode is
 * refused, text suggestions are disabled and the copy and paste context actions are swallowed. It
 * also provides two input filters that limit length.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

public class NoPasteEditText extends EditText {

	boolean isPasteEnabled() {
		return false;
	}

	/**
	 * Rejects any single inserted chunk longer than maxLength; pasting 12 characters with a limit
	 * of 10 inserts nothing, but typing one character at a time is never limited.
	 */
	public static class MaxLengthFilter implements InputFilter {

		public final int maxLength;

		public MaxLengthFilter(int maxLength) {
			this.maxLength = maxLength;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String s = source.toString();
			if (s.length() > maxLength) {
				return "";
			} else {
				return null;
			}
		}
	}

	/**
	 * Caps the whole text of the field at maxChars characters; input is cut to what still fits.
	 */
	public static class MaxCharsFilter extends InputFilter.LengthFilter {

		public MaxCharsFilter(int maxChars) {
			super(maxChars);
		}
	}

	/**
	 * Turns off the text-suggestion popup for this field.
	 */
	@Override
	public boolean isSuggestionsEnabled() {
		return false;
	}

	public NoPasteEditText(Context context) {
		super(context);
		setupEditText();
	}

	public NoPasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupEditText();
	}

	public NoPasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupEditText();
	}

	/**
	 * Refusing the action mode together with disabling long click keeps the copy and paste toolbar
	 * from appearing.
	 */
	private void setupEditText() {
		this.setCustomSelectionActionModeCallback(new ActionModeCallback());
		this.setLongClickable(false);
	}
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean consumed;
		// Copy, paste and paste-as-plain-text are reported as not handled and never reach the
		// superclass; every other item works as usual.
		switch (id) {
		case android.R.id.copy:
		case android.R.id.paste:
		case android.R.id.pasteAsPlainText:
			consumed = false;
			break;
			
		default:
			consumed = super.onTextContextMenuItem(id);
		}

		return consumed;
	}

	private class ActionModeCallback implements ActionMode.Callback {

		/**
		 * Returning false cancels the selection action mode before it is shown.
		 */
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return false;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
		}
	}

}

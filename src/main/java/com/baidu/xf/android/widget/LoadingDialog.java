/*
 * Builds a progress-style BeautyDialog and replaces its text with the caller's string resource
 * when one is given.
 */
package com.baidu.xf.android.widget;

import android.content.Context;

/**
 * A BeautyDialog in the progressing style: a spinner with a message. Message 0 keeps the layout's
 * own loading text.
 */
public class LoadingDialog extends BeautyDialog {

	public LoadingDialog(Context context, int messageResId) {
		super(context, DIALOG_STYLE_PROGRESSING);
		// 0 is never a valid resource id, so it serves as "none".
		if (messageResId != 0) {
			setMessage(messageResId);
		}
	}
}

/*
 * Shows a chat login warning that carries the error code and message.
 */
package com.ixvono.android.snowball.activity;

class MainLoginErrorRunnable implements Runnable {
	final MainLoginCallback outer;
	final int code;
	final String message;
	MainLoginErrorRunnable(MainLoginCallback outer, int code, String message) {
		this.outer = outer;
		this.code = code;
		this.message = message;
	}

	@Override
	public void run() {
		// Warning type 1 is passed with the code and message joined, for example "Code: 2 Msg:
		// timeout".
		outer.activity.messageService.easemobWarning(1,
				"Code: " + code + " Msg: " + message);
	}
}

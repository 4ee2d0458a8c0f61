/*
 * On every touch of its view, hides the soft keyboard, hides the emoticon container and sets the
 * emotion button's image back to chatting_biaoqing_btn_enable. Returning false leaves the touch
 * unconsumed, so the view's own touch handling still runs.
 */
package com.ixvono.android.snowball.activity;

import android.view.MotionEvent;
import android.view.View;

import com.ixvono.android.snowball.R;

class ChatEmojiTouchListener implements View.OnTouchListener {

	final ChatActivity activity;

	ChatEmojiTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideKeyboard();
		activity.emoticonContainer.setVisibility(View.GONE);
		activity.emotionButton.setImageResource(R.drawable.chatting_biaoqing_btn_enable);
		return false;
	}
}

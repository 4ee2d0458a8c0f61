/*
 * Plays a chat voice message when its icon is clicked, animates the icon while it plays and marks
 * received messages as listened. Playback state is static and shared by all instances: isPlaying,
 * the current listener and the current message let any click stop the voice already playing.
 * Clicking the message that is playing only stops it. playVoice picks the audio route from the
 * chat options, then starts the MediaPlayer and the animation. stopPlayVoice restores the still
 * icon and releases the player.
 */
package com.ixvono.android.snowball.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatDB;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.VoiceMessageBody;
import com.ixvono.android.snowball.R;

import java.io.File;

/**
 * 显示语音图标按钮的点击事件
 * 
 */
public class VoicePlayClickListener implements View.OnClickListener {

	EMMessage message;
	VoiceMessageBody voiceBody;
	ImageView voiceIcon;
	ImageView unreadIndicator;
	@SuppressWarnings("rawtypes")
	BaseAdapter adapter;
	Activity activity;

	private String conversationId;

	private EMMessage.ChatType chatType;

	/**
	 * These statics describe the one voice playing app-wide; playVoice sets them together and
	 * stopPlayVoice clears isPlaying.
	 */
	public static boolean isPlaying = false;
	public static VoicePlayClickListener currentPlayListener = null;
	static EMMessage currentMessage = null;
	MediaPlayer mediaPlayer = null;

	public VoicePlayClickListener(EMMessage message, ImageView v, ImageView iv, BaseAdapter ba, Activity activity,
			String chatId) {
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBody();
		this.unreadIndicator = iv;
		this.adapter = ba;
		this.voiceIcon = v;
		this.activity = activity;
		this.conversationId = chatId;
		chatType = message.getChatType();
	}

	public void stopPlayVoice() {
		// stop play voice
		animationDrawable.stop();
		// The still icon depends on direction because received and sent bubbles use different
		// artwork.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceIcon.setImageResource(R.drawable.chatfrom_icon);
		} else {
			voiceIcon.setImageResource(R.drawable.chatto_icon);
		}
		// Stop and release run only while the player is still playing.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
	}

	public void playVoice(String filePath) {
		// A missing file returns before any state changes, so isPlaying stays false and no
		// animation starts.
		if (!(new File(filePath).exists())) {
			return;
		}
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		// Speaker mode plays on the ring stream in normal mode; otherwise the earpiece is used
		// through in-call mode and the voice-call stream.
		if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new VoicePlayCompletionListener(this));
			// The shared state is set only after prepare succeeds, so a file the player cannot
			// read leaves the statics unchanged and is swallowed by the outer catch.
			isPlaying = true;
			currentPlayListener = this;
			currentMessage = message;
			mediaPlayer.start();
			startAnimation();
			// show the VOICE has been listened
			try {
				// Only an unacked received message is marked. The database ack is written only if
				// the unread dot was visible, and a read ack goes to the sender only outside group
				// chats.
				if (!message.isAcked && message.direct == EMMessage.Direct.RECEIVE) {
					message.isAcked = true;
					if (unreadIndicator != null && unreadIndicator.getVisibility() == View.VISIBLE) {
						unreadIndicator.setVisibility(View.INVISIBLE);
						EMChatDB.getInstance().updateMessageAck(message.getMsgId(), true);
					}
					if (chatType != ChatType.GroupChat) {
						EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					}
				}
			} catch (Exception e) {
				// If acking throws, the flag is rolled back so a later play tries again.
				message.isAcked = false;

			}
		} catch (Exception e) {
		}

	}
	
	/**
	 * anition
	 */
	private AnimationDrawable animationDrawable = null;
	private void startAnimation() {
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceIcon.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceIcon.setImageResource(R.anim.voice_to_icon);
		}
		// The resource set above yields an AnimationDrawable, which is started here and kept so
		// stopPlayVoice can stop it.
		animationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
		animationDrawable.start();
	}

	@Override
	public void onClick(View v) {
		if (isPlaying) {
			currentPlayListener.stopPlayVoice();
			// A click on the message already playing stops it and returns, which acts as a toggle;
			// a different message falls through and starts once the old one has stopped.
			if (currentMessage != null && currentMessage.hashCode() == message.hashCode()) {
				currentMessage = null;
				return;
			}
		}
		if (message.direct == EMMessage.Direct.SEND) {
			// it's sent voice message
			playVoice(voiceBody.getLocalUrl());
		} else {
			// received voice message
			if (message.status == EMMessage.Status.SUCCESS) {
				// A received message plays only after a successful download, and only if its local
				// path is an existing file.
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile())
					playVoice(voiceBody.getLocalUrl());
				else
					System.err.println("file not exist");

			} else if (message.status == EMMessage.Status.INPROGRESS) {
				// While the download is in progress, only a short toast is shown.
				Toast.makeText(activity, "\u6b63\u5728\u4e0b\u8f7d\u8bed\u97f3\uff0c\u7a0d\u540e\u70b9\u51fb", Toast.LENGTH_SHORT).show();
			} else if (message.status == EMMessage.Status.FAIL) {
				Toast.makeText(activity, "\u6b63\u5728\u4e0b\u8f7d\u8bed\u97f3\uff0c\u7a0d\u540e\u70b9\u51fb", Toast.LENGTH_SHORT).show();
				// A failed download shows the same toast and starts a VoiceDownloadTask for this
				// listener.
				new VoiceDownloadTask(this).execute();
			}

		}
	}

}

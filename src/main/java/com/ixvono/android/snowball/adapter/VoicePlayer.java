/*
 * Click handler for a chat voice message that plays its local audio file, fetches it when missing
 * or failed, and animates the message's voice icon while playing. Static fields track the one
 * message being played across all instances, so a click on any voice row first stops the current
 * playback, and a click on the playing row only stops it. play saves the audio mode and
 * speakerphone state before setting routing from the chat options, and stopPlayback restores them;
 * VoicePlayerCompletionListener calls stopPlayback when the audio ends.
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
import com.easemob.chat.VoiceMessageBody;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.LogUtils;

import java.io.File;

public class VoicePlayer implements View.OnClickListener {
    /**
     * Shared by all instances to record the playback in progress, so another row's click can stop
     * it.
     */
    public static boolean playing = false;
    public static VoicePlayer currentPlayer = null;
    static EMMessage currentMessage = null;

    MediaPlayer mediaPlayer=null;
    EMMessage message;
    VoiceMessageBody voiceBody;
    View unreadMarker;
    ImageView voiceIcon;
    BaseAdapter listAdapter;
    Activity activity;
    private EMMessage.ChatType chatType;

    private AnimationDrawable animation=null;
    
    private boolean savedSpeakerphone;
    private int savedAudioMode;
    
    public VoicePlayer(EMMessage message, ImageView voiceIcon, View unreadMarker, BaseAdapter listAdapter, Activity activity) {
    	this.message = message;
        voiceBody = (VoiceMessageBody) message.getBody();

        this.unreadMarker = unreadMarker;
        this.listAdapter = listAdapter;
        this.voiceIcon =voiceIcon;
        this.activity = activity;

        chatType = message.getChatType();
    }
    
    private void startAnimation() {
    	if (message.direct == EMMessage.Direct.RECEIVE) {
    		voiceIcon.setImageResource(R.drawable.voice_from_icon);
    	} else {
    		voiceIcon.setImageResource(R.drawable.voice_to_icon);
    	}
    	
        // The cast needs both icon resources to be animation drawables.
        animation = (AnimationDrawable) voiceIcon.getDrawable();
        animation.start();
    }

    private void fetchVoice() {

        Toast.makeText(activity, R.string.downloading_voice_try_later, Toast.LENGTH_SHORT).show();

        // The task only refreshes the list, so playback waits for another click once the file
        // arrives.
        new VoiceFetchTask(this).execute();
    }

    public void stopPlayback() {
        animation.stop();
        if (message.direct == EMMessage.Direct.RECEIVE) {
        	voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing_f3);
		} else {
			voiceIcon.setImageResource(R.drawable.chatto_voice_playing_f3);
		}
        
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMode(savedAudioMode);
        
        // Stop and release happen only while still playing; after natural completion the
        // completion listener has already released the player and cleared the field.
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        
        playing = false;
    }

    public void play(String filePath) {
        // A missing file returns before any audio settings or static state change.
        if (!(new File(filePath).exists())) {
            return;
        }
        
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Saved before any change so stopPlayback can restore the earlier routing.
        savedAudioMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        
        mediaPlayer = new MediaPlayer();
        
        // 播放语音时，将听筒或扬声器打开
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
            
            mediaPlayer.setOnCompletionListener(new VoicePlayerCompletionListener(this));
            
            // Shared state is set only after prepare succeeds, so a failed setDataSource or
            // prepare leaves playing false.
            playing=true;
            currentPlayer=this;
            currentMessage=message;
            
            mediaPlayer.start();
            
            startAnimation();
            
            try {
                // Only the first play of a received, unacked message marks it read: the database
                // is updated only when the unread marker was visible, and a read ack is sent only
                // outside group chats. If any step throws, isAcked returns to false so a later
                // play tries again.
                if (!message.isAcked && message.direct == EMMessage.Direct.RECEIVE) {
                    message.isAcked = true;
                    
                    if (unreadMarker != null && unreadMarker.getVisibility() == View.VISIBLE) {
                        unreadMarker.setVisibility(View.INVISIBLE);
                        EMChatDB.getInstance().updateMessageAck(message.getMsgId(), true);
                    }
                    

                    if (chatType != EMMessage.ChatType.GroupChat) {
                    	EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    }
                }
            } catch (Exception e) {
                message.isAcked = false;
            }
            
        }catch (Exception e){
            LogUtils.error(e.getMessage(), e);
        }
    }

    @Override
    public void onClick(View v) {
        if (playing) {
            currentPlayer.stopPlayback();
            // Messages are matched by hashCode; a match means this row was the one playing, so the
            // click only stops it and clears currentMessage.
            if (currentMessage != null && currentMessage.hashCode() == message.hashCode()) {
                currentMessage = null;
                return;
            }
        }
        
        // SUCCESS plays the local file when it exists as a regular file and fetches it otherwise;
        // INPROGRESS only shows a wait toast; FAIL fetches again; other statuses do nothing.
        if (message.status == EMMessage.Status.SUCCESS) {
            File file = new File(voiceBody.getLocalUrl());
            if (file.exists() && file.isFile()) {
                play(voiceBody.getLocalUrl());
            } else {
                System.err.println("file not exist");
                fetchVoice();
            }
            
        } else if (message.status == EMMessage.Status.INPROGRESS) {
            Toast.makeText(activity, R.string.downloading_voice_try_later, Toast.LENGTH_SHORT).show();
            
        } else if (message.status == EMMessage.Status.FAIL){
            fetchVoice();
        }
        
    }
}

// Stand-in for the Easemob 2.x IM SDK (com.easemob.util.VoiceRecorder), not served; written from the app's callers.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message (AMR) into the app's files; while it records, the handler gets the
 * microphone level, 0 to 13, as message what, ten times a second.
 */
public class VoiceRecorder {

    /** stopRecoding's answer when nothing usable was recorded (e.g. no microphone permission). */
    static final int ERROR_INVALID_FILE = -1011;

    private final Handler handler;
    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private File file;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording a message to toChatUsername; the file's path. */
    public String startRecording(String appKey, String toChatUsername, Context context) throws IOException {
        discardRecording();
        file = new File(context.getFilesDir(), "voice/" + toChatUsername + System.currentTimeMillis() + ".amr");
        file.getParentFile().mkdirs();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recording) {
                    handler.sendEmptyMessage(Math.min(13, recorder.getMaxAmplitude() * 13 / 32767));
                    handler.postDelayed(this, 100);
                }
            }
        });
        return file.getAbsolutePath();
    }

    /** Stops; the length in seconds, or ERROR_INVALID_FILE if no sound was recorded. */
    public int stopRecoding() {
        if (recorder == null) {
            return ERROR_INVALID_FILE;
        }
        recording = false;
        recorder.stop();
        recorder.release();
        recorder = null;
        if (!file.isFile() || file.length() == 0) {
            file.delete();
            return ERROR_INVALID_FILE;
        }
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    /** Stops if recording and deletes the file. */
    public void discardRecording() {
        if (recorder != null) {
            recording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was captured
            }
            recorder.release();
            recorder = null;
        }
        if (file != null) {
            file.delete();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return file.getAbsolutePath();
    }
}

// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.VoiceMessageBody), not served; written from the app's callers.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {

    final int length;

    /** length: the recording's duration in seconds. */
    public VoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    private VoiceMessageBody(int length) {
        this.length = length;
    }

    @Override
    FileMessageBody copyForReceiver() {
        return new VoiceMessageBody(length);
    }
}

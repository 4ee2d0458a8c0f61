// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.VideoMessageBody), not served; written from the app's callers.
package com.easemob.chat;

public class VideoMessageBody extends FileMessageBody {

    String thumbnailUrl;
    String thumbnailSecret;

    public VideoMessageBody() {
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.thumbnailSecret = thumbnailSecret;
    }

    @Override
    FileMessageBody copyForReceiver() {
        VideoMessageBody copy = new VideoMessageBody();
        copy.thumbnailUrl = thumbnailUrl;
        copy.thumbnailSecret = thumbnailSecret;
        return copy;
    }
}

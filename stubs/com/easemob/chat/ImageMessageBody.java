// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.ImageMessageBody), not served; written from the app's callers.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    String thumbnailUrl;
    String thumbnailSecret;

    public ImageMessageBody() {
    }

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.thumbnailSecret = thumbnailSecret;
    }

    @Override
    FileMessageBody copyForReceiver() {
        ImageMessageBody copy = new ImageMessageBody();
        copy.thumbnailUrl = thumbnailUrl;
        copy.thumbnailSecret = thumbnailSecret;
        return copy;
    }
}

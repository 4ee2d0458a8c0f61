// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.FileMessageBody), not served; written from the app's callers.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

/**
 * A body whose content is a file: the sender's local file is uploaded to the IM server on send
 * (remote url), and the receiver downloads it to its own local file.
 */
public abstract class FileMessageBody extends MessageBody {

    String localUrl;
    String remoteUrl;
    String fileName;
    String secret;
    EMCallBack downloadCallback;

    FileMessageBody() {
    }

    FileMessageBody(File file) {
        localUrl = file.getPath();
        fileName = file.getName();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /** Told when a download of this file, running or to come, ends. */
    public void setDownloadCallback(EMCallBack downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /** A body of the same kind pointing at the same remote file, for the receiving side. */
    abstract FileMessageBody copyForReceiver();
}

/*
 * Declares the emoticon and chat-sync requests; every one except easemobWarning reports through a
 * listener.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Chat message and emoticon requests. Results reach the given ResultListener.
 */
public interface MessageService {

    void queryEmojiPack(int page, int pageSize, ResultListener listener);

    void queryEmoji(String packId, ResultListener listener);

    void downloadPack(String url, String tmpFilePath, ResultListener listener);

    void syncMsg(String uid, String chatId, ResultListener listener);

    /**
     * Takes no listener, so the caller never learns what happens to this report.
     */
    void easemobWarning(int apiType, String error);
}

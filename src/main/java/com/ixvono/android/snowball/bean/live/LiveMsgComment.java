/*
 * Turns text comments in a live chat room into EMMessages and back. The sender travels as a JSON
 * "dict" attribute and the type as an int "type" attribute, and fromEMMessage reads the same two
 * attributes back.
 */
package com.ixvono.android.snowball.bean.live;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class LiveMsgComment extends LiveMsg
{
    private String mContent;

    public LiveMsgComment(LiveUser user, String content, int type)
    {
        super(user, type);
        mContent = content;
    }

    public String getContent()
    {
        return mContent;
    }

    @Override
    public EMMessage toEMMessage(String to)
    {
        EMMessage msg = EMMessage.createTxtSendMessage(mContent, to);
        msg.setChatType(EMMessage.ChatType.ChatRoom);
        // mUser must be non-null here, because toAttribute is called on it directly.
        msg.setAttribute("dict", mUser.toAttribute());
        msg.setAttribute("type", mType);
        return msg;
    }

    public static LiveMsg fromEMMessage(EMMessage msg)
    {
        // Non-text bodies give null, and createMsg passes that null on.
        if (!(msg.getBody() instanceof EMTextMessageBody))
        {
            return null;
        }

        int type = msg.getIntAttribute("type", 0);
        EMTextMessageBody body = (EMTextMessageBody) msg.getBody();
        // The user is null when LiveUser.createUser cannot read the "dict" attribute.
        LiveMsgComment liveMsg = new LiveMsgComment(LiveUser.createUser(msg), body.getMessage(), type);

        return liveMsg;
    }
}

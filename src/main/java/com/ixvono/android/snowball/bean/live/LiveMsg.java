/*
 * Base type for live chat-room messages, each carrying its sender and an integer type. createMsg
 * turns an incoming Hyphenate EMMessage into the matching subclass, and toEMMessage goes the other
 * way.
 */
package com.ixvono.android.snowball.bean.live;

import com.google.gson.annotations.SerializedName;
import com.hyphenate.chat.EMMessage;

public abstract class LiveMsg
{
    @SerializedName(value = "from")
    LiveUser mUser;

    int mType;

    public LiveUser getUser()
    {
        return mUser;
    }

    public int getType()
    {
        return mType;
    }

    public abstract EMMessage toEMMessage(String to);

    public static LiveMsg createMsg(EMMessage message)
    {
        LiveMsg liveMsg = null;
        // A message with no "type" attribute reads as 0 and falls to the default branch, so the
        // result is null. For example, type 12 goes to LiveMsgComment and type 7 gives null.
        int type = message.getIntAttribute("type", 0);
        switch (type)
        {
        // types carried as text comments
        case 10:
        case 12:
        case 13:
        case 19:
        case 20:
            liveMsg = LiveMsgComment.fromEMMessage(message);
            break;

        default:
            break;
        }

        return liveMsg;
    }

    public LiveMsg(LiveUser user, int type)
    {

        this.mUser = user;
        this.mType = type;
    }
}

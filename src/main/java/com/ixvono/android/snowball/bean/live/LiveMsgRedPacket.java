/*
 * Red-packet message in a live room, fixed to type 16, carrying an amount as a string and a
 * gold-animation flag.
 */
package com.ixvono.android.snowball.bean.live;

import com.google.gson.annotations.SerializedName;
import com.hyphenate.chat.EMMessage;

public class LiveMsgRedPacket extends LiveMsg
{
    /**
     * Gson fills this from the "timestamp" key, and the constructor leaves it at 0.
     */
    @SerializedName(value = "timestamp")
    private long mTimestamp;

    @SerializedName(value = "amount")
    private String mAmount;

    @SerializedName(value = "showGoldAnimation")
    private int mShowGoldAnimation;

    public LiveMsgRedPacket(LiveUser user, String amount, int showGoldAnimation)
    {
        // Type 16 is not one of the cases in LiveMsg.createMsg, so createMsg does not build this
        // class from incoming chat messages.
        super(user, 16);
        mAmount = amount;
        mShowGoldAnimation = showGoldAnimation;
    }

    public long getTimestamp()
    {
        return mTimestamp;
    }

    public String getAmount()
    {
        return mAmount;
    }

    public int getShowGoldAnimation()
    {
        return mShowGoldAnimation;
    }

    @Override
    public EMMessage toEMMessage(String to)
    {
        return null;
    }
}

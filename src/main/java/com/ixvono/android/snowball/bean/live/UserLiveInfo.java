/*
 * Holds a user's live room id together with the "redBoard" list, both filled by Gson from JSON and
 * read through getters.
 */
package com.ixvono.android.snowball.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserLiveInfo
{
    @SerializedName(value = "redBoard")
    List<LiveBillboardOutgo> mRedBoard;

    @SerializedName(value = "roomId")
    String mRoomId;

    public List<LiveBillboardOutgo> getRedBoard()
    {
        return mRedBoard;
    }

    public String getRoomId()
    {
        return mRoomId;
    }
}

package com.ixvono.android.snowball.bean.live;

import com.google.gson.a.c;

import java.util.List;

public class UserLiveInfo
{
    /**
     * Entries of the "redBoard" list from the server; either field is null when its key is
     * missing.
     */
    @c(a = "redBoard")
    List<LiveBillboardOutgo> mRedBoard;

    @c(a = "roomId")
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

package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Chat group membership requests: joined groups, applications, exits and member limits. Results
 * reach the given ResultListener.
 */
public interface GroupService {

    void getJoinedGroup(float latitude, float longitude, int page, int pageSize, ResultListener listener);

    void groupApply(String gid, String reason, String uid, ResultListener listener);

    void groupExit(String gid, String uid, ResultListener listener);

    void ignoreApply(String gid, String uids, ResultListener listener);

    void joinGroupByBatch(String gid, String uids, ResultListener listener);

    void pendingList(String gid, ResultListener listener);

    void quitGroup(String gid, String uid, ResultListener listener);

    void updateMaxUsers(String gid, ResultListener listener);
}

/*
 * Declares the chat group membership requests. pendingList has a second form for a listener that
 * receives the applicants as a typed list, and overload resolution picks the form from the static
 * type of the listener argument.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.activity.DefaultLoadDataListener;
import com.ixvono.android.snowball.bean.NewGroupMemberInfo;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

import java.util.List;

/**
 * Chat group membership requests: joined groups, applications, exits and member limits. Results
 * reach the given ResultListener.
 */
public interface GroupService {

    void getJoinedGroup(float latitude, float longitude, int page, int pageSize, ResultListener listener);

    void groupApply(String gid, String reason, String uid, ResultListener listener);

    /**
     * groupExit and quitGroup have the same parameters, so only the method name tells them apart
     * at the call site.
     */
    void groupExit(String gid, String uid, ResultListener listener);

    /**
     * ignoreApply and joinGroupByBatch take all the uids in one String, so a batch of users is
     * handled by one request.
     */
    void ignoreApply(String gid, String uids, ResultListener listener);

    void joinGroupByBatch(String gid, String uids, ResultListener listener);

    void pendingList(String gid, ResultListener listener);

    /** The older review screen's form: the applicants reach the listener as a list. */
    void pendingList(String gid, DefaultLoadDataListener<List<NewGroupMemberInfo>> listener);

    void quitGroup(String gid, String uid, ResultListener listener);

    void updateMaxUsers(String gid, ResultListener listener);
}

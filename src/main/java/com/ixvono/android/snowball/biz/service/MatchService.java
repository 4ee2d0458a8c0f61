package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Match requests: the dates matched to the user and the requests sent to the user, paged by the
 * unit id of the last item, and the number of users online. Results reach the given
 * ResultListener.
 */
public interface MatchService {

    void queryMatch(long uid, int pageSize, long unitId, float latitude, float longitude, ResultListener listener);

    void queryRequest(long uid, int pageSize, long unitId, float latitude, float longitude, ResultListener listener);

    void getOnlineCount(long uid, ResultListener listener);
}

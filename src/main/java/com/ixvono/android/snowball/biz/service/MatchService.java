/*
 * Mixes listener styles: queryMatch, queryRequest and one getOnlineCount use ResultListener, while
 * queryDating, isMatch, shieldUser, addRequest and the other getOnlineCount use the swipe screen's
 * typed listeners. Each caller must therefore pass the kind that its overload names.
 */
package com.ixvono.android.snowball.biz.service;

import android.content.Context;

import com.ixvono.android.snowball.activity.BaseData;
import com.ixvono.android.snowball.activity.BaseDataListener;
import com.ixvono.android.snowball.activity.DefaultLoadDataListener;
import com.ixvono.android.snowball.activity.DefaultResponseListener;
import com.ixvono.android.snowball.bean.Date;
import com.ixvono.android.snowball.bean.IsMatch;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

import java.util.List;

/**
 * Match requests: the dates matched to the user and the requests sent to the user, paged by the
 * unit id of the last item, the number of users online, and the cards of the swipe screen with
 * its likes and blocks. Results reach the given ResultListener, or the listeners of the swipe
 * screen.
 */
public interface MatchService {

    void queryMatch(long uid, int pageSize, long unitId, float latitude, float longitude, ResultListener listener);

    void queryRequest(long uid, int pageSize, long unitId, float latitude, float longitude, ResultListener listener);

    void getOnlineCount(long uid, ResultListener listener);

    /**
     * Chosen over the ResultListener form by the static type of the listener argument.
     */
    void getOnlineCount(long uid, BaseDataListener listener);

    void queryDating(long uid, int pageSize, long unitId, float latitude, float longitude,
            DefaultLoadDataListener<List<Date>> listener);

    /**
     * The only request here that takes a Context from its caller.
     */
    void isMatch(Context context, long uid, DefaultResponseListener<IsMatch> listener);

    /**
     * shieldUser and addRequest take the other user's id as a String, while uid stays a long.
     */
    void shieldUser(long uid, String shieldUid, DefaultResponseListener<BaseData> listener);

    void addRequest(long uid, String toUid, DefaultResponseListener<BaseData> listener);
}

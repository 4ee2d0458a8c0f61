package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Date (meet-up) requests: details, likes, joining, the requests of a date, search and the
 * members of a group's dates. Results reach the given ResultListener.
 */
public interface DateService {

    void getDateDetails(long did, ResultListener listener);

    void zanDate(long did, ResultListener listener);

    void unZanDate(long did, ResultListener listener);

    void joinDate(long did, ResultListener listener);

    void quitDate(long did, ResultListener listener);

    void finishDate(long did, ResultListener listener);

    void deleteDate(long did, ResultListener listener);

    void getDatesPeople(long did, int page, ResultListener listener);

    void acceptUserForDate(long did, long uid, ResultListener listener);

    void refuseUserForDate(long did, long uid, ResultListener listener);

    void searchDateNew(String keyword, int page, int pageSize, float latitude, float longitude, ResultListener listener);

    void getMarketingInfo(float latitude, float longitude, ResultListener listener);

    void getGroupMembers1(float latitude, float longitude, String gid, String type, String keyword, int page,
            int pageSize, ResultListener listener);
}

/*
 * Most requests report to a ResultListener, but getDateList and searchDateNew each also have a
 * LoadDataCallBack overload. The implementation wraps that callback in CallBackResultListener so
 * that it receives a BaseResponse DTO. The two getDateList forms also differ in argument order:
 * the filter form puts the position first, and the listener form puts type first.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.biz.LoadDataCallBack;
import com.ixvono.android.snowball.biz.dto.BaseResponse;
import com.ixvono.android.snowball.biz.dto.DateFilterDTO;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Date (meet-up) requests: lists, details, likes, joining, the requests of a date, search,
 * creation, the user's own dates and the members of a group. Results reach the given
 * ResultListener, or the LoadDataCallBack of the older list screens.
 */
public interface DateService {

    /**
     * filter must not be null, since the implementation reads its type, province, city, order and
     * time filters.
     */
    void getDateList(float latitude, float longitude, DateFilterDTO filter, int page, int pageSize,
            LoadDataCallBack<BaseResponse> callBack);

    void getDateList(int type, int page, int pageSize, float latitude, float longitude, ResultListener listener);

    void getDateDetails(long did, ResultListener listener);

    void zanDate(long did, ResultListener listener);

    void unZanDate(long did, ResultListener listener);

    void joinDate(long did, ResultListener listener);

    void quitDate(long did, ResultListener listener);

    void finishDate(long did, ResultListener listener);

    void deleteDate(long did, ResultListener listener);

    /**
     * Takes no pageSize argument, because the implementation fixes it.
     */
    void getDatesPeople(long did, int page, ResultListener listener);

    void acceptUserForDate(long did, long uid, ResultListener listener);

    void refuseUserForDate(long did, long uid, ResultListener listener);

    void searchDateNew(String keyword, int page, int pageSize, float latitude, float longitude, ResultListener listener);

    void searchDateNew(String keyword, int page, int pageSize, float latitude, float longitude,
            LoadDataCallBack<BaseResponse> callBack);

    void createDate(DateBean date, float latitude, float longitude, ResultListener listener);

    void getMyDates(int type, int page, int pageSize, ResultListener listener);

    void getUserDates(long uid, int page, int pageSize, ResultListener listener);

    void getMarketingInfo(float latitude, float longitude, ResultListener listener);

    /**
     * gid, type and keyword are Strings that the implementation puts into the request parameters
     * unchanged.
     */
    void getGroupMembers1(float latitude, float longitude, String gid, String type, String keyword, int page,
            int pageSize, ResultListener listener);
}

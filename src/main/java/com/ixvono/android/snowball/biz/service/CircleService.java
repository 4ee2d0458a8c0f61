/*
 * Declares the circle requests. None returns a value, so callers handle every outcome in the
 * listener they pass. Ids are not uniform: uid is a String in some requests and a long in others,
 * and a post id is a long in addCollect but a String in delCollect, so callers convert to match
 * each signature.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Circle (topic group) requests: circles, posts, comments, members and ads. Results reach the
 * given ResultListener.
 */
public interface CircleService {

    void getCircle(String uid, String circleId, int pageSize, ResultListener listener, boolean useChache);

    void getSearchDefault(String uid, ResultListener listener);

    void exitCircle(String uid, String circleId, ResultListener listener);

    void joinCircle(String uid, String circleId, ResultListener listener);

    void queryClass(String uid, int classId, int page, int pageSize, ResultListener listener);

    void queryMyCircle(String uid, ResultListener listener, boolean useChache);

    void search(String uid, String keyword, long timestamp, int type, String circleId, int pageNum, int pageSize, ResultListener listener);

    void queryRecommendCircle(long uid, ResultListener listener);

    void queryMyPost(String uid, int page, int pageSize, long timestamp, ResultListener listener);

    void queryMyJoinCircle(long uid, int page, int pageSize, ResultListener listener);

    /**
     * queryCollect, queryMyComment and queryPublishPost share one argument order: uid, lookUid,
     * page, pageSize, timestamp, then the listener.
     */
    void queryCollect(long uid, long lookUid, int page, int pageSize, long timestamp, ResultListener listener);

    void queryMyComment(long uid, long lookUid, int page, int pageSize, long timestamp, ResultListener listener);

    void delCollect(long uid, String postId, ResultListener listener);

    void queryPublishPost(long uid, long lookUid, int page, int pageSize, long timestamp, ResultListener listener);

    void delTop(long uid, String postId, ResultListener listener);

    void addTop(long uid, String postId, ResultListener listener);

    void addEssence(long uid, String postId, ResultListener listener);

    void addReport(long uid, String postId, int reason, ResultListener listener);

    void addHidden(long uid, String postId, ResultListener listener);

    void delHidden(long uid, String postId, ResultListener listener);

    void addCollect(long uid, long postId, ResultListener listener);

    /**
     * The only post query that takes lookCity and a position. Latitude and longitude are floats
     * here, as in queryMember and addComment.
     */
    void queryPostByCircleId(String uid, String circleId, int page, int pageSize, long timestamp, int lookCity, float latitude, float longitude, ResultListener listener);

    /**
     * getPost and queryComment carry the same order and lookHost values in different places.
     * getPost takes order before lookHost, while queryComment takes lookHost third and order last,
     * after the listener.
     */
    void getPost(long uid, long postId, int pageSize, int order, int lookHost, ResultListener listener, String commentId, boolean useCache);

    void queryComment(long uid, long postId, int lookHost, String commentId, int pageSize, int page, ResultListener listener, int order);

    void queryMember(long uid, String circleId, float latitude, float longitude, int page, int pageSize, ResultListener listener);

    void queryAd(long uid, ResultListener listener);

    void addComment(long uid, long postId, String content, String imageUrl, long replyId, float latitude, float longitude, ResultListener listener);

    /**
     * delComment names the comment by a String commentId but the post by a long postId.
     */
    void delComment(long uid, long postId, String commentId, ResultListener listener);

    void delPost(long uid, long postId, ResultListener listener);
}

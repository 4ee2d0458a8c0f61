/*
 * Declares the photo requests, all of which report through a listener. Several list queries page
 * by both a page number and a unitId string, and the feed queries end with an isOffLine flag.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.bean.PhotoShowSourceType;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Photo feed requests: photos, likes, comments and tags. Results reach the given ResultListener.
 */
public interface PhotoService {

    void addComment(String pid, long uid, long buid, String content, ResultListener listener);

    void addPhoto(long uid, String file, String content, String tag, float latitude, float longitude, ResultListener listener);

    void deleteComment(String commentId, String pid, long uid, ResultListener listener);

    void deletePhoto(String pid, long uid, ResultListener listener);

    /**
     * doLike carries the direction in isLike, while like takes no flag.
     */
    void doLike(String pid, long uid, boolean isLike, ResultListener listener);

    void getPhotoInfo(String pid, long uid, int page, float latitude, float longitude, ResultListener listener, boolean isOffLine);

    void like(String pid, long uid, ResultListener listener);

    void queryCommentById(String pid, int page, int pageSize, String unitId, ResultListener listener);

    /**
     * queryFollow, queryHot and queryNear share one parameter list, and queryPhotoWithType takes
     * the same list with a PHOTO_SOURCE_TYPE in front.
     */
    void queryFollow(long uid, int page, int pageSize, float latitude, float longitude, String unitId, ResultListener listener, boolean isOffLine);

    void queryHot(long uid, int page, int pageSize, float latitude, float longitude, String unitId, ResultListener listener, boolean isOffLine);

    void queryLike(String pid, int page, String unitId, int type, ResultListener listener);

    void queryMyLike(String unitId, int page, int pageSize, String myUid, float latitude, float longitude, ResultListener listener);

    void queryNear(long uid, int page, int pageSize, float latitude, float longitude, String unitId, ResultListener listener, boolean isOffLine);

    /**
     * Unlike the other queries, unitId comes first here, and there is no page number, only
     * pageSize.
     */
    void queryPhotoByUid(String unitId, int pageSize, int uid, String myUid, float latitude, float longitude, ResultListener listener);

    void queryPhotoWithType(PhotoShowSourceType.PHOTO_SOURCE_TYPE type, long uid, int page, int pageSize, float latitude, float longitude, String unitId, ResultListener listener, boolean isOffLine);

    void queryTag(ResultListener listener);
}

package com.ixvono.android.snowball.biz.service;

import com.zank.lib.net.RequestCallback;

/**
 * Live room, anchor and list requests; results are delivered through RequestCallback.
 */
public interface LiveService extends SnowballService {

    /**
     * 推荐主播
     *
     * @param uid
     * @param callback
     */

    void recommendUser(String uid, RequestCallback callback);

    /**
     * 获取主播信息
     *
     * @param uid
     * @param callback
     */

    void getLiveUserInfo(String uid, RequestCallback callback);

    /**
     * 根据uids获取多个主播信息
     *
     * @param uids
     * @param callback
     */

    void getUserByUids(String uids, RequestCallback callback);

    /**
     * 获取最新直播（热门）
     *
     * @param page
     * @param pageSize
     * @param updateTime
     * @param callback
     */

    void queryNewestLive(int page, int pageSize, long updateTime, RequestCallback callback);

    /**
     * 获取首页本地直播
     *
     * @param page
     * @param pageSize
     * @param updateTime
     * @param callback
     */

    void queryNearbyLive(int page, int pageSize, long updateTime, RequestCallback callback);

    /**
     * 获取收入榜单
     *
     * @param page
     * @param limit 1, 总榜， 2：日榜， 3：周榜
     * @param callback
     */

    void queryIncomeBillboard(int page, int limit, RequestCallback callback);

    /**
     * 获取支出榜单
     *
     * @param page
     * @param limit 1, 总榜， 2：日榜， 3：周榜
     * @param callback
     */

    void queryOutgoBillboard(int page, int limit, RequestCallback callback);

    /**
     * 首页关注列表
     *
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */

    void queryHomeFollow(String uid, int page, int pageSize, RequestCallback callback);

    /**
     * 首页热门列表
     *
     * @param uid
     * @param page
     * @param pageSize
     * @param updateTime
     * @param callback
     */

    void queryHomeHot(String uid, int page, int pageSize, long updateTime, RequestCallback callback);

    /**
     * 获取关注列表
     *
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */

    void queryFollow(String uid, int page, int pageSize, RequestCallback callback);

    /**
     * 获取粉丝列表
     *
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */

    void queryFans(String uid, int page, int pageSize, RequestCallback callback);

    /**
     * 创建直播间
     *
     * @param uid
     * @param type 1:普通直播间，0：私密直播间，2：收费直播间
     * @param callback
     */

    void createLive(String uid, String type, RequestCallback callback);

    /**
     * 通知结束直播
     *
     * @param liveId
     * @param callback
     */

    void endLive(String liveId, RequestCallback callback);

    /**
     * Leaves a live room by its id.
     */
    void exitLive(String liveId, RequestCallback callback);

    /**
     * 加入直播间
     *
     * @param liveId
     * @param callback
     */

    void joinLive(String liveId, RequestCallback callback);

    /**
     * Sends a share message for the live room.
     */
    void sendShareMsg(String liveId, RequestCallback callback);

    /**
     * 禁语禁言
     *
     * @param liveId
     * @param uid
     * @param operateUid
     * @param callback
     */

    void blockVoice(String liveId, String uid, String operateUid, RequestCallback callback);

    /**
     * 解除禁语禁言
     *
     * @param liveId
     * @param uid
     * @param operateUid
     * @param callback
     */

    void unblockVoice(String liveId, String uid, String operateUid, RequestCallback callback);

    /**
     * 加入直播间失败
     *
     * @param liveId 直播间id
     * @param ret 结果
     */

    void joinChatRoomError(String liveId, String ret);

    /**
     * 加入收费直播间
     *
     * @param liveId
     * @param callback
     */

    void getLiveRoomInfo(String liveId, RequestCallback callback);

    void addReport(String liveId, RequestCallback callback);

    void share(String liveId, RequestCallback callback);

    /**
     * 获取直播首页广告
     *
     * @param cb
     */

    void queryLiveHotAd(RequestCallback cb);

}

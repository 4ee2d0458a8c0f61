package com.ixvono.android.snowball.biz.service;

import com.zank.lib.net.d;

/**
 * Live room, anchor and list requests; results are delivered through d.
 */
public interface LiveService extends SnowballService {

    /**
     * 推荐主播
     *
     * @param uid
     * @param callback
     */

    void recommendUser(String uid, d callback);

    /**
     * 获取主播信息
     *
     * @param uid
     * @param callback
     */

    void getLiveUserInfo(String uid, d callback);

    /**
     * 根据uids获取多个主播信息
     *
     * @param uids
     * @param callback
     */

    void getUserByUids(String uids, d callback);

    /**
     * 获取最新直播（热门）
     *
     * @param page
     * @param pageSize
     * @param updateTime
     * @param callback
     */

    void queryNewestLive(int page, int pageSize, long updateTime, d callback);

    /**
     * 获取首页本地直播
     *
     * @param page
     * @param pageSize
     * @param updateTime
     * @param callback
     */

    void queryNearbyLive(int page, int pageSize, long updateTime, d callback);

    /**
     * 获取收入榜单
     *
     * @param page
     * @param limit 1, 总榜， 2：日榜， 3：周榜
     * @param callback
     */

    void queryIncomeBillboard(int page, int limit, d callback);

    /**
     * 获取支出榜单
     *
     * @param page
     * @param limit 1, 总榜， 2：日榜， 3：周榜
     * @param callback
     */

    void queryOutgoBillboard(int page, int limit, d callback);

    /**
     * 首页关注列表
     *
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */

    void queryHomeFollow(String uid, int page, int pageSize, d callback);

    /**
     * 首页热门列表
     *
     * @param uid
     * @param page
     * @param pageSize
     * @param updateTime
     * @param callback
     */

    void queryHomeHot(String uid, int page, int pageSize, long updateTime, d callback);

    /**
     * 获取关注列表
     *
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */

    void queryFollow(String uid, int page, int pageSize, d callback);

    /**
     * 获取粉丝列表
     *
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */

    void queryFans(String uid, int page, int pageSize, d callback);

    /**
     * 创建直播间
     *
     * @param uid
     * @param type 1:普通直播间，0：私密直播间，2：收费直播间
     * @param callback
     */

    void createLive(String uid, String type, d callback);

    /**
     * 通知结束直播
     *
     * @param liveId
     * @param callback
     */

    void endLive(String liveId, d callback);

    /**
     * Leaves a live room by its id.
     */
    void exitLive(String liveId, d callback);

    /**
     * 加入直播间
     *
     * @param liveId
     * @param callback
     */

    void joinLive(String liveId, d callback);

    /**
     * Sends a share message for the live room.
     */
    void sendShareMsg(String liveId, d callback);

    /**
     * 禁语禁言
     *
     * @param liveId
     * @param uid
     * @param operateUid
     * @param callback
     */

    void blockVoice(String liveId, String uid, String operateUid, d callback);

    /**
     * 解除禁语禁言
     *
     * @param liveId
     * @param uid
     * @param operateUid
     * @param callback
     */

    void unblockVoice(String liveId, String uid, String operateUid, d callback);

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

    void getLiveRoomInfo(String liveId, d callback);

    void addReport(String liveId, d callback);

    void share(String liveId, d callback);

    /**
     * 获取直播首页广告
     *
     * @param cb
     */

    void queryLiveHotAd(d cb);

}

package com.ixvono.android.snowball.biz.service;

import com.zank.lib.net.RequestCallback;

/**
 * Red packet, withdrawal and ranking requests; results are delivered through RequestCallback.
 */
public interface RedPacketService extends SnowballService {

    /**
     * 系统发红包
     * 
     * @param uid
     * @param amount
     * @param type
     * @param rpSign
     * @param callback
     */

    void send(String uid, String amount, String type, String rpSign, RequestCallback callback);

    /**
     * 发射子弹
     * 
     * @param uid
     * @param dollar
     * @param targetUid
     * @param rpSign
     * @param callback
     */

    void fireBullet(String uid, String dollar, String targetUid, String rpSign, RequestCallback callback);

    /**
     * 红包中心
     * 
     * @param uid
     * @param callback
     */

    void getRedPacketCenter(String uid, RequestCallback callback);

    /**
     * 提现
     * 
     * @param uid
     * @param callback
     */

    void withdraw(String uid, RequestCallback callback);

    /**
     * 提现信息
     * 
     * @param uid
     * @param callback
     */

    void incomeInfo(String uid, RequestCallback callback);

    /**
     * 返回厘米秀信息
     * 
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */
    void getIncomeHistoryByUid(String uid, int page, int pageSize, RequestCallback callback);

    /**
     * 返回厘米秀信息
     * 
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */

    void queryRedTableAll(String uid, int page, int pageSize, RequestCallback callback);

    /**
     * 房间内 返回厘米秀信息
     * 
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */

    void queryRedTableRoom(String uid, int page, int pageSize, RequestCallback callback);

    /**
     * 周 返回厘米秀信息
     * 
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */

    void queryRedTableWeek(String uid, int page, int pageSize, RequestCallback callback);

    /**
     * 充值余额到头像
     * 
     * @param callback
     */

    void topupBalance(boolean isPayComplete, RequestCallback callback);

    /**
     * 获取红包信息时间
     * 
     * @param uid
     * @param lastCreateTime
     * @param callback
     */
    void pullRpMsg(String uid, long lastCreateTime, RequestCallback callback);
}

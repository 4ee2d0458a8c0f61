package com.ixvono.android.snowball.biz.service;

import com.zank.lib.net.RequestCallback;

/**
 * Rainbow gift, provider, order and coupon requests.
 */
public interface RainbowService extends SnowballService {

    /**
     * 获取彩虹列表
     * 
     * @param uid
     * @param page
     * @param pageSize
     * @param account
     * @param type
     * @param name
     * @param callback
     */
    void queryRainbow(String uid, int page, int pageSize, double account, double type, String name, RequestCallback callback);

    /**
     * 点击礼物获得礼物数据
     * 
     * @param uid
     * @param rainbowId
     * @param callback
     */

    void getRainbowDetail(String uid, String rainbowId, RequestCallback callback);

    /**
     * 彩虹供应商礼物
     * 
     * @param uid
     * @param providerId
     * @param page
     * @param type 1.时间正序2.时间倒序3.价格正序4.价格倒序
     * @param callback
     */
    void queryRainbowOfProvider(String uid, String providerId, int page, String type, RequestCallback callback);

    /**
     * 获取彩虹供应商详情
     * 
     * @param uid
     * @param providerId
     * @param callback
     */

    void getProviderDetail(String uid, String providerId, RequestCallback callback);

    /**
     * 预下单
     * 
     * @param uid
     * @param rainbowId
     * @param rainbowNumber
     * @param callback
     */

    void makeOrder(String uid, String rainbowId, int rainbowNumber, RequestCallback callback);

    /**
     * 查询自己的彩虹
     * 
     * @param uid
     * @param rainbowIds
     * @param callback
     */

    void getMyRainbow(String uid, String rainbowIds, RequestCallback callback);

    /**
     * 获取订单
     * 
     * @param uid
     * @param type 1.供应商2.颜值3.朋友
     * @param callback
     */

    void getOrder(String uid, String type, RequestCallback callback);

    /**
     * 获取订单数量和优惠券
     * 
     * @param uid
     * @param callback
     */

    void getOrderNumCoupons(String uid, RequestCallback callback);

    /**
     * 绑定优惠券
     * 
     * @param uid
     * @param code
     * @param callback
     */

    void bindingCoupon(String uid, String code, RequestCallback callback);

    /**
     * 获取优惠券
     * 
     * @param type
     * @param status
     * @param callback
     */

    void queryCoupon(int type, int status, RequestCallback callback);

    /**
     * 确认订单
     * 
     * @param uid
     * @param orderId
     * @param callback
     */

    void confirmOrder(String uid, String orderId, RequestCallback callback);

    /**
     * 放弃交易
     * 
     * @param uid
     * @param orderId
     * @param callback
     */

    void cancelOrder(String uid, String orderId, RequestCallback callback);

}

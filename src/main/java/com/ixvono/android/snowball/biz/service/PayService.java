package com.ixvono.android.snowball.biz.service;

import com.zank.lib.net.RequestCallback;

/**
 * Payment requests; amounts and ids are all passed as Strings.
 */
public interface PayService extends SnowballService {

    /**
     * 购买黄钻
     * 
     * @param uid
     * @param productId 充值的档次
     * @param totalFee
     * @param rainbowId
     * @param cardId
     * @param payType
     * @param callback
     */

    void buyVip(String totalFee, String productId, String rainbowId, String uid, String cardId, String payType,
            RequestCallback callback);

    /**
     * 购买红包出席
     * 
     * @param totalFee
     * @param productId
     * @param unitId
     * @param channel
     * @param uid
     * @param cardId
     * @param type
     * @param payType
     * @param callback
     */
    void payGamePre(String totalFee, String productId, String unitId, String channel, String uid, String cardId,
            String type, String payType, RequestCallback callback);

    /**
     * 购买礼物
     * 
     * @param uid
     * @param amount
     * @param cardId
     * @param callback
     */
    void payRainbow(String uid, String amount, String cardId, RequestCallback callback);

    /**
     * 购买商品
     * 
     * @param productId
     * @param uid
     * @param callback
     */
    void payGoods(String productId, String uid, RequestCallback callback);

    /**
     * 充值
     * 
     * @param totalFee
     * @param channel
     * @param uid
     * @param cardId
     * @param callback
     */
    void topup(String totalFee, String channel, String uid, String cardId, RequestCallback callback);

    /**
     * 获取第三方服务器订单号
     * 
     * @param totalFee
     * @param productId
     * @param unitId
     * @param payType
     * @param uid
     * @param cardId
     * @param callback
     */
    void prePay(String totalFee, String productId, String unitId, String payType, String uid, String cardId,
            RequestCallback callback);

    /**
     * 获取微信服务器订单号
     * 
     * @param totalFee
     * @param productId
     * @param unitId
     * @param channel
     * @param uid
     * @param cardId
     * @param type
     * @param payType
     * @param rainbowId
     * @param callback
     */
    void prePayWeChat(String totalFee, String productId, String unitId, String channel, String uid, String cardId,
            String type, String payType, String rainbowId, RequestCallback callback);

    /**
     * 获取支付宝服务器订单号
     * 
     * @param totalFee
     * @param productId
     * @param unitId
     * @param channel
     * @param uid
     * @param cardId
     * @param type
     * @param payType
     * @param rainbowId
     * @param callback
     */
    void preAliPay(String totalFee, String productId, String unitId, String channel, String uid, String cardId,
            String type, String payType, String rainbowId, RequestCallback callback);
}

package com.ixvono.android.snowball.biz.service;

import com.zank.lib.net.RequestCallback;

/**
 * Goods, cart, order and address requests; each result is delivered through a RequestCallback.
 */
public interface GoodsService extends SnowballService {

    /**
     * 获取首页物品
     * 
     * @param uid
     * @param callback
     */

    void queryHomeGoods(String uid, RequestCallback callback);

    /**
     * 分类获取物品
     * 
     * @param classifyId
     * @param uid
     * @param page
     * @param pageSize
     * @param sortType 排序方式(0:升序 1:降序)
     * @param callback
     */

    void queryClassifyGoods(String classifyId, String uid, int page, int pageSize, String sortType, RequestCallback callback);

    /**
     * 获取物品详情
     * 
     * @param goodsId
     * @param callback
     */

    void getGoodsDetail(String goodsId, RequestCallback callback);

    /**
     * 查询订单
     * 
     * @param uid
     * @param status 0全部订单，1待付款，2待发货，3待收货，4待评价，5已取消，6已退款
     * @param callback
     */

    void queryGoodsOrder(String uid, int status, int page, String username, RequestCallback callback);

    /**
     * 获取订单详情
     * 
     * @param uid
     * @param orderId
     * @param callback
     */

    void queryGoodsOrderInfo(String uid, String orderId, RequestCallback callback);

    /**
     * 获得收货地址
     * 
     * @param uid
     * @param callback
     */

    void getAddress(String uid, RequestCallback callback);

    /**
     * 查询收货地址列表
     * 
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */

    void queryAddress(String uid, int page, int pageSize, RequestCallback callback);

    /**
     * 设置默认收货地址
     * 
     * @param uid
     * @param callback
     */

    void setDefaultAddress(String uid, RequestCallback callback);

    /**
     * 删除收货地址
     * 
     * @param uid
     * @param callback
     */

    void delAddress(String uid, RequestCallback callback);

    /**
     * 添加收货地址
     * 
     * @param username
     * @param tel
     * @param provice
     * @param city
     * @param detailAddress
     * @param uid
     * @param callback
     */

    void addAddress(String username, String tel, String provice, String city, String detailAddress, String uid,
                    RequestCallback callback);

    /**
     * 更新收货地址
     * 
     * @param addressId
     * @param username
     * @param tel
     * @param provice
     * @param city
     * @param detailAddress
     * @param uid
     * @param callback
     */

    void updateAddress(String addressId, String username, String tel, String provice, String city, String detailAddress,
                       String uid, RequestCallback callback);

    /**
     * 获取默认的地址
     * 
     * @param cartId
     * @param callback
     */

    void getDefaultAddress(String[] cartId, RequestCallback callback);

    /**
     * 默认地址
     * 
     * @param uid
     * @param type 0:新建地址， 1：购物车的地址
     * @param callback
     */

    void getDefaultAddress(String uid, int type, RequestCallback callback);

    /**
     * 加入购物车
     * 
     * @param uid
     * @param count
     * @param goodId
     * @param specId
     * @param callback
     */

    void addToCart(String uid, String goodId, int count, String[] specId, RequestCallback callback);

    /**
     * 确认收货
     * 
     * @param uid
     * @param orderId
     * @param callback
     */

    void confirmReceipt(String uid, String orderId, RequestCallback callback);

    /**
     * 查找购物车
     * 
     * @param uid
     * @param page
     * @param pageSize 每页显示个数
     * @param updateTime 更新时间
     * @param callback
     */

    void queryCart(String uid, int page, int pageSize, long updateTime, RequestCallback callback);

    /**
     * 更新购物车数量
     * 
     * @param uid
     * @param count
     * @param cartId
     * @param callback
     */

    void updateCartCount(String uid, String count, String cartId, RequestCallback callback);

    /**
     * 更新购物车
     * 
     * @param uid
     * @param cartId
     * @param callback
     */

    void delCart(String uid, String cartId, RequestCallback callback);

    /**
     * 创建订单
     * 
     * @param uid
     * @param addressId
     * @param cartId
     * @param callback
     */

    void makeGoodsOrder(String uid, String addressId, String[] cartId, RequestCallback callback);

    /**
     * 创建订单
     * 
     * @param uid
     * @param addressId
     * @param goodId
     * @param count
     * @param specId
     * @param callback
     */

    void makeGoodsOrder(String uid, String addressId, String goodId, int count, String[] specId, RequestCallback callback);

    /**
     * 退款
     * 
     * @param orderId
     * @param goodId
     * @param prices
     * @param specId
     * @param count
     * @param reason
     * @param desc
     * @param image
     * @param uid
     * @param callback
     */

    void refundGood(String orderId, String goodId, String prices, String specId, int count, String reason,
            String desc, String image, String uid, RequestCallback callback);

    /**
     * 根据物流公司和运单号查询物流信息
     * 
     * @param uid
     * @param code
     * @param num
     * @param specId
     * @param from
     * @param callback
     */

    void queryLogistics(String uid, String code, String num, String specId, String from, RequestCallback callback);

    /**
     * 查询运费
     * 
     * @param uid
     * @param goodId
     * @param specId
     * @param count
     * @param callback
     */

    void getFreightMoney(String uid, String goodId, String specId, int count, RequestCallback callback);

    /**
     * 查询运费
     * 
     * @param uid
     * @param addressId
     * @param goodId
     * @param callback
     */

    void getFreightMoney(String uid, String addressId, String[] goodId, RequestCallback callback);

}

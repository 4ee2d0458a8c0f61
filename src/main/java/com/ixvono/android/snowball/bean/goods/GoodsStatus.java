package com.ixvono.android.snowball.bean.goods;

import com.google.gson.a.c;

/**
 * Order status parsed by Gson from the string codes "1" to "9".
 */
public enum GoodsStatus {
	@c(a = "1") UNPAID,//未付款
	@c(a = "2") PAID,//已付款
	@c(a = "3") SEND_OUT,//已发货
	@c(a = "4") RECEIPT,//已收货
	@c(a = "5") REFUND,//申请退款
	@c(a = "6") REFUNDING,//退款中
	@c(a = "7") REFUNDED,//已退款
	@c(a = "8") REFUSE,//拒绝退款
	@c(a = "9") CANCELED,//已取消
	/**
	 * Has no serialized name, so no code maps to it.
	 */
	UNKNOWN
}

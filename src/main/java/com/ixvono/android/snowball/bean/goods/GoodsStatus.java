/*
 * GoodsStatus lists the order states, each matched by Gson to a numeric JSON string from "1" to
 * "9".
 */
package com.ixvono.android.snowball.bean.goods;

import com.google.gson.annotations.SerializedName;

public enum GoodsStatus {
	@SerializedName(value = "1") UNPAID,//未付款
	@SerializedName(value = "2") PAID,//已付款
	@SerializedName(value = "3") SEND_OUT,//已发货
	@SerializedName(value = "4") RECEIPT,//已收货
	@SerializedName(value = "5") REFUND,//申请退款
	@SerializedName(value = "6") REFUNDING,//退款中
	@SerializedName(value = "7") REFUNDED,//已退款
	@SerializedName(value = "8") REFUSE,//拒绝退款
	@SerializedName(value = "9") CANCELED,//已取消
	UNKNOWN
}

/*
 * Order states; Gson maps the JSON strings "0" to "6" onto the first seven constants, and UNKNOWN
 * has no serialized name, so it comes only from code such as MyRainbow.getStatus.
 */
package com.ixvono.android.snowball.bean.rainbow;

import com.google.gson.annotations.SerializedName;

public enum OrderStatus {
    @SerializedName(value = "0") UNPAID,        // 未支付
    @SerializedName(value = "1") PAID,          // 已支付
    @SerializedName(value = "2") CANCELED,      // 已取消
    @SerializedName(value = "3") USED,          // 已使用
    @SerializedName(value = "4") EXPIRED,       // 已过期
    @SerializedName(value = "5") REFUNDING,     // 退款中
    @SerializedName(value = "6") REFUNDED,      // 已退款
    UNKNOWN;                   // 本地定义的错误值
}
